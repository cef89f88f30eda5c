package org.brinorel.qms.edit.engine.data;

import java.util.List;

/**
 * The result of running edits.
 */
public class EditResult {

	private final List<ValidationError> data;

	/** Creates the result of the errors found, null when none. */
	public EditResult(List<ValidationError> data) {
		// No errors are held as null, not as an empty list.
		this.data = data;
	}

	/** Gets the errors found, or null when none. */
	public List<ValidationError> getData() {
		return data;
	}
}
