/*
 * Logs an uncaught exception with the thread and package name, then passes it on to the earlier
 * handler, if one was given.
 */
package au.com.melvefen.payattable.core.exception;

import android.content.Context;

import au.com.melvefen.payattable.OMPayAtTableApplication;

/**
 * Logs an uncaught exception, then hands it to the handler that was the default before this one.
 */
public class OMUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previousHandler;
    private final Context appContext;

    public OMUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previousHandler, Context appContext) {
        this.previousHandler = previousHandler;
        this.appContext = appContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            OMPayAtTableApplication.logError("Uncaught exception in thread " + thread.getName() + " of " + appContext.getPackageName(), throwable);
        } finally {
            // The finally runs even if logging throws, so the earlier handler still gets the
            // exception; with a null one it stops here.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
