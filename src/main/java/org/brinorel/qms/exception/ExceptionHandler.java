package org.brinorel.qms.exception;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Handles exceptions: logs them, and shows them when asked.
 */
public class ExceptionHandler {

	/**
	 * Handles an exception.
	 * @param exception the exception
	 * @param showDialog whether to show it in an error dialog too
	 */
	public static void handleException(Throwable exception, boolean showDialog) {
		Logger.getLogger(ExceptionHandler.class.getName()).log(Level.SEVERE, exception.getMessage(), exception);
		// Display.getCurrent is null off the UI thread, so there the exception is only logged.
		Display display = Display.getCurrent();
		if (showDialog && display != null) {
			MessageDialog.openError(display.getActiveShell(), "Error", exception.getMessage());
		}
	}
}
