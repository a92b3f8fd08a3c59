package au.com.melvefen.util;

import java.util.logging.Logger;

import melvefen.MelveFen;

/**
 * <p>TimeLogger class.</p>
 */
public class TimeLogger
{
	/**
	 * Elapsed milliseconds at the previous split.
	 */
	private long minus;
	private String prefix;
	private long time;
	private Logger logger;
	
	/**
	 * <p>Constructor for TimeLogger.</p>
	 *
	 * @param prefix a {@link java.lang.String} object.
	 */
	public TimeLogger(String  prefix)
	{
		this.prefix = prefix;
		time = System.currentTimeMillis();
	}
	
	/**
	 * <p>Constructor for TimeLogger.</p>
	 *
	 * @param prefix a {@link java.lang.String} object.
	 * @param logger a {@link java.util.logging.Logger} object.
	 */
	public TimeLogger(String prefix, Logger logger)
	{
		this.prefix = prefix;
		time = System.currentTimeMillis();
		this.logger = logger;
	}
	
	/**
	 * <p>log.</p>
	 *
	 * @param message a {@link java.lang.String} object.
	 */
	public void log(String message)
	{
		// Logs as prefix, total elapsed ms, then the split in brackets, e.g. "Load 1500 (300):
		// done".
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(getTimePassed())
			.append(" (")
			.append(getSplit())
			.append("): ")
			.append(message);
		
		if(logger==null)
			MelveFen.LOG.info(sb.toString());
		else
			logger.info(sb.toString());
	}
	
	/**
	 * <p>getSplit.</p>
	 *
	 * @return a long.
	 */
	public long getSplit()
	{
		// Milliseconds since the previous split, or since construction on the first call. Each
		// call moves the split point.
		long timePassed = getTimePassed();
		long returnValue = timePassed-minus;
		minus = timePassed;
		return returnValue;
	}

	/**
	 * <p>getTimePassed.</p>
	 *
	 * @return a long.
	 */
	public long getTimePassed()
	{
		return System.currentTimeMillis()-time;
	}
	
	/**
	 * <p>reset.</p>
	 */
	public void reset()
	{
		time = System.currentTimeMillis();
	}
}
