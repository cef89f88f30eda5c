package org.brinorel.qms.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs through java.util.logging.
 */
public class LogUtils {

	/**
	 * Logs a message.
	 * @param message the message
	 * @param source where it comes from
	 * @param level 0 information, 1 warning, 2 and above an error
	 */
	public static void log(String message, String source, int level) {
		// Negative levels log as information; only the source class is given, no method name.
		Logger.getLogger(LogUtils.class.getName()).logp(level >= 2 ? Level.SEVERE : level == 1 ? Level.WARNING : Level.INFO,
				source, null, message);
	}
}
