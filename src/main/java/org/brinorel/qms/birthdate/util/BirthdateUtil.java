package org.brinorel.qms.birthdate.util;

/**
 * Converts the text of a birth date field, MM-dd-yyyy with the month or day left blank when unknown.
 */
public class BirthdateUtil {

	/**
	 * These fields keep the previous call's parts when a read fails, but the code is then "", so
	 * neither conversion uses them.
	 */
	private String month = "";
	private String day = "";
	private String year = "";
	private String submitCode = "";

	/** Converts to yyyyMMdd, yyyyMM when the day is blank, yyyy when month and day are, else "". */
	public String calcBirthDate(String date) {
		read(date);
		// For example, "03-14-1941" gives "19410314", "11-  -1938" gives "193811" and "  -  -1950"
		// gives "1950".
		return submitCode.isEmpty() ? "" : year + ("3".equals(submitCode) ? "" : month) + ("1".equals(submitCode) ? day : "");
	}

	/** Converts a full date to MMddyyyy, else "". */
	public String calcBirthDateIRF(String date) {
		read(date);
		return "1".equals(submitCode) ? month + day + year : "";
	}

	/** What the last conversion knew: "1" full date, "2" month and year, "3" year only, "" no date. */
	public String getBirthdateSubmitCode() {
		return submitCode;
	}

	private void read(String date) {
		// A null date becomes "null" and fails the three-part check; the limit -1 keeps trailing
		// empty parts.
		String[] parts = String.valueOf(date).split("-", -1);
		submitCode = "";
		if (parts.length != 3 || !parts[2].trim().matches("\\d{4}")) {
			return;
		}
		month = parts[0].trim();
		day = parts[1].trim();
		year = parts[2].trim();
		if (month.matches("\\d{2}")) {
			// A day with only one digit, or a day given without a month, gets no code.
			submitCode = day.matches("\\d{2}") ? "1" : day.isEmpty() ? "2" : "";
		} else if (month.isEmpty() && day.isEmpty()) {
			submitCode = "3";
		}
	}
}
