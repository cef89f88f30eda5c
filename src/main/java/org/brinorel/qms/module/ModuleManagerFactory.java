package org.brinorel.qms.module;

import java.util.HashMap;
import java.util.Map;

import org.brinorel.qms.module.request.IModuleRequest;

/**
 * Makes and keeps the module managers, one per request.
 */
public class ModuleManagerFactory {

	private static final ModuleManagerFactory INSTANCE = new ModuleManagerFactory();

	/**
	 * Keyed by the request object, and ModuleRequest keeps Object's equality, so two requests for
	 * the same module get two managers.
	 */
	private final Map<IModuleRequest, ModuleManager> managers = new HashMap<IModuleRequest, ModuleManager>();

	/** Gets the one factory. */
	public static ModuleManagerFactory getInstance() {
		return INSTANCE;
	}

	/** Gets the manager of a request, made on the first call. */
	public synchronized ModuleManager getModuleManager(IModuleRequest request) {
		// The manager, with its resource load, is made inside the lock.
		return managers.computeIfAbsent(request, ModuleManager::new);
	}

	/** Stops and forgets the manager of a request. */
	public synchronized void stopModuleManager(IModuleRequest request) {
		// Stopping an unknown request does nothing.
		ModuleManager manager = managers.remove(request);
		if (manager != null) {
			manager.stop();
		}
	}
}
