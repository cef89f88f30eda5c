package org.brinorel.qms.ui.widget;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

/**
 * A combo box whose list the typed text filters.
 */
public class FilteredCombo extends CCombo {

	/** Creates the combo box in a parent with an SWT style. */
	public FilteredCombo(Composite parent, int style) {
		super(parent, style);
	}
}
