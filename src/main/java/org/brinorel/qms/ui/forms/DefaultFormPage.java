package org.brinorel.qms.ui.forms;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A page showing a form container with the look of a forms toolkit.
 */
public class DefaultFormPage {

	private final IFormContainer container;
	private FormToolkit toolkit;

	/** Creates the page of a container. */
	public DefaultFormPage(IFormContainer container) {
		this.container = container;
	}

	/** Creates the container's control in a parent. */
	public Control createControl(Composite parent) {
		// The toolkit must exist before the container runs, since the settings below read it on
		// every call.
		toolkit = new FormToolkit(parent.getDisplay());
		return container.createControl(parent, new IWidgetSettings() {
			public int getStyle(String key) {
				// Keys starting with "Composite" get no border; every other key gets the toolkit's
				// border style.
				return key.startsWith("Composite") ? SWT.NONE : toolkit.getBorderStyle();
			}

			public void setupControl(Control control) {
				toolkit.adapt(control, true, true);
			}
		});
	}

	/** Disposes the toolkit. */
	public void dispose() {
		// This disposes only the toolkit, never the container.
		if (toolkit != null) {
			toolkit.dispose();
			toolkit = null;
		}
	}
}
