package au.com.melvefen.util;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>ReportDateRange class.</p>
 */
public class ReportDateRange
{
	private final int FIRST_DAY_OF_MONTH = 1;
	private final int FIRST_MONTH_OF_YEAR = 0;
	private Date startDate;
	private Date endDate;

	/**
	 * <p>Constructor for ReportDateRange.</p>
	 *
	 * @param startDate a {@link java.util.Date} object.
	 * @param endDate a {@link java.util.Date} object.
	 */
	public ReportDateRange(Date startDate, Date endDate)
	{
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * <p>subtractYear.</p>
	 *
	 * @param date a {@link java.util.Date} object.
	 * @return a {@link java.util.Date} object.
	 */
	private Date subtractYear(Date date)
	{
		// roll changes only the year field, stepping it back by one and leaving the month, day and
		// time as they are.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.roll(Calendar.YEAR, -1);
		return calendar.getTime();
	}

	/**
	 * <p>getStartOfYear.</p>
	 *
	 * @param date a {@link java.util.Date} object.
	 * @return a {@link java.util.Date} object.
	 */
	private Date getStartOfYear(Date date)
	{
		// Only the day and month are reset, so the time of day of the input is kept.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, FIRST_DAY_OF_MONTH);
		calendar.set(Calendar.MONTH, FIRST_MONTH_OF_YEAR);
		return calendar.getTime();
	}

	/**
	 * <p>getToDate.</p>
	 *
	 * @return a {@link au.com.melvefen.util.DateRange} object.
	 */
	public DateRange getToDate()
	{
		return new DateRangeImpl(startDate, endDate);
	}

	/**
	 * <p>getLastYearToDate.</p>
	 *
	 * @return a {@link au.com.melvefen.util.DateRange} object.
	 */
	public DateRange getLastYearToDate()
	{
		return new DateRangeImpl(subtractYear(startDate), subtractYear(endDate));
	}

	/**
	 * <p>getYearToDate.</p>
	 *
	 * @return a {@link au.com.melvefen.util.DateRange} object.
	 */
	public DateRange getYearToDate()
	{
		return new DateRangeImpl(getStartOfYear(startDate), endDate);
	}

	/**
	 * <p>getPreviousYearToDate.</p>
	 *
	 * @return a {@link au.com.melvefen.util.DateRange} object.
	 */
	public DateRange getPreviousYearToDate()
	{
		// Runs from the start of the year before startDate's year to endDate minus one year.
		return new DateRangeImpl(getStartOfYear(subtractYear(startDate)), subtractYear(endDate));
	}
}
