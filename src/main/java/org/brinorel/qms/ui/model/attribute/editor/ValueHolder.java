package org.brinorel.qms.ui.model.attribute.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds a value and tells its listeners the old and new value when it changes.
 */
public class ValueHolder {

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	/**
	 * Null until first set.
	 */
	private Object value;

	/** Gets the value. */
	public Object getValue() {
		return value;
	}

	/** Sets the value. */
	public void setValue(Object value) {
		Object oldValue = this.value;
		this.value = value;
		// Listeners hear nothing when old and new are equal and non-null; null to null still
		// fires, and a new array fires even with the same contents.
		support.firePropertyChange("value", oldValue, value);
	}

	/** Adds a listener to the value's changes. */
	public void addValueChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	/** Removes a listener to the value's changes. */
	public void removeValueChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}
}
