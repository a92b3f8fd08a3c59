/*
 * Pays part of Table 4 through to the confirmation screen, then checks both of its buttons. New
 * payment sets a clear-stack result, and the test hands it back by hand from the confirmation to
 * the receipt prompt and then to the account detail. The detail stays open and shows the reduced
 * due. Exit starts PIN entry with the task cleared, unlocks the table and clears the user.
 * `partPayment` keeps the receipt prompt in a field because the first test later delivers a result
 * to it.
 */
package au.com.melvefen.payattable.payflow.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.payflow.ActivityFlow;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.pinentry.PinEntryActivity;
import au.com.melvefen.payattable.payflow.payment.PaymentFlowTestBase;

public class PaymentSuccessTest extends PaymentFlowTestBase {

    /**
     * Set by partPayment; the first test passes the confirmation screen's result into this screen.
     */
    private Activity prompt;

    /** Pays $10.00 of Table 4 ($38.00), split by amount, without a receipt: the confirmation. */
    private Activity partPayment(AccountDetailActivity detail) {
        prompt = pay(detail, "10");
        click(prompt, R.id.receipt_prompt_noReceiptButton);
        Activity success = next(prompt);
        assertEquals(PaymentSuccessActivity.class, success.getClass());
        // $11.00 is the $10.00 split plus the $1.00 surcharge.
        assertEquals("Paid: $11.00\nSurcharge: $1.00", ((TextView) success.findViewById(R.id.payment_transaction_summary)).getText().toString());
        return success;
    }

    /** J25: a new payment refreshes the account and each screen passes the result back to the table, which shows what is left. */
    @Test
    public void newPaymentUnwindsToTheTableWithTheRemainingDue() {
        AccountDetailActivity detail = openTable("Table 4");
        Activity success = partPayment(detail);
        click(success, R.id.payment_success_newPaymentButton);
        waitUntil(success::isFinishing);
        // The result code tells every screen below the confirmation to close.
        assertEquals(ActivityFlow.RESULT_CLEAR_STACK_TRUE, shadowOf(success).getResultCode());

        // Android hands each finished screen's result to the one that started it for a result.
        shadowOf(prompt).receiveResult(success.getIntent(), shadowOf(success).getResultCode(), null);
        // The prompt closes on that result and passes it on, while the detail, the bottom of the
        // chain, stays open.
        assertTrue(prompt.isFinishing());
        shadowOf(detail).receiveResult(prompt.getIntent(), shadowOf(prompt).getResultCode(), null);
        assertFalse(detail.isFinishing());

        // 38.00 − 10.00 = 28.00, because the surcharge is not taken off the due; compareTo ignores
        // scale, so 28.0 and 28.00 both match.
        assertEquals(0, pos.getAccount(42).getDue().compareTo(new java.math.BigDecimal("28.00")));
        assertEquals(0, StateManager.INSTANCE.getCurrentAccount().getDue().compareTo(new java.math.BigDecimal("28.00")));
        assertEquals("$28.00", ((TextView) detail.findViewById(R.id.account_detail_accountBalance)).getText().toString());
        assertEquals(getString(R.string.splitBill), ((TextView) detail.findViewById(R.id.account_detail_splitBill)).getText().toString());
    }

    /** J25: Exit after a part payment releases the waiter's lock on the table and logs out. */
    @Test
    public void exitAfterPartPaymentReleasesTheTableAndLogsOut() {
        Activity success = partPayment(openTable("Table 4"));
        // The table is held locked while it is being paid.
        assertTrue(pos.getAccount(42).isLocked());
        click(success, R.id.payment_success_exitButton);
        // The started intent is peeked before next() takes it, so its flags can still be checked.
        Intent started = shadowOf(success).peekNextStartedActivity();
        assertEquals(PinEntryActivity.class, next(success).getClass());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The lock is released after the screen changes, so the test polls for it.
        waitUntil(() -> !pos.getAccount(42).isLocked());
        assertEquals(null, StateManager.INSTANCE.getUser());
    }

    /**
     * Reads a string resource from the test application.
     */
    private String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
