package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The editor of a phone number, in a {@link PhoneFieldEditor}.
 */
public class PhoneEditor extends PropertyEditor {

	/** Creates the editor with a label. */
	public PhoneEditor(String label) {
		super(label);
	}

	@Override
	protected QMSFieldEditor createFieldEditor(String label, Composite parent) {
		// The field editor shares this editor's input, so typed numbers reach getValue.
		return new PhoneFieldEditor(label, getInput(), parent);
	}
}
