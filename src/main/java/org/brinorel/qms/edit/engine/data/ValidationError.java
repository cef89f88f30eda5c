package org.brinorel.qms.edit.engine.data;

/**
 * An error or warning found by an edit.
 */
public class ValidationError {

	private final String code;
	private String item;
	private String message;
	/**
	 * Defaults to 0, which counts as an error.
	 */
	private int severity;

	/** Creates the error of an edit code. */
	public ValidationError(String code) {
		// Only the code is fixed; the item, message and severity are set afterward.
		this.code = code;
	}

	/** Gets the edit code. */
	public String getCode() {
		return code;
	}

	/** Gets the field in error. */
	public String getItem() {
		return item;
	}

	/** Sets the field in error. */
	public void setItem(String item) {
		this.item = item;
	}

	/** Gets the message. */
	public String getMessage() {
		return message;
	}

	/** Sets the message. */
	public void setMessage(String message) {
		this.message = message;
	}

	/** Gets the severity: 1 is a warning, anything else an error. */
	public int getSeverity() {
		return severity;
	}

	/** Sets the severity. */
	public void setSeverity(int severity) {
		this.severity = severity;
	}
}
