/*
 * Wraps a ModuleManager so form validation code can fetch the module's expression service, looked
 * up under the "expression" key and cast to ExpressionService.
 */
package org.brinorel.qms.view.handlers.formvalidation;

import org.brinorel.qms.expression.service.ExpressionService;
import org.brinorel.qms.module.ModuleManager;

/**
 * Module manager customized for form field validation
 */
public class FormValidatingModuleManager {
		
	private ModuleManager mm = null;
	
	public FormValidatingModuleManager(ModuleManager mm) {
		this.mm = mm;
	}
	
	public ExpressionService getExpressionService() {
		return (ExpressionService)mm.getService("expression");
	}
	
	public ModuleManager getModuleManager() {
		return mm;
	}
	
	
}
