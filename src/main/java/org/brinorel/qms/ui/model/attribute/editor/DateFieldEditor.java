package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The field editor of a date, MM-dd-yyyy, in the mask ##-##-####.
 */
public class DateFieldEditor extends QMSFieldEditor {

	/** Creates the field editor in a parent. */
	public DateFieldEditor(String label, ValueHolder input, Composite parent) {
		// Typing 0704 gives "07-04-    ", the year's places left blank.
		super(label, input, parent, "##-##-####");
	}
}
