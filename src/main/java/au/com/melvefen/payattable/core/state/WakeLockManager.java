/*
 * Wraps one partial wake lock that keeps the CPU running. init must be called first; until then,
 * acquire and release do nothing. Each acquire times out after 300000 ms (five minutes), and
 * release only runs while the lock is held.
 */
package au.com.melvefen.payattable.core.state;

import android.os.PowerManager;

public enum WakeLockManager {
    INSTANCE;

    private static final String TAG = "OMWakeLock";
    private static final int MAX_LOCK = 1000 * 60 * 5; //5 minutes in milliseconds

    private PowerManager.WakeLock wakeLock;

    public void init(PowerManager manager) {
        // Calling init again replaces the lock; a lock already held by the old object is no longer
        // reachable through release.
        wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
    }

    public void acquireWakeLock() {
        // The timeout lets the lock lapse on its own if release is never reached.
        if (wakeLock != null)
            wakeLock.acquire(MAX_LOCK);
    }

    public boolean isWakeLockHeld() {
        return wakeLock != null && wakeLock.isHeld();
    }

    public void releaseWakeLock() {
        if (isWakeLockHeld())
            wakeLock.release();
    }

}
