/*
 * Tests FormValidationAdapter for the module named Adapter under a project named Test. doValidate
 * evaluates the module's edits over a map of typed field values, returns one ValidationError per
 * failed edit and records the failing field names for getErrorFields. The fields helper builds
 * that map, in insertion order, from name, type and value triples. applyData is expected to store
 * values without running edits. A module without edits gives no errors, and an edit that cannot be
 * evaluated throws ExpressionEngineException.
 */
package org.brinorel.qms.view.handlers.formvalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.data.SingleData;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.form.validation.FormData;
import org.brinorel.qms.project.Project;
import org.brinorel.qms.util.ProjectUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FormValidationAdapterTest {

	private FormValidationAdapter adapter;

	@Before
	public void setUp() {
		// Set before each adapter is created, so every test starts under the same project.
		ProjectUtils.setCurrentProject(new Project("Test"));
		adapter = new FormValidationAdapter("Adapter");
	}

	@After
	public void tearDown() {
		adapter.close();
	}

	private static Map<String, FormData> fields(Object... nameTypeValue) {
		Map<String, FormData> fields = new LinkedHashMap<String, FormData>();
		// Reads name, type and value triples; if the argument count is not a multiple of three,
		// the last triple reads past the array.
		for (int i = 0; i < nameTypeValue.length; i += 3) {
			fields.put((String) nameTypeValue[i],
					new FormData(new SingleData(nameTypeValue[i + 2], (DataTypes.Type) nameTypeValue[i + 1])));
		}
		return fields;
	}

	@Test
	public void failingFieldGivesItsErrorAndPassingOneNone() throws Exception {
		List<ValidationError> errors = adapter.doValidate(fields("Name", DataTypes.Type.String, "",
				"Start", DataTypes.Type.Date, "01-01-2001"));
		assertEquals(1, errors.size());
		ValidationError error = errors.get(0);
		assertEquals("300001", error.getCode());
		assertEquals("Name", error.getItem());
		assertEquals("Name is required.", error.getMessage());
		assertEquals(2, error.getSeverity());
		assertEquals(List.of("Name"), adapter.getErrorFields());

		assertTrue(adapter.doValidate(fields("Name", DataTypes.Type.String, "Ann")).isEmpty());
		// Each doValidate replaces the error fields, so a passing run empties them.
		assertTrue(adapter.getErrorFields().isEmpty());
	}

	@Test
	public void warningEditHasSeverityOne() throws Exception {
		// The two-letter name trips a warning edit with severity 1, not an error.
		List<ValidationError> errors = adapter.doValidate(fields("Name", DataTypes.Type.String, "Al"));
		assertEquals("300002", errors.get(0).getCode());
		assertEquals(1, errors.get(0).getSeverity());
	}

	@Test
	public void datesAreComparedAsDatesAndApplyDataRunsNoEdit() throws Exception {
		// Start is stored with no error recorded even though Name is blank; the End edits below
		// compare against this stored Start.
		adapter.applyData(fields("Start", DataTypes.Type.Date, "03-01-2001", "Name", DataTypes.Type.String, ""));
		assertTrue(adapter.getErrorFields().isEmpty());
		// as text, 02-01-2002 would come before 03-01-2001
		assertTrue(adapter.doValidate(fields("End", DataTypes.Type.Date, "02-01-2002")).isEmpty());
		// As dates, 02-01-2001 is before 03-01-2001, so edit 300003 fails.
		assertEquals("300003", adapter.doValidate(fields("End", DataTypes.Type.Date, "02-01-2001")).get(0).getCode());
	}

	@Test
	public void editsCallTheMethodsOfDates() throws Exception {
		assertTrue(adapter.doValidate(fields("Admit", DataTypes.Type.Date, "01-02-2020")).isEmpty());
		// An admit date in 1850 fails edit 300005, while one in 2020 passes.
		assertEquals("300005", adapter.doValidate(fields("Admit", DataTypes.Type.Date, "07-04-1850")).get(0).getCode());
	}

	@Test
	public void moduleWithoutEditsGivesNoError() throws Exception {
		FormValidationAdapter none = new FormValidationAdapter("NoSuchModule");
		assertTrue(none.doValidate(fields("Name", DataTypes.Type.String, "")).isEmpty());
		none.close();
		// A second close is expected not to throw.
		none.close();
	}

	@Test
	public void editThatCannotBeEvaluatedThrowsAnError() {
		try {
			adapter.doValidate(fields("Broken", DataTypes.Type.String, "x"));
			fail();
		} catch (ExpressionEngineException e) {
			// An edit that cannot be evaluated is reported as an exception of severity ERROR, not
			// as a ValidationError.
			assertEquals(ExpressionEngineException.Severity.ERROR, e.getSeverity());
		}
	}
}
