/*
 * Measures elapsed wall-clock milliseconds, logging each lap since the previous check and the
 * total since the last reset.
 */
package au.com.melvefen.util;

import au.com.melvefen.MelveFenLog;

/**
 * A simple tool to manually instrument code with a stopwatch.
 * <p>
 */
public class CodeTimer {
    private long start, last;
    private String name;

    public CodeTimer() {
        this("");
    }

    public CodeTimer(String name) {
        this.name = name;
        reset();
    }

    public void reset() {
        last = start = System.currentTimeMillis();
    }

    /**
     * Each call starts a new lap, so checks at 100 ms and 250 ms after a reset report 100 and then
     * 150.
     */
    public long checkTime(String desc) {
        long now = System.currentTimeMillis();
        long diff = now - last;
        MelveFenLog.LOG.info("   " + desc + ": " + diff + "ms");
        last = now;
        return diff;
    }

    /**
     * Does not move the lap mark, so later checkTime calls still measure from the previous lap.
     */
    public long checkTotal() {
        long diff = System.currentTimeMillis() - start;
        MelveFenLog.LOG.info(name + " TOTAL: " + diff + "ms");
        return diff;
    }

}
