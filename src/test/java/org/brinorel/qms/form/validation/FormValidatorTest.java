/*
 * Runs the validator from FormValidatorFactory over one field named Day. A Date value that is no
 * calendar date or is badly formed is expected to fail; a real date, an empty value or the same
 * text typed as String is expected to pass.
 */
package org.brinorel.qms.form.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.data.SingleData;
import org.junit.Test;

public class FormValidatorTest {

	private static List<ValidationError> validate(String value, DataTypes.Type type) {
		return FormValidatorFactory.createValidator().validate(Map.of("Day", new FormData(new SingleData(value, type))));
	}

	@Test
	public void dateThatIsNoCalendarDateIsAnError() {
		// February 30 fits the pattern but is no calendar date, so it fails with code 100001 and
		// severity 2, naming the field.
		List<ValidationError> errors = validate("02-30-2001", DataTypes.Type.Date);
		assertEquals("100001", errors.get(0).getCode());
		assertEquals("Day", errors.get(0).getItem());
		assertEquals(2, errors.get(0).getSeverity());
		assertEquals(1, validate("02-2", DataTypes.Type.Date).size());
	}

	@Test
	public void realBlankAndStringValuesPass() {
		assertTrue(validate("02-28-2001", DataTypes.Type.Date).isEmpty());
		assertTrue(validate("", DataTypes.Type.Date).isEmpty());
		assertTrue(validate("02-30-2001", DataTypes.Type.String).isEmpty());
	}
}
