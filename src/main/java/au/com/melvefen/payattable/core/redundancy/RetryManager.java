/*
 * A single enum instance gives the app one shared retry queue and background thread, and holds a
 * connectivity helper for other code to fetch. Queue calls delegate to one RetryQueueManager
 * created with the default wait.
 */
package au.com.melvefen.payattable.core.redundancy;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.connectivity.ConnectivityUtil;

public enum RetryManager {
    INSTANCE;

    public static final String THREAD_NAME = "RetryQueueManagerThread";
    private final RetryQueueManager retryQueueManager;
    private ConnectivityUtil connectivityUtil;

    RetryManager() {
        this.retryQueueManager = new RetryQueueManager();
    }

    public void setConnectivityUtil(ConnectivityUtil connectivityUtil) {
        this.connectivityUtil = connectivityUtil;
    }

    public ConnectivityUtil getConnectivityUtil() {
        return this.connectivityUtil;
    }

    public void enqueue(Object obj) {
        this.retryQueueManager.enqueue(obj);
    }

    public int getQueueSize() {
        return this.retryQueueManager.getQueueSize();
    }

    public void clearQueue() {
        this.retryQueueManager.clearQueue();
    }

    public void start() {
        OMPayAtTableApplication.logInfo("Starting up the " + THREAD_NAME + "...");
        Thread t = new Thread(retryQueueManager);
        // Minimum priority lets the periodic retry work yield to other threads in the app.
        t.setPriority(Thread.MIN_PRIORITY);
        t.setName(THREAD_NAME);
        t.start();
    }

    public void stop() {
        // Does not interrupt the thread; the loop exits only after its current sleep and one final
        // queue pass.
        this.retryQueueManager.stop();
    }
}
