package org.brinorel.qms.ui.forms;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A container showing a left form beside the forms of the right side, in a sash form.
 */
public class SplitFormContainer implements IFormContainer {

	private final DefaultFormContainer rightForms = new DefaultFormContainer();
	private IForm leftForm;
	/**
	 * One weight per side made: two with a left form, one without, or SashForm.setWeights throws.
	 */
	private int[] weights;
	private SashForm sashForm;

	/** Sets the weights of the left and right side. */
	public void setWeights(int[] weights) {
		this.weights = weights;
	}

	/** Sets the left form. */
	public void setLeftForm(IForm leftForm) {
		this.leftForm = leftForm;
	}

	/** Adds a form to the right side. */
	public void addForm(IForm form) {
		rightForms.addForm(form);
	}

	/** Creates the sash form with both sides in a parent. */
	public Control createControl(Composite parent, IWidgetSettings widgetSettings) {
		sashForm = new SashForm(parent, SWT.HORIZONTAL);
		widgetSettings.setupControl(sashForm);
		if (leftForm != null) {
			// Sides follow creation order, so the left form must be made before the right forms.
			leftForm.createControl(sashForm, widgetSettings);
		}
		// All right forms share one composite, making them the sash's single right side.
		rightForms.createControl(sashForm, widgetSettings);
		if (weights != null) {
			sashForm.setWeights(weights);
		}
		return sashForm;
	}

	/** Disposes both sides. */
	public void dispose() {
		// Both sides go before the sash, which would dispose them with it otherwise.
		if (leftForm != null) {
			leftForm.dispose();
		}
		rightForms.dispose();
		if (sashForm != null && !sashForm.isDisposed()) {
			sashForm.dispose();
		}
	}
}
