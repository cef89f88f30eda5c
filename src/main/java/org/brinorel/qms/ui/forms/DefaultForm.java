package org.brinorel.qms.ui.forms;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A form whose control is its client area.
 */
public abstract class DefaultForm implements IForm {

	/** The layout data of the form's control. */
	protected Object layoutData;

	/** The form's control. */
	protected Control control;

	/** Creates the client area of the form. */
	protected abstract Control createClientArea(Composite parent, IWidgetSettings widgetSettings);

	/** Sets the layout data of the form's control. */
	public void setLayoutData(Object layoutData) {
		this.layoutData = layoutData;
	}

	/** Creates the form's control in a parent. */
	public Control createControl(Composite parent, IWidgetSettings widgetSettings) {
		control = createClientArea(parent, widgetSettings);
		// Layout data must be set before createControl, since it is copied only here; left null, a
		// DefaultFormContainer gives the control FILL_BOTH.
		control.setLayoutData(layoutData);
		return control;
	}

	/** Disposes the form's control. */
	public void dispose() {
		// Disposing twice, or before the control exists, only clears the field.
		if (control != null && !control.isDisposed()) {
			control.dispose();
		}
		control = null;
	}
}
