package org.brinorel.qms.form.validation;

import org.brinorel.qms.expression.engine.data.Data;

/**
 * The value of a form field, handed to validation.
 */
public class FormData {

	private final Data data;

	/** Creates the form data of a value. */
	public FormData(Data data) {
		this.data = data;
	}

	/** Gets the value. */
	public Data getData() {
		return data;
	}

	/** Whether the field is validated: every form field is. */
	public boolean isValidateField() {
		// Always true, so FormValidator skips a field only for its type or a blank value.
		return true;
	}
}
