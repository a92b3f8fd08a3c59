/*
 * Checks the static date helpers of DateTimeUtils and the TimeLength, ReportRangeType and
 * DateDMY_HM types against fixed wall-clock times. Inputs come from d, which parses
 * minute-precision text in the default time zone. Results are compared as millisecond-precision
 * strings made by f, so each assertion checks both the day and the exact time of day. dateHelpers
 * sets the docketHourFormat system property and then clears it around the display-format calls.
 */
package au.com.melvefen.util;

import static au.com.melvefen.util.DateTimeUtils.*;
import static au.com.melvefen.util.TimeLength.TimeParams.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.text.*;
import java.util.*;
import org.junit.Test;

public class DateTest {

	/**
	 * A fresh SimpleDateFormat in the JVM's default zone is used for both parsing and formatting,
	 * so inputs and outputs agree whatever zone the test runs in.
	 */
	static Date d(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
	}

	/**
	 * Accepts a Calendar as well as a Date because some helpers return one; the milliseconds in
	 * the pattern expose end-of-period values such as 23:59:59.999.
	 */
	static String f(Object date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date instanceof Calendar ? ((Calendar) date).getTime() : date);
	}

	@Test
	public void dateHelpers() throws Exception {
		// A three-month span yields one slash-formatted label per calendar month, each from the
		// 1st to that month's last day, with February ending on the 29th in a leap year.
		assertEquals(asList("2024/01/01 - 2024/01/31", "2024/02/01 - 2024/02/29", "2024/03/01 - 2024/03/31"),
				getPreviousDateRange(d("2024-01-01 00:00"), d("2024-04-01 00:00"), ReportRangeType.Monthly));
		assertEquals(2, getPreviousDateRange(d("2024-01-01 00:00"), d("2024-01-14 00:00"), ReportRangeType.Weekly).size());
		// A March date belongs to the financial year that began the previous July.
		assertEquals("2023-07-01 00:00:00.000", f(getStartOfFinancialYear(d("2024-03-15 09:00"))));
		assertEquals("2025-06-30 23:59:59.999", f(getEndOfFinancialYear(d("2024-08-31 09:00"))));
		// A Sunday afternoon maps back to the Monday six days earlier, at midnight.
		assertEquals("2024-03-11 00:00:00.000", f(getStartDateForWeek(d("2024-03-17 15:00"))));
		assertEquals("1:07 PM", convertToTwelveHourTime(d("2024-03-17 13:07")));
		// 3725000 ms is 3600000 + 120000 + 5000, which is one hour, two minutes and five seconds;
		// the hours-minutes form drops the seconds and pads the minutes to two digits.
		assertEquals("1hr 2min 5sec", convertToReadableTime(3725000));
		assertEquals("1:02", toHoursMinutes(3725000));
		// From a morning at the end of February in a leap year to the next 1st of March covers the
		// 28th, the 29th and the 1st, so three days are listed although the span is under 48
		// hours.
		assertEquals(3, getDaysBetween(d("2024-02-28 09:00"), d("2024-03-01 08:00")).size());
		System.setProperty("docketHourFormat", "12h");
		// The replace turns a narrow no-break space before the AM/PM marker into a plain space, so
		// the check holds whichever separator the formatter emits.
		assertEquals("1:07 PM", formatTimeForDisplay(d("2024-03-17 13:07")).replace('\u202f', ' '));
		// Clearing the property restores the 24-hour default checked next and keeps the setting
		// out of other tests.
		System.clearProperty("docketHourFormat");
		assertEquals("13:07", formatTimeForDisplay(d("2024-03-17 13:07")));
		// Day and month print without leading zeros, while the time keeps them.
		assertEquals("5/3/2024 09:05", new DateDMY_HM(d("2024-03-05 09:05")).toString());
	}

	@Test
	public void reportRanges() throws Exception {
		// The year-to-date ranges keep the time of day of the given instants, so each start below
		// still reads 10:00.
		ReportDateRange r = ReportRangeType.Monthly.getReportDateRange(d("2024-03-15 10:00"), d("2024-03-20 18:00"));
		assertEquals("2024-01-01 10:00:00.000", f(r.getYearToDate().getStart()));
		// Last year to date starts at the start instant moved back one year; previous year to date
		// runs from the first of January of that year to the end instant moved back one year.
		assertEquals("2023-03-15 10:00:00.000", f(r.getLastYearToDate().getStart()));
		assertEquals("2023-01-01 10:00:00.000", f(r.getPreviousYearToDate().getStart()));
		assertEquals("2023-03-20 18:00:00.000", f(r.getPreviousYearToDate().getEnd()));
	}

	@Test
	public void timeLength() {
		// 90061001 ms is 86400000 + 3600000 + 60000 + 1000 + 1, one of each unit; the per-unit
		// suffixes and leading zeros on milliseconds give 0001.
		TimeLength t = new TimeLength(90061001L);
		t.setParamFormat(DAYS, "d ");
		t.setParamFormat(HOURS, "h ");
		t.setParamFormat(MINUTES, "m ");
		t.setParamFormat(SECONDS, "s ");
		t.setLeadingZeros(MILLISECONDS, true);
		assertEquals("1d 1h 1m 1s 0001", t.toString());
		// Zero units are left out; a unit left out of the sequence carries into the next one.
		assertEquals("11", new TimeLength(90000000L).toString());
		// 90000000 ms is 25 hours, which stay in the hours when days are out of the sequence;
		// showing zero fields prints the 0 minutes, giving 25 then 0.
		t = new TimeLength(90000000L);
		t.setSequence(HOURS, MINUTES);
		t.setShowZeroFields(true);
		assertEquals("250", t.toString());
	}

	@Test
	public void timeRules() throws Exception {
		assertEquals("12:05 AM", convertToTwelveHourTime(d("2024-01-01 00:05")));
		assertEquals("12:00 PM", convertToTwelveHourTime(d("2024-01-01 12:00")));
		// Rounding to 15 minutes: 7 goes down, 8 up, and 53 rolls into the next hour.
		Calendar c = Calendar.getInstance();
		// Each row is the start minute, the expected hour and the expected minute; the calendar is
		// reset to 14:00 each time because roundToMinutes changes it in place.
		for (int[] m : new int[][] { { 7, 14, 0 }, { 8, 14, 15 }, { 53, 15, 0 } }) {
			c.setTime(d("2024-01-01 14:00"));
			c.set(Calendar.MINUTE, m[0]);
			roundToMinutes(c, 15);
			assertEquals(m[1] + ":" + m[2], c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
		}
		// Since an earlier clock time, across midnight too.
		assertFalse(timeIsWithinDuration(d("2024-01-01 10:00"), d("2024-01-01 09:30"), 30 * 60000L));
		// From 23:50 to 00:10 is 20 minutes, within the 21 allowed, while a gap of exactly the
		// duration, 30 minutes just above, does not count.
		assertTrue(timeIsWithinDuration(d("2024-01-01 00:10"), d("2024-01-01 23:50"), 21 * 60000L));
		// Clock times only: equal is not after.
		assertFalse(timeIsAfter(d("2030-01-01 09:00"), d("2000-01-01 09:00")));
		// Financial years run July to June.
		assertEquals("2024-06-30 23:59:59.999", f(getEndOfFinancialYear(d("2024-06-30 12:00"))));
		// The first day of July already starts a new financial year.
		assertEquals("2024-07-01 00:00:00.000", f(getStartOfFinancialYear(d("2024-07-01 00:00"))));
		// Weeks start on Monday; a Sunday takes the following Sunday.
		assertEquals("2024-03-11 00:00:00.000", f(getStartDateForWeek(d("2024-03-11 08:00"))));
		// The time of day, 08:00, is kept rather than reset to midnight.
		assertEquals("2024-03-24 08:00:00.000", f(getNextSundayDay(toCal(d("2024-03-17 08:00")))));
		Date jan2 = d("2024-01-02 00:00");
		// A zero-length span is an error, not a one-day list.
		assertThrows(IllegalArgumentException.class, () -> getDaysBetween(jan2, jan2));
	}
}
