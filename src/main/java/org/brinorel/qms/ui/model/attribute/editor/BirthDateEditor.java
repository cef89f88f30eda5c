package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The editor of a birth date, in a {@link BirthDateFieldEditor}.
 */
public class BirthDateEditor extends PropertyEditor {

	/** Creates the editor with a label. */
	public BirthDateEditor(String label) {
		super(label);
	}

	@Override
	protected QMSFieldEditor createFieldEditor(String label, Composite parent) {
		// The field editor shares this editor's input, so edits reach getValue.
		return new BirthDateFieldEditor(label, getInput(), parent);
	}
}
