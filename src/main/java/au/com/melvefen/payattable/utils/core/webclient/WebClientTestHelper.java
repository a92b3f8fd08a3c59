package au.com.melvefen.payattable.utils.core.webclient;

public class WebClientTestHelper {

    private volatile boolean callbackHit;

    /**
     * Blocks indefinitely if callbackHit is never called. Even after a hit, it always waits at
     * least the two-second grace period.
     */
    public void waitForCallback() {
        // Polls until the asynchronous callback has been hit.
        while (!callbackHit) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }
        try {
            // Extra grace period before returning.
            Thread.sleep(2000);
        } catch (Exception e) {
        }
    }

    public void callbackHit() {
        callbackHit = true;
    }
}
