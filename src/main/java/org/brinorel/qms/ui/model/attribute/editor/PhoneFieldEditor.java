package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The field editor of a phone number, in the mask (###) ###-####.
 */
public class PhoneFieldEditor extends QMSFieldEditor {

	/** The empty mask. */
	public static final String DEFAULT_VALUE = "(   )    -    ";

	/** Creates the field editor in a parent. */
	public PhoneFieldEditor(String label, ValueHolder input, Composite parent) {
		// An untouched field shows DEFAULT_VALUE, the mask with each # a blank.
		super(label, input, parent, "(###) ###-####");
	}

	/** Gets the phone number as the mask shows it. */
	public String formatStringValue() {
		// Brackets, dash and blanks stay in the result.
		return getStringValue();
	}
}
