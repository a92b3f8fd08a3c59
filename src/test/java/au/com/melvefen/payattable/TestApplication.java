package au.com.melvefen.payattable;

import au.com.melvefen.payattable.core.persistence.OMPrefs;

/**
 * The Application as the tests host it. Robolectric creates a new Application for each test in one
 * JVM, and a timer that a real process ends with itself would run on into later tests (the hourly
 * log export and its clean-up of the local store), so it is not scheduled. The upload itself is
 * tested through the settings' share button.
 */
public class TestApplication extends OMPayAtTableApplication {

    @Override
    public void startLogExportTask(OMPrefs prefs) {
    }
}
