/*
 * Gives callers a simple entry point for form validation by a module's expressions. The
 * constructor builds a module request for the current project and perspective and gets its manager
 * from the shared factory. It wraps that manager in a validating view handler, to which
 * doValidate, applyData and getErrorFields delegate. close stops both; the delegating methods need
 * vh, so they must not be called after close.
 */
package org.brinorel.qms.view.handlers.formvalidation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.form.validation.FormData;
import org.brinorel.qms.module.ModuleManager;
import org.brinorel.qms.module.ModuleManagerFactory;
import org.brinorel.qms.module.request.IModuleRequest;
import org.brinorel.qms.module.request.ModuleRequest;
import org.brinorel.qms.util.PerspectiveUtils;
import org.brinorel.qms.util.ProjectUtils;

/**
 * Adapter for form field validation
 */
public class FormValidationAdapter {

	protected FormValidatingModuleViewHandler vh = null;
	private IModuleRequest mr;

	public FormValidationAdapter(String moduleId) {
		FormValidatingModuleManager mm = getModuleManager(moduleId);
		vh = new FormValidatingModuleViewHandler(mm);
	}

	private FormValidatingModuleManager getModuleManager(String moduleId) {
		// The request is kept so close can stop the same manager it started.
		mr = createModuleRequest(moduleId);
		ModuleManager mm = ModuleManagerFactory.getInstance()
				.getModuleManager(mr);
		return new FormValidatingModuleManager(mm);
	}

	private IModuleRequest createModuleRequest(String moduleId) {
		IModuleRequest mr = new ModuleRequest();
		mr.setEditorPart(null);
		mr.setModuleId(moduleId);
		mr.setProjectName(ProjectUtils.getCurrentProject().getName());
		mr.setPerspectiveId(PerspectiveUtils.getCurrentPerspectiveId());

		return mr;
	}

	public List<ValidationError> doValidate(Map<String, FormData> fieldMap)
			throws ExpressionEngineException {
		return vh.doValidate(fieldMap);
	}

	/**
	 * Stops the module manager before the view handler; nulling both makes a second call do
	 * nothing.
	 */
	public void close() {
		if (mr != null) {
			ModuleManagerFactory.getInstance().stopModuleManager(mr);
			mr = null;
		}

		if (vh != null) {
			vh.stop();
			vh = null;
		}
	}

	/**
	 * Loads values into the expression context without running any edits.
	 */
	public void applyData(Map<String, FormData> dataMap) {
		vh.populateAllDataInExpressionEngineInputContext(dataMap);
	}

	public ArrayList<String> getErrorFields() {
		return vh.getErrorFields();
	}
}
