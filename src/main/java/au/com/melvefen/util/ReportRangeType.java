package au.com.melvefen.util;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>ReportRangeType class.</p>
 */
public enum ReportRangeType
{
	/**
	 * Each constant holds the Calendar field it maps to: MONTH or WEEK_OF_YEAR.
	 */
	Monthly(Calendar.MONTH),
	Weekly(Calendar.WEEK_OF_YEAR);
	private int calendarField;

	/**
	 * <p>Constructor for ReportRangeType.</p>
	 *
	 * @param calenderField a int.
	 */
	ReportRangeType(int calenderField)
	{
		this.calendarField = calenderField;
	}

	/**
	 * <p>Getter for the field <code>calendarField</code>.</p>
	 *
	 * @return a int.
	 */
	public int getCalendarField()
	{
		return calendarField;
	}

	/**
	 * <p>getReportDateRange.</p>
	 *
	 * @param startDate a {@link java.util.Date} object.
	 * @param endDate a {@link java.util.Date} object.
	 * @return a {@link au.com.melvefen.util.ReportDateRange} object.
	 */
	public ReportDateRange getReportDateRange(Date startDate, Date endDate)
	{
		return new ReportDateRange(startDate, endDate);
	}

}
