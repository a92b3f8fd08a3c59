/*
 * Static helpers that format, parse and do arithmetic on java.util.Date, Calendar and
 * java.sql.Time values, mostly in the JVM default time zone and locale. Each shared formatter is a
 * ThreadLocalDateFormat that gives every thread its own clone of a prototype DateFormat, and the
 * getters return that per-thread copy. Day, week, month and financial-year boundaries are built
 * the same way: load a Calendar from the input, set or clear fields, then read it back.
 * formatTimeForDisplay reads the docket hour setting from BusinessInfo on every call and then uses
 * a 12- or 24-hour format reached through the single static instance. A few methods read and write
 * a "/Date(millis+hhmm)/" string, shifting by the gap between the default zone and GMT.
 */
package au.com.melvefen.util;

import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melvefen.MelveFen;
import melvefen.database.misc.BusinessInfo;

public class DateTimeUtils {
	/**
	 * Each prototype below is only cloned, in ThreadLocalDateFormat.initialValue, and is never
	 * formatted with directly, so its mutable parsing state is never shared between threads.
	 */
	private static final ThreadLocalDateFormat DATE_FORMAT_CACHE = new ThreadLocalDateFormat(new SimpleDateFormat("dd/MM/yy hh:mm a"));
	/**
	 * MEDIUM and SHORT take the default locale's style when the class loads.
	 * rebuildDateFormatCache replaces them for the calling thread only, and other threads keep
	 * their clones of these prototypes.
	 */
	private static final ThreadLocalDateFormat MEDIUM_CACHE = new ThreadLocalDateFormat(DateFormat.getDateInstance(DateFormat.MEDIUM));
	private static final ThreadLocalDateFormat SHORT_CACHE = new ThreadLocalDateFormat(DateFormat.getDateInstance(DateFormat.SHORT));
	private static final ThreadLocalDateFormat VERY_SHORT_CACHE = new ThreadLocalDateFormat(new SimpleDateFormat("dd/MM"));
	private static final ThreadLocalDateFormat SIMPLE_TIME_FORMAT = new ThreadLocalDateFormat(new SimpleDateFormat("h:mm a"));
	private static final ThreadLocalDateFormat LONG_CACHE  = new ThreadLocalDateFormat(new SimpleDateFormat("EEE, MMM dd yyyy"));
	private static final ThreadLocalDateFormat DAY_OF_WEEK  = new ThreadLocalDateFormat(new SimpleDateFormat("E"));
	private static final ThreadLocalDateFormat SQL_DATE_FORMAT = new ThreadLocalDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
	private static final ThreadLocalDateFormat SQL_TIMESTAMP_FORMAT = new ThreadLocalDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	private static final ThreadLocalDateFormat SQL_TIME_FORMAT = new ThreadLocalDateFormat(new SimpleDateFormat("HH:mm:ss"));
	private static final ThreadLocalDateFormat LONG_DATE_FORMAT = new ThreadLocalDateFormat(new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy"));
	private static final ThreadLocalDateFormat BASIC_DATE_FORMAT = new ThreadLocalDateFormat(new SimpleDateFormat("yyyyMMdd"));
	private static final ThreadLocalDateFormat DATE_OF_BIRTH_FORMAT = new ThreadLocalDateFormat(new SimpleDateFormat("dd/MM/yyyy"));
	/**
	 * Used with a new SimpleDateFormat in parseUTCText. The XXX part prints the default zone's
	 * offset, such as +10:00, or Z when the offset is zero.
	 */
	private static final String ISO8601_UTC_DateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
	private static final ThreadLocalDateFormat CONSISTENT_REPORT_FORMAT = new ThreadLocalDateFormat(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aaa"));
	private static final ThreadLocalDateFormat CONSISTENT_24_HOUR_REPORT_FORMAT = new ThreadLocalDateFormat(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));

	/**
	 * The first get() on a thread calls initialValue and stores a clone, and later gets on that
	 * thread return the same object. Any setting a caller changes on the returned format, such as
	 * its time zone, therefore stays for that thread's later callers.
	 */
	public static class ThreadLocalDateFormat extends ThreadLocal<DateFormat> {
		private final DateFormat dateFormat;

		public ThreadLocalDateFormat(DateFormat dateFormat) {
			this.dateFormat = dateFormat;
		}

		public DateFormat getFormat() {
			return get();
		}

		/**
		 * clone gives each thread a separate instance, so threads do not share the calendar and
		 * number-format state that SimpleDateFormat changes while formatting.
		 */
		protected DateFormat initialValue() {
			return (DateFormat) dateFormat.clone();
		}
	}

	public static final long MILLISEC_PER_SECOND = 1000;
	public static final long MILLISEC_PER_MINUTE = 60 * MILLISEC_PER_SECOND;
	public static final long MILLISEC_PER_HOUR = 60 * MILLISEC_PER_MINUTE;
	public static final long MILLISEC_PER_DAY = 24 * MILLISEC_PER_HOUR;
	/**
	 * 86,400 seconds, kept as an int, unlike the long millisecond constants above.
	 */
	public static final int SEC_PER_DAY = 24 * 60 * 60;
	
	/**
	 * The epoch instant, 1970-01-01T00:00:00 UTC.
	 */
	public static final Date MINIMUM_DATE = new Date(0);

	/**
	 * Days are numbered Monday=1 through Sunday=7, unlike Calendar, where SUNDAY=1. getDayOfWeek
	 * converts into this numbering.
	 */
	public static final int SUNDAY = 7;
	public static final int MONDAY = 1;
	public static final int TUESDAY = 2;
	public static final int WEDNESDAY = 3;
	public static final int THURSDAY = 4;
	public static final int FRIDAY = 5;
	public static final int SATURDAY = 6;

	/**
	 * 0 means not read yet. getCurrentYear fills it once and never refreshes it, so the process
	 * keeps the year of its first call.
	 */
	private static int currentYear = 0;
	/**
	 * This must stay below SIMPLE_TIME_FORMAT in the file. Static fields initialise in textual
	 * order, and the constructor copies SIMPLE_TIME_FORMAT into DOCKET_12H_CACHE, which would
	 * otherwise stay null.
	 */
	private static DateTimeUtils instance = new DateTimeUtils();
	/**
	 * 3,600,000. The product fits in an int before it is widened to long.
	 */
	private static final long MillisInAnHr = 1000 * 60 * 60;

	/**
	 * The index plus one is the month number, and toMonthInt relies on that order.
	 */
	public static final List<String> monthsAbbreviated = Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec");

	public static final List<String> daysOfMonth = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31");
	
	/**
	 * Expects exactly six space-separated tokens, shaped like Date.toString(): day, month,
	 * day-of-month, time, zone, year. It keeps tokens one to three and the sixth, so "Day Mon dd
	 * HH:mm:ss Zone yyyy" becomes "Day Mon dd yyyy". Any other token count returns the text
	 * "Invalid date".
	 */
	public static String formatDateForDisplay(String dateString) {
		StringTokenizer st = new StringTokenizer(dateString, " ");
		if (st.countTokens() == 6) {
			
			String result = "";
			result += st.nextToken() + " ";
			result += st.nextToken() + " ";
			result += st.nextToken() + " ";
			st.nextToken(); //discard time and time zone from output.
			st.nextToken();
			result += st.nextToken();
			
			return result;

		} else {
			return "Invalid date";
		}
	}
	
	/**
	 * Null gives null. Otherwise the result is dd/MM/yy hh:mm a, using the current thread's copy
	 * of DATE_FORMAT_CACHE.
	 */
	public static String formatDateForDisplay(Date date) {
		return date != null ? DateTimeUtils.getDateTimeFormat().format(date) : null;
	}
	
	public static String formatTimeForDisplay(Time time) {
		if (time != null) {
			Date date = new Date(time.getTime());
			return formatTimeForDisplay(date);
		} else {
			return null;
		}
	}
		
	/**
	 * Only the exact setting "12h" selects h:mm a; any other value gives HH:mm. For 14:05 the
	 * results are "2:05 PM" and "14:05". A null setting throws, because equals is called on the
	 * setting itself.
	 */
	public static String formatTimeForDisplay(Date date) {
		if (date == null)
			return null;
		
		//Checking the system setting.
    	if (BusinessInfo.getInstance().getDocketHourFormat().equals("12h")){
    		return instance.getDocket12HFormat().format(date);
    	} else {
    		return instance.getDocket24HFormat().format(date);
    	}		
	}
	
	/**
	 * Splits the span from start up to end into back-to-back periods of one unit of the range
	 * type's calendar field. Each label runs from a period's first day to the day before the next
	 * period starts. The loop runs while a period start is before end, so the last label can reach
	 * past end. A start that is not before end gives an empty list.
	 */
	public static List<String> getPreviousDateRange(Date start, Date end, ReportRangeType reportRangeType) {
		List<String> dateRange = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		while (start.before(end)) {
			// Adding one unit and then removing one day gives an inclusive last day. With a month
			// unit starting on the 1st, the label ends on that month's last day.
			cal.add(reportRangeType.getCalendarField(), 1);
			cal.add(Calendar.DATE, -1);
			Date subEnd = cal.getTime();
			dateRange.add(getStringRange(start, subEnd));
			// The next period starts the day after subEnd. Reassigning the local start leaves the
			// caller's Date unchanged.
			cal.setTime(subEnd);
			cal.add(Calendar.DATE, 1);
			start = cal.getTime();
		}
		return dateRange;
	}
	
	/**
	 * A new formatter is made on every call, so nothing here is shared between threads.
	 */
	private static String getStringRange(Date start, Date end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		return String.format("%s - %s", format.format(start), format.format(end));
	}

	/**
	 * Matches the three-letter abbreviation without regard to case and returns a two-digit month:
	 * "jan" gives "01" and "Oct" gives "10". Unmatched text, including full month names, is
	 * returned unchanged, and null comes back as null.
	 */
	public static String toMonthInt(String value) {
		for (int i = 0; i < monthsAbbreviated.size(); i++) {
			if (monthsAbbreviated.get(i).equalsIgnoreCase(value)) {
				// Indexes 0 to 8 are months 1 to 9, which need a leading zero. Returning straight
				// away stops the loop after the increment.
				if (i < 9) {
					i++;
					return "0" + i;
				} else {
					i++;
					return "" + i;
				}
			}
		}
		return value;
	}
	
	/**
	 * Only the time of day matters, because the Time built here is printed through its HH:mm:ss
	 * toString in the default zone.
	 */
	public static String convertToTwelveHourTime(Date date) {
		return convertToTwelveHourTime(new Time(date.getTime()));
	}

	/**
	 * Reads hours and minutes from Time.toString() and ignores seconds. Traces: 00:05 gives "12:05
	 * AM", 12:30 gives "12:30 PM", 13:07 gives "1:07 PM". The hour has no padding and the minutes
	 * always have two digits. If the tokens cannot be parsed, the raw toString is returned.
	 */
	public static String convertToTwelveHourTime(Time resultTime) {
		StringTokenizer st = new StringTokenizer(resultTime.toString(), ":");

		if (st.countTokens() == 3) {
			String result = "";
			try {
				int hours = Integer.parseInt(st.nextToken());
				int minutes = Integer.parseInt(st.nextToken());

				String amOrPm = "";
				// Noon counts as PM, and it keeps the hour 12 because only hours above 12 are
				// reduced below.
				if (hours >= 12) {
					amOrPm = "PM";
				} else {
					amOrPm = "AM";
				}

				// modify 24 hour format to 12 hour format
				if (hours > 12) {
					hours = hours - 12;
				} else if (hours == 0) {
					hours = 12;
				}

				result += hours + ":";

				// Minutes 0 to 9 get a leading zero, so 7 prints as "07".
				if (minutes > 9) {
					result += "";
				} else {
					result += "0";
				}

				result += minutes + " ";
				result += amOrPm;

				return result;
			} catch (NumberFormatException ne) {
				return resultTime.toString();
			}
		} else {
			return null;
		}
	}

	/**
	 * Splits the 12-hour text on spaces and colons into hour, minute and marker, and returns the
	 * unpadded hour ("1" for 13:07). It returns "-1" when there are not exactly three pieces.
	 */
	public static String getHoursFromTime(Time time) {
		String hour = "-1";
		String timeString = convertToTwelveHourTime(time);
		StringTokenizer st = new StringTokenizer(timeString, " :");
		if (st.countTokens() == 3) {
			hour = st.nextToken();
		}
		return hour;
	}

	/**
	 * Uses the same split as getHoursFromTime, so the minute always has two digits, such as "07".
	 * It returns "-1" when there are not three pieces.
	 */
	public static String getMinutesFromTime(Time time) {
		String minute = "-1";
		String timeString = convertToTwelveHourTime(time);
		StringTokenizer st = new StringTokenizer(timeString, " :");
		if (st.countTokens() == 3) {
			st.nextToken();
			minute = st.nextToken();
		}
		return minute;
	}

	/**
	 * Hours 12 to 23 give "PM" and 0 to 11 give "AM". A token count other than three, or an
	 * unparseable hour, gives "ERROR".
	 */
	public static String amOrPm(Time time) {

		StringTokenizer st = new StringTokenizer(time.toString(), ":");

		if (st.countTokens() == 3) {
			try {
				String hr = st.nextToken();
				int hour = Integer.parseInt(hr);
				if (hour > 11) {
					return "PM";
				} else {
					return "AM";
				}
			} catch (NumberFormatException ne) {
				return "ERROR";
			}
		} else {
			return "ERROR";
		}
	}
	
    /**
     * The current time in the default zone as dd/MM/yyyy HH:mm:ss on a 24-hour clock, using a new
     * formatter each call.
     */
    public static String getTimeStamp() {
    	Calendar cal = Calendar.getInstance(TimeZone.getDefault());
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    	sdf.setTimeZone(TimeZone.getDefault());
    	return sdf.format(cal.getTime());
	}

	/**
	 * Compares the calendar year, then the day of the year, both in the default zone. The time of
	 * day is ignored, so an earlier time today returns false.
	 */
	public static boolean dateIsBeforeToday(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		Calendar today = new GregorianCalendar();
		today.setTime(new Date(System.currentTimeMillis()));
		
		if (cal.get(GregorianCalendar.YEAR) < today.get(GregorianCalendar.YEAR)) {
			return true;
		}
		
		// This is reached only when the years are equal or the date's year is later, so the year
		// test here limits the check to the same year.
		if (cal.get(GregorianCalendar.DAY_OF_YEAR) < today.get(GregorianCalendar.DAY_OF_YEAR) && 
				cal.get(GregorianCalendar.YEAR) <= today.get(GregorianCalendar.YEAR)) {
			return true;
		}
		
		return false;
	}

	/**
	 * Mirrors dateIsBeforeToday: a later year, or a later day in the same year, is true, and a
	 * later time today is false.
	 */
	public static boolean dateIsAfterToday(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		Calendar today = new GregorianCalendar();
		today.setTime(new Date(System.currentTimeMillis()));
		
		if (cal.get(GregorianCalendar.YEAR) > today.get(GregorianCalendar.YEAR)) {
			return true;
		}
		
		if (cal.get(GregorianCalendar.DAY_OF_YEAR) > today.get(GregorianCalendar.DAY_OF_YEAR) && 
				cal.get(GregorianCalendar.YEAR) >= today.get(GregorianCalendar.YEAR)) {
			return true;
		}
		
		return false;
	}
	/**
	 * True when the year and the day of the year both match today in the default zone, whatever
	 * the time of day.
	 */
	public static boolean dateIsToday(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		Calendar today = new GregorianCalendar();
		today.setTime(new Date(System.currentTimeMillis()));
		
		if (cal.get(GregorianCalendar.YEAR) == today.get(GregorianCalendar.YEAR) && cal.get(GregorianCalendar.DAY_OF_YEAR) == today.get(GregorianCalendar.DAY_OF_YEAR)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Counts down from ten years before the current year. With current year Y and limit 3 the
	 * result is Y-10, Y-11, Y-12. A limit of zero gives an empty array, and a negative limit
	 * throws NegativeArraySizeException.
	 */
	public static String[] getYears(int limit) {
		Calendar cal = new GregorianCalendar();
		Date date = new Date(System.currentTimeMillis());
		cal.setTime(date);
		int year = cal.get(GregorianCalendar.YEAR);
		
		year -= 10;
		
		String[] years = new String[limit];
		
		for (int i = 0; i < limit; i++) {
			years[i] = (year - i) + "";
		}
				
		return years;
	}
	
	/**
	 * Changes the given calendar in place to 23:59:59.999 on its own date, and returns that same
	 * object.
	 */
	public static Calendar getEndOfDay(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		
		return cal;
	}

	/**
	 * Works on a fresh calendar, so the caller's Date is not changed.
	 */
	public static Date getEndOfDay(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		cal = getEndOfDay(cal);
		return cal.getTime();
	}

	/**
	 * Midnight at the start of the date's day in the default zone.
	 */
	public static Date getStartOfDay(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * Checks if the start time of a time range is less or equal the durationInMillis parameter.
	 * If the duration is more than 24 hours, it will return true.
	 */
	public static boolean timeIsWithinDuration (Date start, Date end, long durationInMillis) {
		
		// Any duration longer than a day returns true before any calendar work is done.
		if (durationInMillis > MILLISEC_PER_DAY) {
			return true;
		}
		
		Calendar startDate = Calendar.getInstance();
		startDate.setTime(start);
		Calendar endDate = Calendar.getInstance();
		endDate.setTime(end);
		
		// Only the hour and minute are copied onto cleared calendars. Both times then sit on the
		// same base day with no seconds, and the comparison is purely between times of day.
		Calendar _startDate = Calendar.getInstance();
		_startDate.clear();	
		_startDate.set(Calendar.HOUR_OF_DAY, startDate.get(Calendar.HOUR_OF_DAY));
		_startDate.set(Calendar.MINUTE, startDate.get(Calendar.MINUTE));
		
		Calendar _endDate = Calendar.getInstance();
		_endDate.clear();
		_endDate.set(Calendar.HOUR_OF_DAY, endDate.get(Calendar.HOUR_OF_DAY));
		_endDate.set(Calendar.MINUTE, endDate.get(Calendar.MINUTE));
		
		long startTime = _startDate.getTimeInMillis();
		long endTime = _endDate.getTimeInMillis();
		
		// A start time earlier in the day than the end is moved to the next day, so the start is
		// measured as at or after the end.
		if (startTime < endTime)
			startTime += MILLISEC_PER_DAY;
		
		if (startTime == endTime) {
			return true;

		} else if (startTime < endTime) {
			return false;
			
		} else {
			// Trace: start 23:00, end 22:00, two-hour duration gives 21:00, which is before 22:00,
			// so true. With 30 minutes it gives 22:30, so false. Times that are equal return true
			// at the check above.
			return ((startTime - durationInMillis) < endTime);
		}				
	}
	
	/**
	 * Compares only hour, minute, second and millisecond in the default zone and ignores the date.
	 * Equal times return false.
	 */
	public static boolean timeIsBefore(Date target, Date comparison) {
		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.setTime(target);

		Calendar comparisonCalendar = Calendar.getInstance();
		comparisonCalendar.setTime(comparison);

		int targetHourOfDay = targetCalendar.get(Calendar.HOUR_OF_DAY);
		int comparisonHourOfDay = comparisonCalendar.get(Calendar.HOUR_OF_DAY);

		if (targetHourOfDay < comparisonHourOfDay) {
			return true;
		} 
		else if (targetHourOfDay > comparisonHourOfDay) {
			return false;
		}

		int targetMinute = targetCalendar.get(Calendar.MINUTE);
		int comparisonMinute = comparisonCalendar.get(Calendar.MINUTE);

		if (targetMinute < comparisonMinute) {
			return true;
		} 
		else if (targetMinute > comparisonMinute) {
			return false;
		}

		int targetSeconds = targetCalendar.get(Calendar.SECOND);
		int comparisonSeconds = comparisonCalendar.get(Calendar.SECOND);

		if (targetSeconds < comparisonSeconds) {
			return true;
		} 
		else if (targetSeconds > comparisonSeconds) {
			return false;
		}

		int targetMillis = targetCalendar.get(Calendar.MILLISECOND);
		int comparisonMillis = comparisonCalendar.get(Calendar.MILLISECOND);

		if (targetMillis < comparisonMillis) {
			return true;
		} 
		else {
			return false;
		}
	}
	
	/**
	 * True only when all four time-of-day fields match. The dates may differ.
	 */
	public static boolean timeIsEqual(Date target, Date comparison) {
		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.setTime(target);

		int targetHourOfDay = targetCalendar.get(Calendar.HOUR_OF_DAY);

		int targetMinute = targetCalendar.get(Calendar.MINUTE);

		int targetSeconds = targetCalendar.get(Calendar.SECOND);

		int targetMillis = targetCalendar.get(Calendar.MILLISECOND);

		// --------------------
		Calendar temp = Calendar.getInstance();
		temp.setTime(comparison);

		int tempHourOfDay = temp.get(Calendar.HOUR_OF_DAY);

		int tempMinute = temp.get(Calendar.MINUTE);

		int tempSeconds = temp.get(Calendar.SECOND);

		int tempMillis = temp.get(Calendar.MILLISECOND);

		return targetHourOfDay == tempHourOfDay
				&& targetMinute == tempMinute
				&& targetSeconds == tempSeconds
				&& targetMillis == tempMillis;
	}
	
	/**
	 * After means neither before nor equal. The swapped arguments in the equality call do not
	 * matter, because equality is symmetric.
	 */
	public static boolean timeIsAfter(Date target, Date comparison) {
		return !timeIsBefore(target, comparison) && !timeIsEqual(comparison, target);
	}
	
	/**
	 * Takes the date from date and the hour, minute and second from time, and forces milliseconds
	 * to zero. combineDateAndTime copies milliseconds and accepts a null date.
	 */
	public static Date mergeDateAndTime(Date date, Date time) {
		Calendar dateCal = Calendar.getInstance();
		Calendar timeCal = Calendar.getInstance();
		dateCal.setTime(date);
		timeCal.setTime(time);
		
		dateCal.set(GregorianCalendar.HOUR_OF_DAY, timeCal.get(GregorianCalendar.HOUR_OF_DAY));
		dateCal.set(GregorianCalendar.MINUTE, timeCal.get(GregorianCalendar.MINUTE));
		dateCal.set(GregorianCalendar.SECOND, timeCal.get(GregorianCalendar.SECOND));
		dateCal.set(GregorianCalendar.MILLISECOND, 0);
		return dateCal.getTime();
	}

	/**
	 * Counts three months back from now. Calendar.add clamps the day, so the 31st becomes the last
	 * day of a shorter month.
	 */
	public static Date getThreeMonthsAgo() {
		Calendar threeMonthsAgo = getThreeMonthsAgoCal();
		return threeMonthsAgo.getTime();
	}
	
    public static Calendar getOneMonthAgoCal() {
    	Calendar oneMonthAgo = Calendar.getInstance();
    	oneMonthAgo.add(Calendar.MONTH, -1);
    	return oneMonthAgo;
    }
	
	/**
	 * The first of the month at midnight, in the default zone.
	 */
	public static Calendar getStartOfMonth(Date date) {
		Calendar startOfMonth = Calendar.getInstance();
		startOfMonth.setTime(date);
		startOfMonth.set(Calendar.DATE, 1);
		clearTimePart(startOfMonth);
		return startOfMonth;
	}
	
	public static Calendar getStartOfYear(Date date) {
		Calendar startOfYear = Calendar.getInstance();
		startOfYear.setTime(date);
		startOfYear.set(Calendar.DAY_OF_YEAR, 1);
		clearTimePart(startOfYear);
		return startOfYear;
	}
	
	/**
	 * The financial year starts on 1 July. January to June belong to the year that began the
	 * previous July, so a March date gives 1 July of the prior year and an August date gives 1
	 * July of its own year.
	 */
	public static Calendar getStartOfFinancialYear(Date date) {
		Calendar startOfYear = Calendar.getInstance();
		startOfYear.setTime(date);
		int month = startOfYear.get(Calendar.MONTH);
		if (month < Calendar.JULY) {
			// The year is moved before the month and day are set, so the result lands on the July
			// that starts this financial year.
			startOfYear.add(Calendar.YEAR, -1);
		}
		
		startOfYear.set(Calendar.MONTH, Calendar.JULY);
		startOfYear.set(Calendar.DAY_OF_MONTH, 1);
		clearTimePart(startOfYear);
		return startOfYear;
	}

	/**
	 * Returns 30 June at 23:59:59.999. Dates from July onward roll to the following June.
	 */
	public static Calendar getEndOfFinancialYear(Date date) {
		Calendar endOfYear = Calendar.getInstance();
		endOfYear.setTime(date);
		int month = endOfYear.get(Calendar.MONTH);
		
		if (month >= Calendar.JULY) {
			endOfYear.add(Calendar.YEAR, +1);
		}
		
		endOfYear.set(Calendar.MONTH, Calendar.JUNE);
		endOfYear.set(Calendar.DAY_OF_MONTH, 30);
		return getEndOfDay(endOfYear);
	}
	
	public static Calendar getThreeMonthsAgoCal() {
		Calendar threeMonthsAgo = Calendar.getInstance();
		threeMonthsAgo.add(Calendar.MONTH, -3);
		return threeMonthsAgo;
	}
	
	public static Calendar getTwelveMonthsAgoCal() {
		Calendar twelveMonthsAgo = Calendar.getInstance();
		twelveMonthsAgo.add(Calendar.MONTH, -12);
		return twelveMonthsAgo;
	}
	
	public static Date getTwelveMonthsAgo() {
		Calendar twelveMonthsAgo = getTwelveMonthsAgoCal();
		return twelveMonthsAgo.getTime();
	}

	/**
	 * selectedMonth is Calendar's zero-based month, so 0 is January. The start is midnight on the
	 * 1st. The end is the last day at 23:59:59 with milliseconds left at 0 by clear(), so it is
	 * not the .999 that getEndOfDay gives.
	 */
	public static Date[] getMonthlyDateRange(int selectedYear, int selectedMonth) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(selectedYear, selectedMonth, 1, 0, 0, 0);
		Date rangeStart = cal.getTime();
		int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	
		cal.set(Calendar.DAY_OF_MONTH, maxDays);
		cal.set(Calendar.HOUR_OF_DAY, cal.getActualMaximum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getActualMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getActualMaximum(Calendar.SECOND));
		Date rangeEnd = cal.getTime();
	
		Date[] dateRange = { rangeStart, rangeEnd };
		
		return dateRange;
	}
	
	/**
	 * Steps back one month first, clamped like any Calendar.add, then takes the end of that month.
	 */
	public static Calendar getEndOfPreviousMonth (Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, -1);
		return getEndOfMonth(calendar.getTime());
	}
	
	/**
	 * The last day of the date's month at 23:59:59. Milliseconds keep the input's value because
	 * they are never set.
	 */
	public static Calendar getEndOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
		calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
		return calendar;
	}
	

	/**
	 * @return the date and time format dd/MM/yy hh:mm a
	 */
	public static DateFormat getDateTimeFormat() {
		return DATE_FORMAT_CACHE.getFormat();
	}

	public static DateFormat getMediumDateFormat() {
		return MEDIUM_CACHE.getFormat();
	}
	
	/**
	 * A new instance on every call, so the caller owns it and may change it.
	 */
	public static DateFormat getDateMonthYearFormat() {
		return new SimpleDateFormat("dd/MM/yyyy");
	}

	public static DateFormat getShortDateFormat() {
		return SHORT_CACHE.getFormat();
	}
	
	public static DateFormat getVeryShortDateFormat() {
		return VERY_SHORT_CACHE.getFormat();
	}
	
	/**
	 * Points to the same ThreadLocal as SIMPLE_TIME_FORMAT. On one thread, getDocket12HFormat and
	 * getSimpleTimeFormat return the same object.
	 */
	private final ThreadLocalDateFormat DOCKET_12H_CACHE = SIMPLE_TIME_FORMAT;
	public DateFormat getDocket12HFormat() {
		return DOCKET_12H_CACHE.getFormat();
	}
	
	/**
	 * An instance field, reached through the static instance by both getDocket24HFormat and
	 * get24HFormat. On one thread they share one HH:mm object.
	 */
	private final ThreadLocalDateFormat DOCKET_24H_CACHE = new ThreadLocalDateFormat(new SimpleDateFormat("HH:mm"));
	public DateFormat getDocket24HFormat() {
		return instance.DOCKET_24H_CACHE.getFormat();
	}
	
	public static DateFormat get24HFormat () {
		return instance.DOCKET_24H_CACHE.getFormat();
	}
	
	public static DateFormat getLongFormat() {
		return LONG_CACHE.getFormat();
	}
	
	public static DateFormat getSimpleTimeFormat() {
		return SIMPLE_TIME_FORMAT.getFormat();
	}
	
	public static DateFormat getDayOfWeekFormat(){
		return DAY_OF_WEEK.getFormat();
	}
	
	/**
	 * Converts the given time duration in milliseconds to a readable Time object
	 * in the format HH:mm:ss
	 * 
	 * @return Time in format HH:mm:ss regardless of the System/OS time format used
	 */
	public static Time longDurationToTime(long timeDuration) {
		// Subtracting the raw offset makes Time.toString in the default zone print the duration as
		// a clock reading. For example, 90 minutes prints as 01:30:00.
		long milisAfterOffset = timeDuration - Calendar.getInstance().getTimeZone().getRawOffset();
		return new Time(milisAfterOffset);
	}
	
	/**
	 * Converts the given HH:mm:ss time to it's long milliseconds representation, 
	 * adjusted by the raw offset of the default time zone
	 * 
	 * @return the duration in milliseconds
	 */
	public static long timeDurationToLong(Time timeDuration) {
		// The inverse of longDurationToTime: adding the same raw offset back turns a Time made
		// there into the original millisecond duration.
		return timeDuration.getTime() + Calendar.getInstance().getTimeZone().getRawOffset();
	}
	
	public static Date cleanDatePart (Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Clears year, month, date, second and millisecond but keeps hour and minute. When
		// getTime() recomputes, Calendar resolves the cleared fields itself.
		cleanDatePart(cal);
		return cal.getTime();
	}
	
	/**
	 * Clears the calendar year, month, date, seconds and miliseconds 
	 */
	public static Calendar cleanDatePart(Calendar c) {
		c.clear(Calendar.YEAR);
		c.clear(Calendar.MONTH);
		c.clear(Calendar.DATE);
		c.clear(Calendar.SECOND);
		c.clear(Calendar.MILLISECOND);	
		return c;
	}

	/**
	 * Returns the given date with hours, minutes, seconds and milliseconds 
	 * set to zero
	 */
	public static Date clearTimePart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		clearTimePart(c);
		return c.getTime();
	}

	/**
	 * Sets the given calendar objects hours, minutes, seconds and milliseconds 
	 * to zero
	 */
	public static void clearTimePart(Calendar c) {
		// The time fields are set to zero rather than cleared. The getTime() call below makes the
		// calendar recompute at once, so later field reads see normalised values.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);	
		c.getTime();
	}

	/**
	 * Sets the given calendar object hours, minutes, seconds and milliseconds 
	 * to its last possible value
	 */
	public static Calendar lastMillisecond(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);	
		// getTime() forces recomputation so the returned calendar's fields are already normalised
		// to 23:59:59.999.
		c.getTime();
		return c;
	}

	/**
	 * Seconds and milliseconds are cleared, truncating it to the minute.
	 */
	public static Date clearSeconds(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Clearing the fields makes them resolve to zero, so 14:05:42.123 becomes 14:05:00.000.
		c.clear(Calendar.SECOND);	
		c.clear(Calendar.MILLISECOND);	
		return c.getTime();
	}

	/**
	 * Any milliseconds are set to zero, truncating it.
	 */
	public static Date clearMillis(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.clear(Calendar.MILLISECOND);	
		return c.getTime();
	}

	/**
	 * Converts a Date object to a Calendar, or null for a null date.
	 */
	public static Calendar toCal(Date date) {
		// The getTime() call below forces the fields to be computed from the Date before the
		// calendar is returned.
		if (date == null) return null;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.getTime();
		return cal;
	}
	
	/**
	 * Duplicates the given date into a calendar object
	 */
	public static Calendar getCalendar(Date date){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
	
	/**
	 * Calculates the time period between the two given dates
	 */
	public static long getDifferenceInMillisecs(Date fromDate, Date toDate) {
		// Positive when toDate is later and negative when it is earlier. No absolute value is
		// taken.
		return toDate.getTime() - fromDate.getTime();
	}
	
	/**
	 * Formats the given duration in milliseconds as hours and minutes.
	 */
	public static String getHoursMinutesForPeriod(long milliSeconds) {
		// The format has two placeholders, so String.format ignores the extra seconds argument and
		// only hours and minutes print.
		return getHoursMinutesSecondsForPeriod(milliSeconds, "%02d:%02d");
	}

	/**
	 * Formats the given duration in milliseconds as hours, minutes and seconds.
	 */
	public static String getHoursMinutesSecondsForPeriod(long milliSeconds) {
		return getHoursMinutesSecondsForPeriod(milliSeconds, "%02d:%02d:%02d");
	}
	
	private static String getHoursMinutesSecondsForPeriod(long milliSeconds, String format) {
		// Hours do not wrap at 24. 90,061,000 ms is 90,061 s, which is 1 second over 1,501
		// minutes, which is 1 minute over 25 hours, giving "25:01:01".
		long durationInSeconds = milliSeconds / MILLISEC_PER_SECOND;
		long durationInRemainingSeconds = durationInSeconds % 60;
		long durationInMinutes = (milliSeconds / MILLISEC_PER_MINUTE) % 60;
		long durationInHours   = (milliSeconds / MILLISEC_PER_HOUR);
		return String.format(format, durationInHours, durationInMinutes, durationInRemainingSeconds);
	}
	
	public static Date getStartDateForThisWeek() {
		Calendar currentWeek = Calendar.getInstance();
		Date currentDate     = currentWeek.getTime();
		return getStartDateForWeek(currentDate);
	}

	public static Date getStartDateForLastWeek() {
		Calendar lastWeek = Calendar.getInstance();
		// Moving DAY_OF_WEEK back by 7 goes back exactly one week, so the week-start rule then
		// picks the previous Monday.
		lastWeek.add(Calendar.DAY_OF_WEEK, -7);
		Date lastWeekDate = lastWeek.getTime();
		return getStartDateForWeek(lastWeekDate);
	}
	
	/**
	 * Weeks start on Monday whatever the locale. Sunday steps back six days. Tuesday to Saturday
	 * step back the Calendar day number minus 2, so Thursday (5) steps back 3. The result is
	 * midnight of that Monday.
	 */
	public static Date getStartDateForWeek(Date date) {
		boolean isSunday, isMonday;
		Calendar cal = getCalendar(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		isSunday = Calendar.SUNDAY == dayOfWeek;
		isMonday = Calendar.MONDAY == dayOfWeek;

		if (isSunday) cal.add(Calendar.DATE, -6);
		else if (!isMonday) cal.add(Calendar.DATE, -(cal.get(Calendar.DAY_OF_WEEK) - 2));      
		return getStartOfDay(cal.getTime());
	}
	
	public static Date getEndDateForWeek(Date date) {
		Calendar c = Calendar.getInstance();
		// Adds six days to the Monday midnight, which gives Sunday at 00:00 rather than the end of
		// that day.
		c.setTime(getStartDateForWeek(date));
		c.add(Calendar.DAY_OF_WEEK, 6);
		return c.getTime();
	}
	
	public static int getCurrentYear() {
		// Zero is the not-yet-read marker. Once it is filled, the cached year is returned for the
		// rest of the process.
		if (currentYear == 0) {
			Calendar cal = Calendar.getInstance();
			currentYear = cal.get(Calendar.YEAR);
		}
		return currentYear;
	}
	
	public static String toHoursMinutes (long durationInMilis) {	
		TimeLength tl = new TimeLength(durationInMilis);
		// Hours come first, followed by ":", and minutes are zero-padded. Zero-valued fields are
		// kept, so the text keeps the same shape for any duration.
		tl.setSequence(TimeLength.TimeParams.HOURS, TimeLength.TimeParams.MINUTES);
		tl.setParamFormat(TimeLength.TimeParams.HOURS,  ":");
		tl.setLeadingZeros(TimeLength.TimeParams.MINUTES, true);
		tl.setShowZeroFields(true);
		return tl.toString();
	}

	public static String toMinutesSeconds (long durationInMilis) {
		TimeLength tl = new TimeLength(durationInMilis);
		// Minutes then seconds, separated by ":", with both zero-padded and zero fields kept.
		tl.setSequence(TimeLength.TimeParams.MINUTES, TimeLength.TimeParams.SECONDS);
		tl.setParamFormat(TimeLength.TimeParams.MINUTES,  ":");
		tl.setLeadingZeros(TimeLength.TimeParams.MINUTES, true);
		tl.setLeadingZeros(TimeLength.TimeParams.SECONDS, true);
		tl.setShowZeroFields(true);
		return tl.toString();
	}
	
	/**
	 * Shifts the given time by the difference between the source and target zone offsets,
	 * so that a time given in the source zone shows the same fields in the target zone.
	 */
	public static Date convertToTimeZoneRetainFields(long milliDate, TimeZone sourceZone, TimeZone targetZone ){
		long adjustedDate = milliDate;
		// Both branches give milliDate plus the source offset minus the target offset. Each offset
		// is taken at milliDate itself, so it includes daylight saving where the zone has it. A
		// source of GMT and a target of +10 hours move the time 10 hours earlier.
		long regionOffset = sourceZone.getOffset(milliDate);
		long sysDefaultOffset = targetZone.getOffset(milliDate);
		
		if (regionOffset > sysDefaultOffset){
			adjustedDate += (regionOffset - sysDefaultOffset); 
		}else{
			adjustedDate -= (sysDefaultOffset - regionOffset); 
		}

		return new Date(adjustedDate);
	}
	
	/**
	 * Takes a /Date(milliseconds+offset)/ string in GMT and converts it to a date in the
	 * system time zone, or null if it cannot be parsed.
	 */
	public static Date parseDateStringIntoLocalDate(String dateString){
		
		//Extracts the milliseconds from the /Date(...)/ format
		Pattern p = Pattern.compile("\\/(Date\\((.*?)([\\+\\-].*)?\\))\\/");
	    // Replaces each whole "/Date(...)/" token with group 2, the digits before any sign. The
	    // offset suffix is dropped, so "/Date(1000+1000)/" becomes "1000". A leading minus is read
	    // as the offset, so "/Date(-5)/" leaves an empty string.
	    Matcher m = p.matcher(dateString.toString());
	    dateString = m.replaceAll("$2");
		
		long dateInLong = 0;

		try{
			// Text left around the match, or an empty result, fails to parse. That is logged at
			// debug level and the method returns null.
			dateInLong = new Long(dateString);
		}catch(Exception e){
			MelveFen.LOG.debug("Invalid date format! ", e);
			return null;
		}
		
		// GMT is the source and the default zone is the target, so for a default zone at +10:00
		// the result is 10 hours before the parsed instant.
		TimeZone defaultTimeZone = TimeZone.getTimeZone("GMT");
		TimeZone systemTimeZone = Calendar.getInstance().getTimeZone();
		
		//Converts it from GMT to the system time zone.
		return DateTimeUtils.convertToTimeZoneRetainFields(dateInLong, defaultTimeZone, systemTimeZone);
	}
	
	// converts the date and timezone into a /Date(milliseconds from epoch + timezone offset) / format
	public static String buildDateString(Date dateString, TimeZone systemTimeZone){
		long date = dateString.getTime();
		TimeZone defaultTimeZone = TimeZone.getTimeZone("GMT");
		
		// Whole hours of systemTimeZone's offset at this instant. Integer division truncates, so
		// +9:30 becomes 9 and the suffix reads +0900.
		int hours = convertMillisToHours(systemTimeZone.getOffset(date));		
		StringBuilder sb = new StringBuilder("/Date(");
		
		//Proper date adjust to the default GMT time zone.
		date = date + (Calendar.getInstance().getTimeZone().getOffset(date) - defaultTimeZone.getOffset(date));
		
		sb.append(date);
		// Zero counts as positive, so a GMT zone gives "+0000". -5 hours gives "-0500" and +10
		// gives "+1000".
		if (hours < 0) {
			sb.append("-");
		}else{
			sb.append("+");
		}
		
		if (hours < 10 && hours > -10){
			sb.append("0");
		}
		
		sb.append(Math.abs(hours)).append("00)/");

		return sb.toString();
	}
	// converts the date into a date format
	public static String buildDateString(Date dateString) {
		// Applies the same default-zone shift as the overload above but adds no offset suffix,
		// giving "/Date(millis)/".
		long date = dateString.getTime();
		
		StringBuilder sb = new StringBuilder("/Date(");
		//Proper date adjust to the default GMT time zone. 
		date = date + (Calendar.getInstance().getTimeZone().getOffset(date) - TimeZone.getTimeZone("GMT").getOffset(date));
		
		sb.append(date);
		sb.append(")/");
		
		return sb.toString();
	}
	
	private static int convertMillisToHours(long millisecsToConvert){
		// Division truncates toward zero, so -5.5 hours becomes -5.
		return (int)(millisecsToConvert / MillisInAnHr);
	}
	
	public static Date combineDateAndTime(Date date, Date time) {
		Calendar selectedDate = Calendar.getInstance();
		
		// A null date keeps the calendar at the current date, so only the time comes from time. A
		// null time throws when it is passed to setTime.
		if (date != null) {
			selectedDate.setTime(date);
		}
		
		Calendar selectedTime   = Calendar.getInstance();
		selectedTime.setTime(time);
				
		selectedDate.set(Calendar.HOUR_OF_DAY, selectedTime.get(Calendar.HOUR_OF_DAY));
		selectedDate.set(Calendar.MINUTE, selectedTime.get(Calendar.MINUTE));
		selectedDate.set(Calendar.SECOND, selectedTime.get(Calendar.SECOND));
		selectedDate.set(Calendar.MILLISECOND, selectedTime.get(Calendar.MILLISECOND));
		
		return selectedDate.getTime();
	}
	
	public static List<Date> getDaysBetween(Date from, Date to) {
		// Rejects null bounds and any range where from is not strictly before to.
		if (from == null || to == null) {
			throw new IllegalArgumentException("Cannot make a date list with an invalid range");	
		} 
		else if (!from.before(to)) {
			throw new IllegalArgumentException("From must come before to to make a date range.");
		}

		// Starts at midnight of from's day and adds one Date per day while the day is at or before
		// to. Monday 15:00 to Wednesday 09:00 gives midnight of Monday, Tuesday and Wednesday.
		Calendar cal = toCal(clearTimePart(from));
		List<Date> ret = new ArrayList<Date>();		
		Date next = cal.getTime();
		
		while (next.before(to) || next.equals(to)) {
			ret.add(next);			
			cal.add(Calendar.DATE, 1);
			next = cal.getTime();
		}

		return ret;
	}
	
	public static int getWeekOfYear(Date date){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// Week numbers follow this calendar's first day of the week and minimum days in the first
		// week, both taken from the default locale.
		return cal.get(Calendar.WEEK_OF_YEAR);
	}
	
	public static void configCalendarWeekDetails(Calendar cal, int firstDayOfWeek, int minimalDaysInFirstWeek){
		cal.setFirstDayOfWeek(firstDayOfWeek);
		cal.setMinimalDaysInFirstWeek(minimalDaysInFirstWeek);
	}
	
	public static void resetConfigCalendarWeekDetails(Calendar cal){
		// Resets to Sunday with a one-day first week. This is not necessarily the locale's value
		// that configCalendarWeekDetails replaced.
		cal.setFirstDayOfWeek(Calendar.SUNDAY);
		cal.setMinimalDaysInFirstWeek(1);
	}
	
	public static DateFormat getSQLDateFormat() {
		return SQL_DATE_FORMAT.getFormat();
	}
	
	public static DateFormat getSQLTimestampFormat() {
		return SQL_TIMESTAMP_FORMAT.getFormat();
	}
	
	public static DateFormat getSQLTimeFormat() {
		return SQL_TIME_FORMAT.getFormat();
	}
	
	public static Integer getDayOfWeek(Date date){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		// Converts Calendar's Sunday=1 to Saturday=7 into this class's numbering: Monday (2)
		// becomes 1, Saturday (7) becomes 6, and Sunday becomes 7.
		if (dayOfWeek == Calendar.SUNDAY){
			return DateTimeUtils.SUNDAY;
		}else {
			return dayOfWeek - 1;
		}
	}
	
	/**
	 * field is a Calendar field constant. Calendar.add carries overflow into larger fields, so
	 * adding 90 minutes moves the hour as well.
	 */
	public static Date addTime(Date date, int field, int amount) {
		if (date == null) {
			throw new IllegalArgumentException("Date input cannot be NULL!");
		}
		
		Calendar cal = getCalendar(date);
		cal.add(field, amount);		
		return cal.getTime();
	}
	
	public static DateFormat getBasicDateFormat() {
		return BASIC_DATE_FORMAT.getFormat();
	}
	
	public static String getBasicDateString(Date date) {
		if (date == null) {
			throw new IllegalArgumentException("Date input cannot be NULL!");
		}
		// yyyyMMdd in the default zone, using the current thread's formatter.
		return BASIC_DATE_FORMAT.getFormat().format(date);
	}
	
	public static DateFormat getDateOfBirthFormat() {
		return DATE_OF_BIRTH_FORMAT.getFormat();
	}
	
	public static DateFormat getConsistentReportFormat() {
		return CONSISTENT_REPORT_FORMAT.getFormat();
	}
	
	public static DateFormat getConsistent24HourReportDateFormat() {
		return CONSISTENT_24_HOUR_REPORT_FORMAT.getFormat();
	}

	/**
	 * Iterates from the given starting date till it finds the next Sunday
	 */
	public static Date getNextSundayDay(Calendar cal) {
		// Always moves forward. A Sunday first steps one day so the following Sunday is returned,
		// and at most seven days are added. The caller's calendar is changed in place and its time
		// of day is kept.
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			cal.add(Calendar.DATE, 1);
		}		
		
		while(cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			cal.add(Calendar.DATE, 1);
		}
		
		return cal.getTime();
	}	
	
	public static String getLongDateString(Date date) {
		if (date == null) {
			throw new IllegalArgumentException("Date input cannot be NULL!");
		}
		// EEE MMM dd HH:mm:ss yyyy, using the current thread's formatter.
		return LONG_DATE_FORMAT.getFormat().format(date);
	}
	
	/**
	 * Rounds the minutes of the time to the set parameter.
	 * 
	 * For e.g, if minutesToRoundTo is set to 15 minutes:
	 * 
	 * 14:01:00 = 14:00:00
	 * 14:06:00 = 14:00:00
	 * 14:07:00 = 14:00:00
	 * 14:08:00 = 14:15:00
	 */
	public static Time roundToMinutes(Time date, int minutesToRoundTo) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		// The Calendar overload does the rounding. Seconds and milliseconds are not touched.
		cal = DateTimeUtils.roundToMinutes(cal, minutesToRoundTo);
		return new Time(cal.getTimeInMillis());
	}
	
	public static Calendar roundToMinutes(Calendar cal, int minutesToRoundTo) {
		int minutesAtTime = cal.get(Calendar.MINUTE);
		// With 15: minute 8 gives boundary 0 with remainder 8, which is more than 15/2 = 7, so it
		// rounds to 15. Minute 52 stays at 45. Minute 53 becomes 60, and the lenient calendar
		// carries that into the next hour at :00. A zero step throws ArithmeticException.
		int minutesBoundary = (minutesAtTime / minutesToRoundTo) * minutesToRoundTo;
		if ((minutesAtTime % minutesToRoundTo) > minutesToRoundTo / 2) {
			minutesBoundary += minutesToRoundTo;
		}
		cal.set(Calendar.MINUTE, minutesBoundary);		
		return cal;
	}

	public static Time addMinutesToTime(Time origTime, int minutes) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(origTime);
		// A negative value subtracts minutes. Crossing midnight also moves the date held in the
		// Time.
		cal.add(Calendar.MINUTE, minutes);
		return new Time(cal.getTimeInMillis());
	}
	/**
	 * Compares two dates, ignoring the time of day unless includeTime is set.
	 */
	public static int compareDates(Date start, Date finish, boolean includeTime) {
		if (start == null || finish == null) {
			throw new IllegalArgumentException("The given date parameters cannot be null! " + "Date: " + start + "Another Date: " + finish);
		}
		
		// Without time, both dates are reduced to midnight, so any two times on the same day
		// compare as equal. The result is Date.compareTo's negative, zero or positive.
		if (!includeTime) {
			return clearTimePart(start).compareTo(clearTimePart(finish));
		}
		
		return start.compareTo(finish);
	}
	/**
	 * See <code>computeElapsedTimeString</code>.
	 */
	public static String convertToReadableTime(long elapsedMilliseconds) {
		return computeElapsedTimeString(elapsedMilliseconds, false);
	}
	
	public static String computeElapsedTimeString(long timeInMilliseconds, boolean excludeHrsAndMinWhenZero) {
		
		// 3,725,000 ms is 1 hour with 125,000 ms left over, which is 2 minutes and 5 seconds,
		// giving "1hr 2min 5sec". Zero gives an empty string.
		long elapsedHours = timeInMilliseconds / DateTimeUtils.MILLISEC_PER_HOUR;
		long remainingMilliseconds = timeInMilliseconds % DateTimeUtils.MILLISEC_PER_HOUR;
		long elapsedMinutes = remainingMilliseconds / DateTimeUtils.MILLISEC_PER_MINUTE;
		long elapsedSeconds = remainingMilliseconds % DateTimeUtils.MILLISEC_PER_MINUTE / DateTimeUtils.MILLISEC_PER_SECOND;
		
		StringBuilder sb = new StringBuilder();
		
		if (elapsedHours != 0){
			sb.append(elapsedHours).append("hr ");
		}
		
		if (elapsedMinutes != 0){
			sb.append(elapsedMinutes).append("min ");
		}
		
		// With the flag set, seconds appear only when minutes are zero, so 3,725,000 ms gives "1hr
		// 2min" and 3,605,000 ms gives "1hr 5sec".
		if (excludeHrsAndMinWhenZero){
			if (elapsedSeconds != 0 && elapsedMinutes == 0) {
				sb.append(elapsedSeconds).append("sec");
			}
		}else{
			if (elapsedSeconds != 0) {
				sb.append(elapsedSeconds).append("sec");
			}
		}
		
		// trim removes the trailing space left when the last part printed is hours or minutes.
		return sb.toString().trim();
	}
	
	public static void rebuildDateFormatCache() {
		// Only the calling thread's MEDIUM and SHORT formats are replaced, with ones for the
		// current default locale. Other threads and the other caches keep what they already hold.
		MEDIUM_CACHE.set(DateFormat.getDateInstance(DateFormat.MEDIUM));
		SHORT_CACHE.set(DateFormat.getDateInstance(DateFormat.SHORT));
	}
	
	public static String parseUTCText(Date date) {
		// A new formatter on every call, in the default zone. The output looks like
		// "yyyy-MM-ddTHH:mm:ss.SSS+10:00".
		return new SimpleDateFormat(ISO8601_UTC_DateFormat).format(date);
	}
	
}
