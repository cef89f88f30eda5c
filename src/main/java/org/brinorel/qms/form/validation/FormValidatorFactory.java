package org.brinorel.qms.form.validation;

/**
 * Makes form validators.
 */
public class FormValidatorFactory {

	/** Creates a validator. */
	public static FormValidator createValidator() {
		// A new validator on each call; none is shared.
		return new FormValidator();
	}
}
