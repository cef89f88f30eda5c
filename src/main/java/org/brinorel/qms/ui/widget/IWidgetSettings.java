package org.brinorel.qms.ui.widget;

import org.eclipse.swt.widgets.Control;

/**
 * The look of a form's widgets.
 */
public interface IWidgetSettings {

	/** Gets the SWT style for a kind of widget, such as "Composite.Style". */
	public int getStyle(String key);

	/** Gives a control the form's look. */
	public void setupControl(Control control);
}
