package au.com.melvefen.util;

import java.util.Date;

/**
 * A DateRange holding the start and end it is given.
 */
public class DateRangeImpl implements DateRange
{
	private final Date start;
	private final Date end;

	public DateRangeImpl(Date start, Date end)
	{
		this.start = start;
		this.end = end;
	}

	@Override
	public Date getStart()
	{
		return start;
	}

	@Override
	public Date getEnd()
	{
		return end;
	}
}
