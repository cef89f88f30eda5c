package org.brinorel.qms.ui.model.attribute.editor;

/**
 * The editor of a choice with a check box for each, in a grid of columns.
 */
public class MultipleChoiceEditor2d extends MultipleChoiceEditor {

	/** Creates the editor of choices with a label, the check boxes in columns. */
	public MultipleChoiceEditor2d(String label, ChoiceLight[] choices, int columns) {
		// Only makes the columns constructor public; all behaviour is inherited.
		super(label, choices, columns);
	}
}
