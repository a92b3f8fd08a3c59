/*
 * Returns a log4j logger for a class after setting up logging on Android to write every level,
 * org.apache included, to a file in a log directory on external storage. Each call runs the whole
 * setup again before it fetches the logger. If any step throws, the exception is swallowed and
 * null is returned.
 */
package au.com.melvefen.payattable.log;

import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class OMLog {

    public static Logger getLogger(Class<?> clazz) {
        Logger log = null;
        try {
            final LogConfigurator logConfigurator = new LogConfigurator();

            logConfigurator.setFileName(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "log"
                    + "/opay.log");
            logConfigurator.setRootLevel(Level.ALL);
            logConfigurator.setLevel("org.apache", Level.ALL);
            logConfigurator.setUseFileAppender(true);
            logConfigurator.setFilePattern("%d %-5p [Thread - %t] %m%n");
            // Each log file is capped at 1024 * 1024 * 2 = 2,097,152 bytes.
            logConfigurator.setMaxFileSize(1024 * 1024 * 2);
            logConfigurator.setImmediateFlush(true);
            logConfigurator.configure();

            log = Logger.getLogger(clazz);
        } catch (Exception ex) {
            // Logging could not be configured; the caller receives null
        }
        return log;

    }
}
