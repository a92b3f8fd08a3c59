package au.com.melvefen.payattable.payflow.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.receipt.ReceiptPromptActivity;

/** The common payment flow: open a table, Continue (or split by amount or by item) to the tip sheet, then the receipt prompt. */
public abstract class PaymentFlowTestBase extends AppTestBase {

    /** Continue on the account detail: the tip sheet comes up. */
    protected static Dialog tipSheet(AccountDetailActivity detail) {
        // The screen ignores a click within 1 s of the last one (or of coming up); the user takes that long.
        pause();
        click(detail, R.id.account_detail_continue);
        return latestDialog();
    }

    /** Splits off the bill's item on that row by item and presses Pay: the tip sheet of that split comes up. */
    protected static Dialog itemTipSheet(AccountDetailActivity detail, int row) {
        pause();
        click(detail, R.id.account_detail_splitBill);
        latestDialog().findViewById(R.id.productLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog items = latestDialog();
        ListView rows = items.findViewById(R.id.account_detail_listitemList);
        rows.getAdapter().getView(row, null, rows).performClick();
        items.findViewById(R.id.buttonLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog();
    }

    /** Skip on the tip sheet pays with no tip. */
    protected static void skip(Dialog tipSheet) {
        tipSheet.findViewById(R.id.skipButtonLayout).performClick();
    }

    /** Pays the whole due (split null) or the amount split off by amount, skipping the tip: the receipt prompt. */
    protected static Activity pay(AccountDetailActivity detail, String split) {
        if (split == null) {
            skip(tipSheet(detail));
        } else {
            pause();
            click(detail, R.id.account_detail_splitBill);
            latestDialog().findViewById(R.id.amountLayout).performClick();
            Dialog numpad = latestDialog();
            type(numpad.getWindow().getDecorView(), split);
            numpad.findViewById(R.id.buttonLayout).performClick();
            skip(latestDialog());
        }
        return next(detail);
    }

    /** The payment screen moves on to the receipt prompt. */
    protected static void assertReceiptPrompt(Activity detail) {
        assertEquals(ReceiptPromptActivity.class, next(detail).getClass());
    }

    /** The one payment the back end has booked. */
    protected static PaTPaymentResult booked() {
        waitUntil(() -> pos.getPayments().size() == 1);
        return pos.getPayments().get(0);
    }
}
