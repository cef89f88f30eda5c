package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The editor of a social security number, in a {@link SSNFieldEditor}.
 */
public class SSNEditor extends PropertyEditor {

	/** Creates the editor with a label. */
	public SSNEditor(String label) {
		super(label);
	}

	@Override
	protected QMSFieldEditor createFieldEditor(String label, Composite parent) {
		// The field editor shares this editor's input, so typed numbers reach getValue.
		return new SSNFieldEditor(label, getInput(), parent);
	}
}
