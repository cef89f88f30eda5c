package org.brinorel.qms.form.validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.data.SingleData;

/**
 * Checks form values by their data type: a date must be a real calendar date in MM-dd-yyyy.
 */
public class FormValidator {

	/**
	 * Validates form values.
	 * @param fieldMap the values by field
	 * @return an error (code 100001) for each validated, non-blank date that is no calendar date
	 */
	public List<ValidationError> validate(Map<String, FormData> fieldMap) {
		List<ValidationError> errors = new ArrayList<ValidationError>();
		// A new format on each call, since SimpleDateFormat is not thread-safe. Non-lenient
		// parsing rejects "02-30-2020" instead of rolling it into March.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
		format.setLenient(false);
		for (Map.Entry<String, FormData> field : fieldMap.entrySet()) {
			// Every value must be a SingleData; any other Data throws ClassCastException.
			SingleData data = (SingleData) field.getValue().getData();
			String value = data.getValue() == null ? "" : data.getValue().toString();
			if (!field.getValue().isValidateField() || data.getType() != DataTypes.Type.Date || StringUtils.isBlank(value)) {
				continue;
			}
			try {
				// parse accepts short fields and ignores trailing text, so the length check
				// demands the full form: "1-5-2020" has 8 characters and is rejected.
				if (value.length() == 10 && format.parse(value) != null) {
					continue;
				}
			} catch (ParseException e) {
				// reported below
			}
			ValidationError error = new ValidationError("100001");
			error.setItem(field.getKey());
			error.setMessage("Date is not a valid date (MM-DD-YYYY).");
			// Severity 2 makes it an error, not a warning.
			error.setSeverity(2);
			errors.add(error);
		}
		return errors;
	}
}
