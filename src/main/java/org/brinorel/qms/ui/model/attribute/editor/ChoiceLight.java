package org.brinorel.qms.ui.model.attribute.editor;

/**
 * A choice: its code and label.
 */
public class ChoiceLight {

	/**
	 * There is no equals, so two choices are equal only when they are the same object.
	 */
	private final String code;
	private final String label;

	/** Creates a choice of a code and label. */
	public ChoiceLight(String code, String label) {
		this.code = code;
		this.label = label;
	}

	/** Gets the code. */
	public String getCode() {
		return code;
	}

	/** Gets the label. */
	public String getLabel() {
		return label;
	}
}
