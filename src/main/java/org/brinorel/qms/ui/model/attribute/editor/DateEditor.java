package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The editor of a date, in a {@link DateFieldEditor}.
 */
public class DateEditor extends PropertyEditor {

	/** Creates the editor with a label. */
	public DateEditor(String label) {
		super(label);
	}

	@Override
	protected QMSFieldEditor createFieldEditor(String label, Composite parent) {
		// The field editor shares this editor's input, so typed dates reach getValue.
		return new DateFieldEditor(label, getInput(), parent);
	}
}
