/*
 * Background loop that, every 45 seconds by default, drains a deduplicated queue of pending
 * request objects and hands each one to the first of three workers that accepts it. enqueue may be
 * called from any thread because the instance lock guards the queue. Draining copies the queue out
 * under that lock, so workers run without holding it.
 */
package au.com.melvefen.payattable.core.redundancy;

import android.util.Log;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.redundancy.worker.NudgeRetryWorker;
import au.com.melvefen.payattable.core.redundancy.worker.PaymentRetryWorker;
import au.com.melvefen.payattable.core.redundancy.worker.RetryWorker;
import au.com.melvefen.payattable.core.redundancy.worker.UnlockRetryWorker;

import java.util.ArrayList;
import java.util.LinkedList;

public class RetryQueueManager implements Runnable {

    private static final int DEFAULT_WAIT_TIME_MS = 45000;
    private final LinkedList<Object> retryQueue;
    private final ArrayList<RetryWorker> workers;
    private final int waitTime;
    private boolean running;

    RetryQueueManager() {
        this(DEFAULT_WAIT_TIME_MS);
    }

    public RetryQueueManager(int waitTime) {
        this.waitTime = waitTime;
        retryQueue = new LinkedList<>();
        // Worker order sets priority: a request more than one worker accepts goes only to the
        // first, payment before nudge before unlock.
        workers = new ArrayList<>(3);
        workers.add(new PaymentRetryWorker());
        workers.add(new NudgeRetryWorker());
        workers.add(new UnlockRetryWorker());
    }

    private synchronized LinkedList<Object> getRetryQueue() {
        return this.retryQueue;
    }

    public synchronized void enqueue(Object obj) {
        // contains uses equals, so a request equal to one already waiting is skipped; a request
        // that was drained and then fails again can be added back.
        if (!getRetryQueue().contains(obj)) {
            getRetryQueue().add(obj);
            OMPayAtTableApplication.logInfo("Adding a " + obj.getClass().getSimpleName() + " to the retry queue. Queue size is " + getQueueSize() + ".");
        }
    }

    public synchronized int getQueueSize() {
        return getRetryQueue().size();
    }

    public synchronized void clearQueue() {
        getRetryQueue().clear();
    }

    public void stop() {
        this.running = false;
    }

    @Override
    public void run() {
        this.running = true;
        while (running) {
            waitForWork();
            checkQueue();
        }
    }

    private void waitForWork() {
        try {
            // An interrupt only ends the sleep early; it is logged and the loop continues.
            Thread.sleep(this.waitTime);
        } catch (Exception e) {
            Log.w(this.getClass().getSimpleName(), "Thread interrupted while waiting for work!", e);
        }
    }

    private void checkQueue() {
        ArrayList<Object> workList = new ArrayList<>();
        // Polling until null empties the queue in one locked step, so requests added while workers
        // run wait for the next cycle.
        synchronized (this) {
            Object next = getRetryQueue().poll();
            while (next != null) {
                workList.add(next);
                next = getRetryQueue().poll();
            }
        }

        if (workList.size() > 0)
            OMPayAtTableApplication.logInfo("Got " + workList.size() + " requests!");

        // now run them
        for (Object req : workList) {
            // then, iterate through each worker and see if we can use them or not.
            for (RetryWorker worker : workers) {
                // A request that no worker accepts is discarded, since polling already removed it
                // from the queue.
                if (worker.canPerform(req)) {
                    OMPayAtTableApplication.logInfo("Assigning request to the " + worker.getClass().getSimpleName() + ".");
                    worker.execute(req);
                    break;
                }
            }
        }
    }
}
