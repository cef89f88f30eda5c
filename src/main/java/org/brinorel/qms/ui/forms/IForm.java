package org.brinorel.qms.ui.forms;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A part of a form page.
 */
public interface IForm {

	/** Creates the form's control in a parent. */
	public Control createControl(Composite parent, IWidgetSettings widgetSettings);

	/** Disposes the form. */
	public void dispose();
}
