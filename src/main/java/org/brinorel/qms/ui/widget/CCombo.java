package org.brinorel.qms.ui.widget;

import org.eclipse.swt.widgets.Composite;

/**
 * The product's combo box.
 */
public class CCombo extends org.eclipse.swt.custom.CCombo {

	/** Creates the combo box in a parent with an SWT style. */
	public CCombo(Composite parent, int style) {
		// Adds nothing to SWT's custom CCombo; the style passes straight through.
		super(parent, style);
	}
}
