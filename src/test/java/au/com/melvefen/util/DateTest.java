package au.com.melvefen.util;

import static org.junit.Assert.*;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.Test;

public class DateTest {

	static Date d(int y, int m, int day, int h, int min) {
		return new GregorianCalendar(y, m - 1, day, h, min).getTime();
	}

	static String f(Object date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date instanceof Calendar ? ((Calendar) date).getTime() : date);
	}

	@Test
	public void dateHelpers() {
		assertEquals(Arrays.asList("2024/01/01 - 2024/01/31", "2024/02/01 - 2024/02/29", "2024/03/01 - 2024/03/31"),
				DateTimeUtils.getPreviousDateRange(d(2024, 1, 1, 0, 0), d(2024, 4, 1, 0, 0), ReportRangeType.Monthly));
		assertEquals(2, DateTimeUtils.getPreviousDateRange(d(2024, 1, 1, 0, 0), d(2024, 1, 14, 0, 0), ReportRangeType.Weekly).size());
		assertEquals("2023-07-01 00:00:00.000", f(DateTimeUtils.getStartOfFinancialYear(d(2024, 3, 15, 9, 0))));
		assertEquals("2025-06-30 23:59:59.999", f(DateTimeUtils.getEndOfFinancialYear(d(2024, 8, 31, 9, 0))));
		assertEquals("2024-03-11 00:00:00.000", f(DateTimeUtils.getStartDateForWeek(d(2024, 3, 17, 15, 0))));
		assertEquals("1:07 PM", DateTimeUtils.convertToTwelveHourTime(d(2024, 3, 17, 13, 7)));
		assertEquals("01:02:05", DateTimeUtils.getHoursMinutesSecondsForPeriod(3725000));
		assertEquals("1hr 2min 5sec", DateTimeUtils.convertToReadableTime(3725000));
		assertEquals("1:02", DateTimeUtils.toHoursMinutes(3725000));
		assertEquals(3, DateTimeUtils.getDaysBetween(d(2024, 2, 28, 9, 0), d(2024, 3, 1, 8, 0)).size());
		assertEquals("03", DateTimeUtils.toMonthInt("mar"));
		System.setProperty("docketHourFormat", "12h");
		assertEquals("1:07 PM", DateTimeUtils.formatTimeForDisplay(d(2024, 3, 17, 13, 7)).replace('\u202f', ' '));
		System.clearProperty("docketHourFormat");
		assertEquals("13:07", DateTimeUtils.formatTimeForDisplay(d(2024, 3, 17, 13, 7)));
		assertEquals("5/3/2024 09:05", new DateDMY_HM(d(2024, 3, 5, 9, 5)).toString());
	}

	@Test
	public void reportRanges() {
		ReportDateRange r = ReportRangeType.Monthly.getReportDateRange(d(2024, 3, 15, 10, 0), d(2024, 3, 20, 18, 0));
		assertEquals("2024-01-01 10:00:00.000", f(r.getYearToDate().getStart()));
		assertEquals("2023-03-15 10:00:00.000", f(r.getLastYearToDate().getStart()));
		assertEquals("2023-01-01 10:00:00.000", f(r.getPreviousYearToDate().getStart()));
		assertEquals("2023-03-20 18:00:00.000", f(r.getPreviousYearToDate().getEnd()));
		assertEquals("2023-02-28 00:00:00.000", f(new ReportDateRange(d(2024, 2, 29, 0, 0), null).getLastYearToDate().getStart()));
	}

	@Test
	public void timeLength() {
		TimeLength t = new TimeLength(90061001L);
		t.setParamFormat(TimeLength.TimeParams.DAYS, "d ");
		t.setParamFormat(TimeLength.TimeParams.HOURS, "h ");
		t.setParamFormat(TimeLength.TimeParams.MINUTES, "m ");
		t.setParamFormat(TimeLength.TimeParams.SECONDS, "s ");
		t.setLeadingZeros(TimeLength.TimeParams.MILLISECONDS, true);
		assertEquals("1d 1h 1m 1s 0001", t.toString());
		// Zero units are left out; a unit left out of the sequence carries into the next one.
		t = new TimeLength(90000000L);
		assertEquals("11", t.toString());
		t.setSequence(TimeLength.TimeParams.HOURS, TimeLength.TimeParams.MINUTES);
		t.setShowZeroFields(true);
		assertEquals("250", t.toString());
		assertEquals(0, t.compareTo(new TimeLength(90000000L)));
	}

	@Test
	public void timeRules() {
		// 12-hour clock at midnight and noon.
		assertEquals("12:05 AM", DateTimeUtils.convertToTwelveHourTime(new Time(d(2024, 1, 1, 0, 5).getTime())));
		assertEquals("12:00 PM", DateTimeUtils.convertToTwelveHourTime(new Time(d(2024, 1, 1, 12, 0).getTime())));
		// Rounding to 15 minutes: 7 goes down, 8 up, and 53 rolls into the next hour.
		Calendar c = Calendar.getInstance();
		for (int[] m : new int[][] { { 7, 14, 0 }, { 8, 14, 15 }, { 53, 15, 0 } }) {
			c.setTime(d(2024, 1, 1, 14, m[0]));
			DateTimeUtils.roundToMinutes(c, 15);
			assertEquals(m[1] + ":" + m[2], c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
		}
		// Duration since an earlier clock time, wrapping past midnight.
		assertTrue(DateTimeUtils.timeIsWithinDuration(d(2024, 1, 1, 10, 0), d(2024, 1, 1, 9, 30), 31 * 60000L));
		assertFalse(DateTimeUtils.timeIsWithinDuration(d(2024, 1, 1, 10, 0), d(2024, 1, 1, 9, 30), 30 * 60000L));
		assertTrue(DateTimeUtils.timeIsWithinDuration(d(2024, 1, 1, 0, 10), d(2024, 1, 1, 23, 50), 21 * 60000L));
		// Clock-time order ignores the date; equal is neither before nor after.
		assertTrue(DateTimeUtils.timeIsBefore(d(2030, 1, 1, 9, 0), d(2000, 1, 1, 10, 0)));
		assertFalse(DateTimeUtils.timeIsAfter(d(2030, 1, 1, 9, 0), d(2000, 1, 1, 9, 0)));
		// Financial year edges: June belongs to the year before, July starts a new one.
		assertEquals("2024-06-30 23:59:59.999", f(DateTimeUtils.getEndOfFinancialYear(d(2024, 6, 30, 12, 0))));
		assertEquals("2024-07-01 00:00:00.000", f(DateTimeUtils.getStartOfFinancialYear(d(2024, 7, 1, 0, 0))));
		// Weeks start on Monday; a Sunday takes the following Sunday.
		assertEquals("2024-03-11 00:00:00.000", f(DateTimeUtils.getStartDateForWeek(d(2024, 3, 11, 8, 0))));
		assertEquals("2024-03-24 08:00:00.000", f(DateTimeUtils.getNextSundayDay(DateTimeUtils.toCal(d(2024, 3, 17, 8, 0)))));
		try {
			DateTimeUtils.getDaysBetween(d(2024, 1, 2, 0, 0), d(2024, 1, 1, 0, 0));
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertNull(DateTimeUtils.parseDateStringIntoLocalDate("/Date(abc)/"));
		assertEquals("", DateTimeUtils.convertToReadableTime(0));
	}
}
