package org.brinorel.qms.expression.engine.adapter;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The data context of the expression engine: named values per type.
 */
public class Context {

	/** The kind of values kept: input values, or the data types of the inputs. */
	public enum Type { INPUT, DATATYPE }

	/**
	 * One map per kind, made on first use: get never returns null.
	 */
	private final Map<Type, Map<String, Object>> values = new EnumMap<Type, Map<String, Object>>(Type.class);

	/** Assigns a named value of a kind. */
	public void assign(Type type, String name, Object value) {
		get(type).put(name, value);
	}

	/** Assigns all named values of a map to a kind. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void assign(Type type, Map values) {
		get(type).putAll(values);
	}

	/** Gets the named values of a kind. */
	public Map<String, Object> get(Type type) {
		// The map returned is the live one, so writing to it changes the context.
		return values.computeIfAbsent(type, t -> new HashMap<String, Object>());
	}
}
