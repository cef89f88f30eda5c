package org.brinorel.qms.topic.ui.model.handlers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.MapContext;
import org.apache.commons.jexl3.introspection.JexlPermissions;
import org.brinorel.qms.edit.engine.data.EditResult;
import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.expression.engine.adapter.Context;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.expression.service.ExpressionService;
import org.brinorel.qms.module.ModuleManager;

/**
 * Evaluates a module's edits, JEXL conditions that are true when a value passes, against the input
 * values of the module's expression context.
 */
public class ExpressionHandler {

	// edits may call the methods of the dates that they are handed
	private static final JexlEngine JEXL = new JexlBuilder().strict(true).safe(false).silent(false)
			.permissions(JexlPermissions.RESTRICTED.compose("java.time.*")).create();
	/**
	 * STRICT rejects "02-30-2020"; with STRICT, the year must be uuuu, since yyyy would need an
	 * era.
	 */
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM-dd-uuuu")
			.withResolverStyle(ResolverStyle.STRICT);

	private final ModuleManager mm;

	/** Creates the handler of a module. */
	public ExpressionHandler(ModuleManager mm) {
		this.mm = mm;
	}

	/**
	 * Runs the edits of a field.
	 * @param field the field
	 * @return the result, whose data are the failed edits' errors, or null when all pass
	 * @throws ExpressionEngineException an ERROR when an edit cannot be evaluated
	 */
	public EditResult runEdits(String field) throws ExpressionEngineException {
		// The module must provide the "expression" service as an ExpressionService.
		Context ctx = ((ExpressionService) mm.getService("expression")).getDataContext();
		Map<String, Object> types = ctx.get(Context.Type.DATATYPE);
		MapContext variables = new MapContext();
		for (Map.Entry<String, Object> input : ctx.get(Context.Type.INPUT).entrySet()) {
			Object value = input.getValue();
			// A Date-typed input must be a List; each element is converted on its own.
			variables.set(input.getKey(), types.get(input.getKey()) == DataTypes.Type.Date ? dates((List<?>) value) : value);
		}
		List<ValidationError> errors = new ArrayList<ValidationError>();
		// Sorted so edits run, and errors come back, in string order of code ("10" before "9").
		for (String code : new TreeSet<String>(mm.getEdits().stringPropertyNames())) {
			// The limit of 4 lets the condition itself contain '|', as in "a || b".
			String[] edit = mm.getEdits().getProperty(code).split("\\|", 4);
			// Lines with fewer than four parts are skipped; only this field's edits are evaluated.
			if (edit.length == 4 && edit[0].trim().equals(field) && !passes(code, edit[3], variables)) {
				ValidationError error = new ValidationError(code);
				error.setItem(field);
				// The severity must be an integer; otherwise NumberFormatException propagates.
				error.setSeverity(Integer.parseInt(edit[1].trim()));
				error.setMessage(edit[2].trim());
				errors.add(error);
			}
		}
		// No failures give a null error list, not an empty one.
		return new EditResult(errors.isEmpty() ? null : errors);
	}

	private static boolean passes(String code, String condition, MapContext variables)
			throws ExpressionEngineException {
		try {
			// Only Boolean.TRUE passes: null or any other result fails the edit. The strict engine
			// throws for an undefined variable.
			return Boolean.TRUE.equals(JEXL.createExpression(condition).evaluate(variables));
		} catch (JexlException e) {
			throw new ExpressionEngineException(ExpressionEngineException.Severity.ERROR,
					"Edit " + code + " cannot be evaluated: " + e.getMessage(), e);
		}
	}

	// dates that parse as MM-dd-yyyy become LocalDate, so edits can compare them
	private static List<Object> dates(List<?> values) {
		List<Object> dates = new ArrayList<Object>();
		for (Object value : values) {
			try {
				// A null value becomes "null", which fails to parse and is kept as null.
				dates.add(LocalDate.parse(String.valueOf(value), DATE));
			} catch (DateTimeParseException e) {
				// An unparsable value stays as it was, so a list may mix LocalDate and other
				// values.
				dates.add(value);
			}
		}
		return dates;
	}
}
