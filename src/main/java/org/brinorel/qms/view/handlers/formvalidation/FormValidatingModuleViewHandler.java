/*
 * Validates form fields by loading their values into an expression engine and running each field's
 * edits. doValidate first loads every value, whatever its validate flag, into the expression
 * service's input context and records each field's data type; it then runs edits only for fields
 * flagged for validation. It collects their errors and remembers which fields failed. The adapter
 * in this package drives it; the type map persists across calls, while the error field list is
 * rebuilt each time.
 */
package org.brinorel.qms.view.handlers.formvalidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.brinorel.qms.edit.engine.data.EditResult;
import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.expression.engine.adapter.Context;
import org.brinorel.qms.expression.engine.data.Data;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.data.SingleData;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.expression.service.ExpressionService;
import org.brinorel.qms.form.validation.FormData;
import org.brinorel.qms.topic.ui.model.handlers.ModuleViewHandler;

/**
 * Module view handler for validating form fields
 */
public class FormValidatingModuleViewHandler extends ModuleViewHandler {

	private FormValidatingModuleManager fvmm = null;
	/**
	 * Names of fields whose edits returned errors in the latest doValidate call.
	 */
	private ArrayList<String> errorFields = new ArrayList<String>();

	public FormValidatingModuleViewHandler(FormValidatingModuleManager mm) {
		super(mm.getModuleManager());
		fvmm = mm;
	}

	/**
	 * Field name to data type. Entries are added or overwritten on each load, and no code here
	 * removes them, so types from earlier calls stay in the map.
	 */
	private Map<String, DataTypes.Type> formFieldTypes = new HashMap<String, DataTypes.Type>();

	// validate given fields
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ValidationError> doValidate(Map<String, FormData> fieldMap)
			throws ExpressionEngineException {
		Set<String> fieldNames = fieldMap.keySet();
		List<ValidationError> errors = new LinkedList<ValidationError>();
		// A new list is assigned rather than the old one cleared, so a list handed out earlier by
		// getErrorFields keeps the previous call's results.
		errorFields = new ArrayList<String>();
		// set given data in expression engine input
		this.populateAllDataInExpressionEngineInputContext(fieldMap);
		for (String fieldName : fieldNames) {
			// Fields not flagged for validation still have their data loaded above; only their
			// edits are skipped.
			if (fieldMap.get(fieldName).isValidateField()) {
				EditResult er = expHandler.runEdits(fieldName);
				// Non-null result data is treated as that field's list of validation errors.
				if (er != null && er.getData() != null) {
					errorFields.add(fieldName);
					errors.addAll((List) er.getData());
				}
			}

		}

		return errors;
	}

	// puts every field value and the collected field types into the expression data context
	public void populateAllDataInExpressionEngineInputContext(Map<String, FormData> dataMap) {
		Set<String> fieldNames = dataMap.keySet();
		for (String fieldName : fieldNames) {
			setExpressionEngineInput(fieldName, dataMap.get(fieldName).getData());
		}
		ExpressionService es = fvmm.getExpressionService();
		// Without an expression service, nothing was assigned for the fields either, because
		// setExpressionEngineInput returns early in the same case.
		if(es==null) {
			return;
		}
		Context ctx = es.getDataContext();
		// The whole accumulated type map is assigned, including fields absent from this dataMap.
		ctx.assign(Context.Type.DATATYPE, formFieldTypes);
	}

	private void setExpressionEngineInput(String formFieldName,
			Data dataVal) {
		ExpressionService es = fvmm.getExpressionService();
		if(es==null) {
			return;
		}
		Context ctx = es.getDataContext();
		ctx.assign(Context.Type.INPUT, formFieldName,
				createExpressionContextValueForFormField(dataVal));
		// The data must be a SingleData, or this cast (like the one in
		// createExpressionContextValueForFormField) throws ClassCastException.
		addFormFieldType(formFieldName, ((SingleData) dataVal).getType());
	}

	private void addFormFieldType(String formFieldName, DataTypes.Type type) {
		synchronized (formFieldTypes) {
			formFieldTypes.put(formFieldName, type);
		}
	}
	
	// wraps a single value in a list; lists pass through, null gives an empty list
	private List createExpressionContextValueForFormField(Data dataObject) {
		SingleData data = (SingleData) dataObject;
		Object dataVal = data.getValue();
		ArrayList valueList = null;
		// For example, "abc" becomes ["abc"], an existing list [a, b] is returned as is, and null
		// becomes [].
		if (dataVal instanceof List) {
			return (List) dataVal;
		} else {
			valueList = new ArrayList();
		}

		if (dataVal == null) {
			return new ArrayList();
		}
		valueList.add(dataVal);
		return valueList;
	}

	/**
	 * Returns the live list, which is replaced on the next doValidate call.
	 */
	public ArrayList<String> getErrorFields() {
		return this.errorFields;
	}

}
