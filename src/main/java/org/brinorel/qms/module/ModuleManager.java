package org.brinorel.qms.module;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.brinorel.qms.exception.ExceptionHandler;
import org.brinorel.qms.expression.service.ExpressionService;
import org.brinorel.qms.module.request.IModuleRequest;

/**
 * Runs a module: its edits, loaded from the class path resource edits/&lt;moduleId&gt;.properties, and its
 * services. An edit is a line <code>&lt;code&gt; = &lt;field&gt;|&lt;severity&gt;|&lt;message&gt;|&lt;condition&gt;</code>.
 */
public class ModuleManager {

	private final Properties edits = new Properties();
	private final Map<String, Object> services = new HashMap<String, Object>();

	/** Creates the manager of the requested module, with its expression service. */
	public ModuleManager(IModuleRequest request) {
		// Module id "patient" reads edits/patient.properties from the class path root.
		String resource = "edits/" + request.getModuleId() + ".properties";
		try (InputStream in = ModuleManager.class.getClassLoader().getResourceAsStream(resource)) {
			// A missing resource leaves the module with no edits and is not an error.
			if (in != null) {
				edits.load(in);
			}
		} catch (IOException e) {
			// A read failure is only logged, and the module keeps whatever edits were loaded.
			ExceptionHandler.handleException(e, false);
		}
		// ExpressionHandler looks this service up as "expression" and casts it to
		// ExpressionService.
		services.put("expression", new ExpressionService());
	}

	/** Gets a service by name, or null. */
	public Object getService(String name) {
		return services.get(name);
	}

	/** Gets the module's edits by code. */
	public Properties getEdits() {
		return edits;
	}

	/** Stops the module: its services are let go. */
	public void stop() {
		// After stop, getService returns null for every name; the edits are kept.
		services.clear();
	}
}
