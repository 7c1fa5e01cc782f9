package jes.utils;

import java.time.LocalDate;

/**
 * Stand-in for the JES platform's date helper.
 */
public class DateUtil {

	/** The yyyy-MM-dd date {@code date} moved by {@code offset} days; no date in, none out. */
	public static String getNextOffsetDay(int offset, String date) {
		return date == null ? null : LocalDate.parse(date).plusDays(offset).toString();
	}
}
