package org.brinorel.qms.topic.ui.model.handlers;

import org.brinorel.qms.module.ModuleManager;

/**
 * The handler of a module's view, running the module's edits.
 */
public class ModuleViewHandler {

	/** Runs the edits of the module. */
	protected ExpressionHandler expHandler;

	/** Creates the handler of a module. */
	public ModuleViewHandler(ModuleManager mm) {
		expHandler = new ExpressionHandler(mm);
	}

	/** Lets the handler go. */
	public void stop() {
		// Only the handler is dropped; the module manager is not stopped here.
		expHandler = null;
	}
}
