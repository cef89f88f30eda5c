package org.brinorel.qms.expression.engine.data;

/**
 * A single value with its data type.
 */
public class SingleData implements Data {

	/**
	 * The type decides the handling: only Date values are parsed by the validator and the
	 * expression handler.
	 */
	private final Object value;
	private final DataTypes.Type type;

	/** Creates the data of a value and its type. */
	public SingleData(Object value, DataTypes.Type type) {
		this.value = value;
		this.type = type;
	}

	/** Gets the value. */
	public Object getValue() {
		return value;
	}

	/** Gets the data type. */
	public DataTypes.Type getType() {
		return type;
	}
}
