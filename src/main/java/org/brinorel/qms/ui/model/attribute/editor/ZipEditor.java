package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * The editor of a zip code, in a {@link ZipFieldEditor}.
 */
public class ZipEditor extends PropertyEditor {

	/** Creates the editor with a label. */
	public ZipEditor(String label) {
		super(label);
	}

	@Override
	protected QMSFieldEditor createFieldEditor(String label, Composite parent) {
		// The field editor shares this editor's input, so typed codes reach getValue.
		return new ZipFieldEditor(label, getInput(), parent);
	}
}
