/*
 * Sets up app-wide services when the process starts, and offers static logging helpers that every
 * class shares. onCreate installs a crash handler that is given the previously set default
 * handler, gives RetryManager a connectivity helper and starts it, then logs the version and loads
 * experimental features from preferences. After that it schedules an hourly timer task, which
 * starts a background FTP log export and removes closed accounts from the database. Features must
 * be loaded before startLogExportTask runs, because both the scheduling and each export check the
 * DISABLE_LOG_EXPORT feature.
 */
package au.com.melvefen.payattable;

import android.app.Application;
import android.os.Environment;

import au.com.melvefen.payattable.core.connectivity.ConnectivityUtil;
import au.com.melvefen.payattable.core.exception.OMUncaughtExceptionHandler;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeature;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeatureType;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.log.OMLog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class OMPayAtTableApplication extends Application {
    /**
     * Every log helper skips silently while this is null, and refreshLogger fetches it again only
     * in that case.
     */
    private static Logger LOG = OMLog.getLogger(OMPayAtTableApplication.class);

    public OMPayAtTableApplication() {
        super();
    }

    public static void logInfo(String str) {
        if (LOG != null) {
            LOG.info(str);
        }
    }

    public static void logInfo(String str, Throwable t) {
        if (LOG != null) {
            LOG.info(str, t);
        }
    }

    public static void logWarn(String str) {
        if (LOG != null) {
            LOG.warn(str);
        }
    }

    public static void logWarn(String str, Throwable t) {
        if (LOG != null) {
            LOG.warn(str, t);
        }
    }

    public static void logError(String str) {
        if (LOG != null) {
            LOG.error(str);
        }
    }

    public static void logError(String str, Throwable t) {
        if (LOG != null) {
            LOG.error(str, t);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash handling is installed first, so that uncaught exceptions from the later setup
        // steps already reach the new handler.
        initCrashHandling();
        initLeakCanary();
        initRetryManager();
        debugConfiguration();
    }

    protected void initCrashHandling() {
        Thread.setDefaultUncaughtExceptionHandler(new OMUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), getApplicationContext()));
    }

    protected void initRetryManager() {
        // The connectivity helper is set before start, so the manager has it from its first run.
        RetryManager.INSTANCE.setConnectivityUtil(new ConnectivityUtil(getApplicationContext()));
        RetryManager.INSTANCE.start();
    }

    protected void initLeakCanary() {
    }

    public static void refreshLogger() {
        if (LOG == null) {
            LOG = OMLog.getLogger(OMPayAtTableApplication.class);
        }
    }

    private TimerTask createTimerTask(final OMPrefs prefs) {
        return new TimerTask() {
            @Override
            public void run() {
                // Exceptions are swallowed because a java.util.Timer thread stops for good, and
                // cancels all later runs, when a task throws.
                try {
                    storeLogsToFtp(prefs);
                    // storeLogsToFtp only starts a thread and returns, so this cleanup runs
                    // alongside the export rather than after it.
                    DBPersistenceHelper.removeAllClosedAccounts(getApplicationContext());
                } catch (Exception e) {
                    // do nothing
                }
            }
        };
    }

    public void startLogExportTask(OMPrefs prefs) {
        if (ExperimentalFeature.isActive(ExperimentalFeatureType.DISABLE_LOG_EXPORT)) {
            return;
        }
        // Each call makes its own Timer, so calling this twice schedules two independent hourly
        // tasks.
        Timer timer = new Timer();
        long delay = 10000L;
        // 1 * 60 * 60 * 1000 = 3,600,000 ms, which is one hour; the first run comes 10,000 ms, or
        // 10 seconds, after scheduling.
        long intervalPeriod = 1 * 60 * 60 * 1000;
        timer.schedule(createTimerTask(prefs), delay, intervalPeriod);
        logInfo("Created log export task");
    }

    private void storeLogsToFtp(final OMPrefs prefs) {
        if (ExperimentalFeature.isActive(ExperimentalFeatureType.DISABLE_LOG_EXPORT)) {
            logInfo("log export turned off in exp feature");
            return;
        }
        Thread t = new Thread() {
            @Override
            public void run() {
                logInfo("Starting export of logs to FTP");

                Date lastExportDate = prefs.getLastLogExportDate();

                Calendar nowCalendar = Calendar.getInstance();
                // Condition to start upload:
                // If previous upload was longer than 1 hour ago
                nowCalendar.add(Calendar.HOUR, -1);

                // This needs a non-null stored date. With the time at 14:30 the cutoff is 13:30: a
                // last export at 13:00 goes ahead, while one at 14:00 aborts.
                if (lastExportDate.before(nowCalendar.getTime())) {
                    String filename = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "log/opay.log";
                    // The loop tries indices 0 to 5 and does not stop when one fails. Each
                    // successful send stamps the export date again, so the check above uses the
                    // latest success.
                    for (int i = 0; i < 6; i++) {
                        if (StateManager.INSTANCE.getWebClient().saveLogToFTP(filename, i)) {
                            // If we sent at least 1 new log file, change the last log export date
                            prefs.setLastLogExportDate();
                        }
                    }
                } else {
                    logInfo("Previous export too recent, aborting export");
                }
            }
        };

        t.start();
    }

    private void debugConfiguration() {
        logInfo("OPay Application Started | Version Number " + BuildConfig.VERSION_NAME + " | Version Code " + BuildConfig.VERSION_CODE);
        OMPrefs prefs = new OMPrefs(this);
        // The features are read from the prefs here, before the export task checks one.
        ExperimentalFeature.load(prefs);
        startLogExportTask(prefs);
    }
}
