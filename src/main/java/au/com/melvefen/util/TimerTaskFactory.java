package au.com.melvefen.util;

import java.util.TimerTask;

/**
 * <p>TimerTaskFactory interface.</p>
 *
 */
public interface TimerTaskFactory
{
	/**
	 * <p>createTimerTask.</p>
	 *
	 * @return a {@link java.util.TimerTask} object.
	 */
	public TimerTask createTimerTask();
}
