package org.brinorel.qms.ui.widget;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

/**
 * The product's filtered combo box; here a plain CCombo, as only its constructor is called.
 */
public class FilteredCombo extends CCombo {

	/** Creates the combo box in a parent with an SWT style. */
	public FilteredCombo(Composite parent, int style) {
		// The import makes this extend SWT's CCombo, not this package's.
		super(parent, style);
	}
}
