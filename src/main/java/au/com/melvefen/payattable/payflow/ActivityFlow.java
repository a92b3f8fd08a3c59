/*
 * Defines the fixed order of the payment screens and, given the current screen class, picks the
 * one that follows. A static block fills the list once. The two public constants are a request
 * code and a result code that AccountDetailActivity checks in onActivityResult.
 */
package au.com.melvefen.payattable.payflow;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.accountselection.AccountSelectionActivity;
import au.com.melvefen.payattable.payflow.feedback.PaymentSuccessActivity;
import au.com.melvefen.payattable.payflow.pinentry.PinEntryActivity;
import au.com.melvefen.payattable.payflow.receipt.ReceiptPromptActivity;
import au.com.melvefen.payattable.payflow.tip.TipActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityFlow {

    public static final int RESULT_CLEAR_STACK_TRUE = 767626;
    public static final int REQUEST_CLEAR_STACK = 3207;
    private static final List<Class<? extends OMBaseActivity>> flow = new ArrayList<>();

    static {
        flow.add(PinEntryActivity.class);
        flow.add(AccountSelectionActivity.class);
        flow.add(AccountDetailActivity.class);
        flow.add(TipActivity.class);
        flow.add(ReceiptPromptActivity.class);
        flow.add(PaymentSuccessActivity.class);
    }

    public static Class<? extends OMBaseActivity> getNextActivity(Class<? extends OMBaseActivity> current) {
        if (current == null) {
            return flow.get(0);
        }

        int idx = flow.indexOf(current);
        // After the last screen the flow wraps to the start: PaymentSuccessActivity at index 5
        // gives 0. A class not in the list gets indexOf -1, so -1 + 1 also gives index 0.
        int next_idx = flow.size() <= idx + 1 ? 0 : idx + 1;

        return flow.get(next_idx);
    }
}
