package org.brinorel.qms.session;

/**
 * A session: named attributes.
 */
public interface ISession {

	/** Gets an attribute, or null. */
	public Object getAttribute(String name);

	/** Sets an attribute. */
	public void setAttribute(String name, Object value);
}
