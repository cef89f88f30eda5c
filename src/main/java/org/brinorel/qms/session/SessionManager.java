package org.brinorel.qms.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the sessions, one per id.
 */
public class SessionManager {

	/**
	 * Static, so every manager instance gives the same sessions.
	 */
	private static final Map<String, ISession> SESSIONS = new HashMap<String, ISession>();

	/** Gets a session manager. */
	public static SessionManager newInstance() {
		return new SessionManager();
	}

	/** Gets the session of an id, the same one for the same id every time. */
	public ISession getSession(String id) {
		// HashMap.computeIfAbsent is not thread-safe, hence the lock; a session's attributes have
		// none.
		synchronized (SESSIONS) {
			return SESSIONS.computeIfAbsent(id, key -> new ISession() {
				private final Map<String, Object> attributes = new HashMap<String, Object>();

				public Object getAttribute(String name) {
					return attributes.get(name);
				}

				public void setAttribute(String name, Object value) {
					attributes.put(name, value);
				}
			});
		}
	}
}
