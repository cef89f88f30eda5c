package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The field editor of a social security number, in the mask ###-##-####.
 */
public class SSNFieldEditor extends QMSFieldEditor {

	/** The empty mask. */
	public static final String DEFAULT_VALUE = "   -  -    ";

	/** Creates the field editor in a parent. */
	public SSNFieldEditor(String label, ValueHolder input, Composite parent) {
		// DEFAULT_VALUE is the text shown for a null value, each # made a blank.
		super(label, input, parent, "###-##-####");
	}
}
