/*
 * Formats a millisecond duration as text split into days, hours, minutes, seconds and
 * milliseconds. The sequence list picks which units appear and in what order. Each unit's value is
 * computed at toString time from rawMillis. Units never included in the sequence stay 0, so their
 * time is absorbed into the next smaller included unit. Per-unit suffixes, optional zero padding
 * and a switch for showing zero units shape the output, while ordering, equality and hashing use
 * rawMillis only.
 */
package au.com.melvefen.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimeLength implements Serializable, Comparable<TimeLength>
{
	private static int DAY_HOUR_FACTOR = 24;
	private static int HOUR_MIN_FACTOR = 60;
	private static int MIN_SECONDS_FACTOR = 60;
	private static int SECONDS_MILLI_FACTOR = 1000;
	
	/**
	 * Per-unit values, rebuilt from rawMillis by buildValues on each toString.
	 */
	private Map<TimeParams,Long> timeValues = new HashMap<TimeParams,Long>();
	private Map<TimeParams,String> formatMap = new HashMap<TimeParams,String>();
	private List<TimeParams> sequence = new ArrayList<TimeParams>();
	private Map<TimeParams,Boolean> addLeadingZeros = new HashMap<TimeParams, Boolean>();
	/**
	 * When false, units whose value is 0 are skipped entirely, suffix included.
	 */
	private boolean showZeroFields = false;
	
	private long rawMillis;
	
	public TimeLength(long milliseconds)
	{
		this.rawMillis = milliseconds;
		
		//Set the initial values
		setValue(TimeParams.MILLISECONDS,0L);
		setValue(TimeParams.DAYS,0L);
		setValue(TimeParams.HOURS,0L);
		setValue(TimeParams.MINUTES,0L);
		setValue(TimeParams.SECONDS,0L);
		
		//Set the initial sequence
		Collections.addAll(sequence
		,TimeParams.DAYS
		,TimeParams.HOURS
		,TimeParams.MINUTES
		,TimeParams.SECONDS
		,TimeParams.MILLISECONDS);
		
		//By default there will be no formats
			setParamFormat(TimeParams.DAYS,"");
			setParamFormat(TimeParams.HOURS,"");
			setParamFormat(TimeParams.MINUTES,"");
			setParamFormat(TimeParams.SECONDS,"");
			setParamFormat(TimeParams.MILLISECONDS,"");
	}
	
	private void setValue(TimeParams param, Long value)
	{
		timeValues.put(param,value);
	}
	
	/**
	 * Stores the caller's list itself, so the varargs form later clears and refills that same
	 * list.
	 */
	public void setSequence(List<TimeParams> sequence)
	{
		this.sequence = sequence; 
	}
	
	public void setSequence(TimeParams ... sequence)
	{
		this.sequence.clear();
		Collections.addAll(this.sequence,sequence);
	}
	
	/**
	 * The string is appended after the unit's number, e.g. h makes 3 hours print as 3h.
	 */
	public void setParamFormat(TimeParams units, String units_string)
	{
		formatMap.put(units,units_string);
	}
	
	public void setLeadingZeros(TimeParams param, boolean leadingZeros)
	{
		addLeadingZeros.put(param,leadingZeros);
	}
	
	
	
	public void setShowZeroFields(boolean showZeroFields) 
	{
		this.showZeroFields = showZeroFields;
	}

	public Long getRawMillis()
	{
		return this.rawMillis;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		
		//Build the individual values first
		buildValues();
		
		for(TimeParams param : sequence)
		{
			// Units appear in sequence order; with the default empty suffixes, adjacent numbers
			// run together.
			if(!showZeroFields && timeValues.get(param)<=0L)
				continue;
			
			if(addLeadingZeros.get(param)!=null && addLeadingZeros.get(param))
			{
				String strVal = timeValues.get(param).toString();
				// Pads to the digit count of the unit's maxLength: 2 for seconds, minutes and
				// hours, 4 for milliseconds, 10 for days.
				while(strVal.length()<param.getLength().length())
				{
					strVal = "0"+strVal;
				}
				sb.append(strVal);
			}
			else
			{
				sb.append(timeValues.get(param));
			}
			sb.append(formatMap.get(param));
		}

		return sb.toString();
	}
	
	/**
	 * Each unit subtracts the larger units already computed, e.g. 90061001 ms gives 1 day, 1 hour,
	 * 1 minute, 1 second and 1 millisecond. A unit not in the sequence keeps its stored value,
	 * which is 0 unless it was computed earlier.
	 */
	private void buildValues()
	{
		/* Work off the milliseconds to do this
		 */
		
		if(sequence.contains(TimeParams.DAYS))
		{
			setValue(TimeParams.DAYS,TimeUnit.MILLISECONDS.toDays(rawMillis));
		}
		
		if(sequence.contains(TimeParams.HOURS))
		{
			setValue(TimeParams.HOURS,TimeUnit.MILLISECONDS.toHours(rawMillis)
					-TimeUnit.DAYS.toHours(timeValues.get(TimeParams.DAYS)));
		}		
		
		if(sequence.contains(TimeParams.MINUTES))
		{
			setValue(TimeParams.MINUTES,TimeUnit.MILLISECONDS.toMinutes(rawMillis)
					- TimeUnit.DAYS.toMinutes(timeValues.get(TimeParams.DAYS))
					- TimeUnit.HOURS.toMinutes(timeValues.get(TimeParams.HOURS))
					);
		}		
		
		if(sequence.contains(TimeParams.SECONDS))
		{
			setValue(TimeParams.SECONDS,TimeUnit.MILLISECONDS.toSeconds(rawMillis)
					- TimeUnit.DAYS.toSeconds(timeValues.get(TimeParams.DAYS))
					- TimeUnit.HOURS.toSeconds(timeValues.get(TimeParams.HOURS))
					- TimeUnit.MINUTES.toSeconds(timeValues.get(TimeParams.MINUTES))
					);
		}		
		
		if(sequence.contains(TimeParams.MILLISECONDS))
		{
			setValue(TimeParams.MILLISECONDS,rawMillis
					   - TimeUnit.DAYS.toMillis(timeValues.get(TimeParams.DAYS))
					   - TimeUnit.HOURS.toMillis(timeValues.get(TimeParams.HOURS))
					   - TimeUnit.MINUTES.toMillis(timeValues.get(TimeParams.MINUTES))
					   - TimeUnit.SECONDS.toMillis(timeValues.get(TimeParams.SECONDS))
					);
		}			
	}

	/**
	 * Units carrying a maxLength that is used only to size the zero padding.
	 */
	public static enum TimeParams
	{
		MILLISECONDS(SECONDS_MILLI_FACTOR)
		,SECONDS(MIN_SECONDS_FACTOR)
		,MINUTES(HOUR_MIN_FACTOR)
		,HOURS(DAY_HOUR_FACTOR)
		,DAYS(Integer.MAX_VALUE);
		
		int maxLength;
		private TimeParams(int maxLength)
		{
			this.maxLength = maxLength;
		}
		
		public String getLength()
		{
			return String.valueOf(maxLength);
		}
		
	};

	@Override
	public int compareTo(TimeLength timeLength) 
	{
		return getRawMillis().compareTo(timeLength.getRawMillis());
	}
	
	@Override
	public boolean equals(Object o) 
	{
		// Two lengths are equal when their raw milliseconds match, whatever their formatting
		// settings.
		return o!=null && o instanceof TimeLength && ((TimeLength)o).getRawMillis().equals(getRawMillis());
	}

	@Override
	public int hashCode()
	{
		return getRawMillis().hashCode();
	}
	
}
