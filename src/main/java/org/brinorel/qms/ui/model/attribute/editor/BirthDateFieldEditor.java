package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The field editor of a birth date, MM-dd-yyyy with the month or day left blank when unknown.
 */
public class BirthDateFieldEditor extends DateFieldEditor {

	/** Creates the field editor in a parent. */
	public BirthDateFieldEditor(String label, ValueHolder input, Composite parent) {
		// Blanks for an unknown month or day come from the mask's blank places.
		super(label, input, parent);
	}
}
