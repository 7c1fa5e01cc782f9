package jes.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

/**
 * Stand-in for the JES platform's date helper.
 */
public class DateUtils {

	/** Today less {@code months} months, as yyyy-MM-dd. */
	public static String getBeforePreMonth(int months) {
		return LocalDate.now().minusMonths(months).toString();
	}

	public static Date stringToDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException(text + " is not " + pattern, e);
		}
	}
}
