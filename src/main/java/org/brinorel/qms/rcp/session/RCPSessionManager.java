package org.brinorel.qms.rcp.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the session of the running application.
 */
public class RCPSessionManager {

	/**
	 * Static, so every manager returns the same unsynchronized map.
	 */
	private static final Map<String, Object> SESSION = new HashMap<String, Object>();

	/** Gets a session manager. */
	public static RCPSessionManager newInstance() {
		return new RCPSessionManager();
	}

	/** Gets the one session of the running application. */
	public Map<String, Object> getCurrentSession() {
		return SESSION;
	}
}
