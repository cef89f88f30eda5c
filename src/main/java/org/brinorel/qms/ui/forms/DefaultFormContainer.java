package org.brinorel.qms.ui.forms;

import java.util.ArrayList;
import java.util.List;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A container showing its forms one under another.
 */
public class DefaultFormContainer implements IFormContainer {

	private final List<IForm> forms = new ArrayList<IForm>();
	private Composite composite;

	/** Adds a form under the others. */
	public void addForm(IForm form) {
		forms.add(form);
	}

	/** Creates the forms in a composite of the parent. */
	public Control createControl(Composite parent, IWidgetSettings widgetSettings) {
		// Both the composite's style and its look come from the widget settings; a form page gives
		// "Composite" keys no border.
		composite = new Composite(parent, widgetSettings.getStyle("Composite.Style"));
		composite.setLayout(new GridLayout());
		widgetSettings.setupControl(composite);
		for (IForm form : forms) {
			Control control = form.createControl(composite, widgetSettings);
			// Layout data a form already set is kept; only forms without any fill their cell both
			// ways.
			if (control.getLayoutData() == null) {
				control.setLayoutData(new GridData(GridData.FILL_BOTH));
			}
		}
		return composite;
	}

	/** Disposes the forms and their composite. */
	public void dispose() {
		// The forms stay in the list, so a later createControl makes all of them again.
		for (IForm form : forms) {
			form.dispose();
		}
		if (composite != null && !composite.isDisposed()) {
			composite.dispose();
		}
	}
}
