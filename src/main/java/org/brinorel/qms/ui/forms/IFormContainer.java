package org.brinorel.qms.ui.forms;

/**
 * A form holding other forms.
 */
public interface IFormContainer extends IForm {

	/** Adds a form. */
	public void addForm(IForm form);
}
