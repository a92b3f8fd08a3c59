package au.com.melvefen.payattable.core.timer;

import android.os.CountDownTimer;

/**
 * Counts down a screen's idle time. Once the time left drops to the warning threshold,
 * onNearCompletion is called, once, until setIdleDisplayed(false) allows it again.
 */
public abstract class IdleCountdownTimer extends CountDownTimer {

    /**
     * Time left (ms) at which the user is warned.
     */
    private static final long WARNING_THRESHOLD = 30000L;

    private boolean idleDisplayed = false;

    public IdleCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public abstract void onNearCompletion();

    @Override
    public void onTick(long millisUntilFinished) {
        if (!idleDisplayed && millisUntilFinished <= WARNING_THRESHOLD) {
            idleDisplayed = true;
            onNearCompletion();
        }
    }

    @Override
    public void onFinish() {
        idleDisplayed = false;
    }

    public void setIdleDisplayed(boolean idleDisplayed) {
        this.idleDisplayed = idleDisplayed;
    }
}
