package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * Edits a property: its value is held by the input, and shown by the field editor.
 */
public class PropertyEditor {

	private final String label;
	/**
	 * The input outlives field editors, so a value survives dispose and a new field editor shows
	 * it.
	 */
	private final ValueHolder input = new ValueHolder();
	private QMSFieldEditor fieldEditor;

	/** Creates the editor of a property with a label. */
	public PropertyEditor(String label) {
		this.label = label;
	}

	/** Gets the input holding the value. */
	public ValueHolder getInput() {
		return input;
	}

	/** Gets the value. */
	public Object getValue() {
		return input.getValue();
	}

	/** Gets the field editor, made in the parent on the first call that gives one. */
	public QMSFieldEditor getFieldEditor(Composite parent) {
		// A null parent only returns the existing field editor, or null, never making one.
		if (fieldEditor == null && parent != null) {
			fieldEditor = createFieldEditor(label, parent);
		}
		return fieldEditor;
	}

	/** Creates the field editor in a parent: a text field. */
	protected QMSFieldEditor createFieldEditor(String label, Composite parent) {
		return new QMSFieldEditor(label, input, parent);
	}

	/** Disposes the field editor. */
	public void dispose() {
		if (fieldEditor != null) {
			fieldEditor.dispose();
			// Cleared so the next call with a parent makes a new field editor.
			fieldEditor = null;
		}
	}
}
