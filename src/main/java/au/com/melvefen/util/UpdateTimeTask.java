/*
 * Sets the system clock to the stored hour and minute on today's date by running the Windows TIME
 * command through cmd.exe, with the time formatted in the default locale's medium style. A launch
 * failure is only logged, and execute always returns null.
 */
package au.com.melvefen.util;

import au.com.melvefen.persistence.Executable;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import melvefen.MelveFen;

/** Executable task that will adjust the system time. */
public class UpdateTimeTask extends Executable<Object>
{
	// Fields

	private int hour;
	private int minute;

	// Constructors

	public UpdateTimeTask(final int hour, final int minute)
	{
		this.hour = hour;
		this.minute = minute;
	}

	// Exposed methods

	@Override
	public Object execute()
	{
		final Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		final Date time = cal.getTime();

		// Only hour and minute are set, so the seconds come from the current moment when the
		// medium format includes them.
		final String[] params = { "cmd.exe", "/c", "TIME " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(time) };
		MelveFen.LOG.info("Changing time:" + params[2]);
		try
		{
			Runtime.getRuntime().exec(params);
		}
		catch (final Exception e)
		{
			MelveFen.LOG.error("Error while adjusting the time.", e);
		}

		return null;
	}

}
