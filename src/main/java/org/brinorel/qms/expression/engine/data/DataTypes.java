package org.brinorel.qms.expression.engine.data;

/**
 * The data types the expression engine knows.
 */
public class DataTypes {

	/** The type of a value. */
	public enum Type {
		/** Plain text. */
		String,
		/** A date as MM-dd-yyyy. */
		Date
	}
}
