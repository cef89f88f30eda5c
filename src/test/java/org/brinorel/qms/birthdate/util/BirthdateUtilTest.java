/*
 * Checks BirthdateUtil's two conversions of MM-DD-YYYY text with blank places. calcBirthDate gives
 * the digits year first, calcBirthDateIRF month first, and each call sets a submit code that is
 * read back after it.
 */
package org.brinorel.qms.birthdate.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BirthdateUtilTest {

	private final BirthdateUtil util = new BirthdateUtil();

	private void check(String date, String standard, String irf, String code) {
		assertEquals(standard, util.calcBirthDate(date));
		assertEquals(code, util.getBirthdateSubmitCode());
		assertEquals(irf, util.calcBirthDateIRF(date));
		assertEquals(code, util.getBirthdateSubmitCode());
	}

	@Test
	public void convertsByWhatTheDateKnows() {
		check("05-17-1950", "19500517", "05171950", "1");
		check("05-  -1950", "195005", "", "2");
		check("  -  -1950", "1950", "", "3");
	}

	@Test
	public void textThatIsNoDateGivesNothing() {
		// A blank day with a known month, or a partial year, makes the text no date: both forms
		// and the code are empty.
		check("  -17-1950", "", "", "");
		check("05-17-19  ", "", "", "");
	}
}
