package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The field editor of a zip code, in the mask #####-####.
 */
public class ZipFieldEditor extends QMSFieldEditor {

	/** The empty mask. */
	public static final String DEFAULT_VALUE = "     -    ";

	/** Creates the field editor in a parent. */
	public ZipFieldEditor(String label, ValueHolder input, Composite parent) {
		super(label, input, parent, "#####-####");
	}

	/** Gets the zip code, without the blank +4 part when the five digits are typed. */
	public String formatStringValue() {
		String value = getStringValue();
		// "12345-    " gives "12345"; "12345-6789" and the blank field come back as they are.
		return value.endsWith("-    ") && !value.equals(DEFAULT_VALUE) ? value.substring(0, 5) : value;
	}
}
