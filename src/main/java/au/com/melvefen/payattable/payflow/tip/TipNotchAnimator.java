/*
 * Highlights whichever of five tip notches (0, 5, 10, 15, 20) lies nearest the slider progress.
 * Each notch has a label view and a pipe view, and all of them start faded to half alpha. When the
 * nearest notch changes, the previous pair animates back to half alpha at normal scale and the new
 * pair animates to full alpha at 1.25 scale, over the system short animation time.
 * lastNearestNotch carries state between calls, so a position that hasn't changed notch starts no
 * animation.
 */
package au.com.melvefen.payattable.payflow.tip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import au.com.melvefen.payattable.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class TipNotchAnimator {
    /**
     * Values must match the cases in getViewsForNotch; a value without a case yields an empty list
     * and no views animate.
     */
    private final int[] NOTCHES = new int[] {0, 5, 10, 15, 20};
    /**
     * Starting search distance in getNearestNotch: a notch counts only if it is strictly closer
     * than this.
     */
    private final int max;
    private final int animDuration;
    private final float FADED = 0.5f;
    /**
     * FOCUSED and NORMAL are both 1.0, but FOCUSED is used as an alpha and NORMAL as a scale.
     */
    private final float FOCUSED = 1.0f;
    private final float NORMAL = 1.0f;
    private final float MAGNIFIED = 1.25f;

    /**
     * Starts at no notch (-1), as reset leaves every view faded, so a first call whose nearest
     * notch is 0 highlights it.
     */
    private int lastNearestNotch = -1;

    private TextView zeroIndicator;
    private TextView fiveIndicator;
    private TextView tenIndicator;
    private TextView fifteenIndicator;
    private TextView twentyIndicator;

    private TextView zeroPipe;
    private TextView fivePipe;
    private TextView tenPipe;
    private TextView fifteenPipe;
    private TextView twentyPipe;

    TipNotchAnimator(final GridLayout gridLayout, final int max) {
        this.max = max;
        // Duration of every notch animation, taken from the platform's short animation time.
        this.animDuration = gridLayout.getResources().getInteger(android.R.integer.config_shortAnimTime);
        init(gridLayout);
        // reset needs the views, so init must run first.
        reset();
    }

    private void init(final GridLayout amountIndicatorContainer) {
        zeroIndicator = amountIndicatorContainer.findViewById(R.id.tip_zeroPercentIndicator);
        fiveIndicator = amountIndicatorContainer.findViewById(R.id.tip_fivePercentIndicator);
        tenIndicator =  amountIndicatorContainer.findViewById(R.id.tip_tenPercentIndicator);
        fifteenIndicator =  amountIndicatorContainer.findViewById(R.id.tip_fifteenPercentIndicator);
        twentyIndicator =  amountIndicatorContainer.findViewById(R.id.tip_twentyPercentIndicator);

        zeroPipe = amountIndicatorContainer.findViewById(R.id.tip_zeroPercentPipe);
        fivePipe = amountIndicatorContainer.findViewById(R.id.tip_fivePercentPipe);
        tenPipe = amountIndicatorContainer.findViewById(R.id.tip_tenPercentPipe);
        fifteenPipe = amountIndicatorContainer.findViewById(R.id.tip_fifteenPercentPipe);
        twentyPipe = amountIndicatorContainer.findViewById(R.id.tip_twentyPercentPipe);
    }

    private void reset() {
        zeroIndicator.setAlpha(FADED);
        fiveIndicator.setAlpha(FADED);
        tenIndicator.setAlpha(FADED);
        fifteenIndicator.setAlpha(FADED);
        twentyIndicator.setAlpha(FADED);

        zeroPipe.setAlpha(FADED);
        fivePipe.setAlpha(FADED);
        tenPipe.setAlpha(FADED);
        fifteenPipe.setAlpha(FADED);
        twentyPipe.setAlpha(FADED);
    }

    void animate(final int progress) {
        final int nearestNotch = getNearestNotch(progress);
        // Animating only on a change stops every progress tick from restarting the same
        // animations.
        if (nearestNotch != lastNearestNotch) {
            // On the first change lastNearestNotch is -1, so the fade list is empty and only the
            // focus animation runs.
            final List<TextView> fadeViews = getViewsForNotch(lastNearestNotch);
            doAnim(fadeViews, FADED, NORMAL);

            final List<TextView> focusViews = getViewsForNotch(nearestNotch);
            doAnim(focusViews, FOCUSED, MAGNIFIED);

            lastNearestNotch = nearestNotch;
        }
    }


    /**
     * Starts one animation per view; the listener reapplies the target alpha when each one ends.
     */
    private void doAnim(final List<TextView> fadeViews, final float alpha, final float scale) {
        for (final TextView textView : fadeViews) {
            textView.animate()
                    .alpha(alpha)
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(animDuration)
                    .setListener(new PostAnimationHandler(textView, alpha)).start();
        }
    }

    private List<TextView> getViewsForNotch(final int notch) {
        switch (notch) {
            case 0 :
                return Arrays.asList(zeroIndicator, zeroPipe);
            case 5 :
                return Arrays.asList(fiveIndicator, fivePipe);
            case 10 :
                return Arrays.asList(tenIndicator, tenPipe);
            case 15 :
                return Arrays.asList(fifteenIndicator, fifteenPipe);
            case 20 :
                return Arrays.asList(twentyIndicator, twentyPipe);
        }
        // Covers -1 and any other value that is not a notch.
        return Collections.emptyList();
    }

    private int getNearestNotch(final int progress) {
        // Starts at -1, which is returned when no notch is closer than max. Example with progress
        // 8: the distances are 8, 3, 2, 7 and 12, so 10 wins. With integer progress and notches 5
        // apart, two notches are never equally close.
        int nearestNotch = -1;
        int nearestDistance = max;//seek as far as possible to find nearest notch
        for (int notch : NOTCHES) {
            final int distanceFromNotch = getDistanceFrom(progress, notch);
            if(distanceFromNotch < nearestDistance) {
                nearestNotch = notch;
                nearestDistance = distanceFromNotch;
            }
        }
        return nearestNotch;
    }

    private int getDistanceFrom(final int progress, final int notch) {
        return Math.abs(progress - notch);
    }

    @Deprecated
    void animate2(final int progress) {
        for (int notch : NOTCHES) {
            if (getDistanceFrom(progress, notch) < 5) {
                doAnim(getViewsForNotch(notch), FOCUSED, NORMAL);
            } else if (getDistanceFrom(progress, notch) >= 5) {
                doAnim(getViewsForNotch(notch), FADED, NORMAL);
            }
        }
    }

    /**
     * Sets the final alpha on the view directly when its animation ends.
     */
    private class PostAnimationHandler extends AnimatorListenerAdapter {
        private final View view;
        private final float alpha;

        PostAnimationHandler(final View view, final float alpha) {
            this.view = view;
            this.alpha = alpha;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            view.setAlpha(alpha);
        }
    }
}
