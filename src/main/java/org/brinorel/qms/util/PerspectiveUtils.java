package org.brinorel.qms.util;

/**
 * The current perspective, set by the application when it opens one.
 */
public class PerspectiveUtils {

	/**
	 * Shared by the whole JVM and null until first set; each call to the setter replaces it.
	 */
	private static String currentPerspectiveId;

	/** Gets the current perspective's id, or null. */
	public static String getCurrentPerspectiveId() {
		return currentPerspectiveId;
	}

	/** Sets the current perspective's id. */
	public static void setCurrentPerspectiveId(String perspectiveId) {
		currentPerspectiveId = perspectiveId;
	}
}
