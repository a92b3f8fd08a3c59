/*
 * Tests tipping and the posting of payments through the screens, then calls the payment callbacks
 * directly. The UI tests go from the account detail to the tip sheet and on to the receipt prompt,
 * and read what the back end booked. Dialog helpers wait for a dialog with a given title and press
 * its buttons, running the main looper afterwards. The callback tests use ApplyPaymentCallback
 * against the test back end and with hand-built replies, then check the outcome, the session state
 * and the retry queue.
 */
package au.com.melvefen.payattable.payflow.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import au.com.jaltavo.xmlintegration.payattable.PaTError;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;
import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.pos.OMPOSConstants;
import au.com.melvefen.payattable.core.webclient.pos.ServerMateClientProvider;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;
import au.com.melvefen.payattable.paymentprovider.adyen.AdyenPaymentCallback;
import au.com.melvefen.payattable.paymentprovider.adyen.AdyenTerminalsCallback;
import au.com.melvefen.payattable.paymentprovider.dummy.DummyPaymentProvider;
import au.com.melvefen.payattable.paymentprovider.linkly.LinklyPaymentCallback;

/** Tips and posting the payment, with the Dummy provider (it approves at once, surcharge $1.00). */
public class PaymentFlowTest extends PaymentFlowTestBase {

    /**
     * Reads the text of a view inside a dialog.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void presetTipIsPaidWithTheAmount() {
        AccountDetailActivity detail = openTable("Table 4");
        Dialog sheet = tipSheet(detail);
        assertTrue(sheet.isShowing());
        // The three presets of the venue's config (5/10/15 %), shown as amounts of $38.00.
        assertEquals("Thanks (5.0%) $1.90", text(sheet, R.id.TipOneDefaultText) + " " + text(sheet, R.id.TipOneAmountText));
        assertEquals("Great service (10.0%) $3.80", text(sheet, R.id.TipTwoDefaultText) + " " + text(sheet, R.id.TipTwoAmountText));
        assertEquals("Amazing (15.0%) $5.70", text(sheet, R.id.TipThreeDefaultText) + " " + text(sheet, R.id.TipThreeAmountText));
        // No tip is chosen yet, so the confirm button is disabled.
        assertFalse(sheet.findViewById(R.id.buttonLayout).isEnabled());

        // Back out and split off Eggs Benedict: Continue shows the presets of $22.50, a fractional one to the cent.
        sheet.dismiss();
        // Sets the third preset before the next sheet opens, so the new sheet shows 12.5%.
        OMPayStatics.tipAmountThree = 12.5;
        // Splits off row 1, Eggs Benedict, and closes its sheet; Continue then shows presets of
        // that $22.50.
        itemTipSheet(detail, 1).dismiss();
        sheet = tipSheet(detail);
        assertEquals("Great service (10.0%) $2.25", text(sheet, R.id.TipTwoDefaultText) + " " + text(sheet, R.id.TipTwoAmountText));
        // 12.5% of 22.50 is 2.8125, shown as $2.81.
        assertEquals("Amazing (12.5%) $2.81", text(sheet, R.id.TipThreeDefaultText) + " " + text(sheet, R.id.TipThreeAmountText));

        sheet.findViewById(R.id.TipDefaultTwoLayout).performClick();
        // Picking a preset enables the confirm button.
        assertTrue(sheet.findViewById(R.id.buttonLayout).isEnabled());
        sheet.findViewById(R.id.buttonLayout).performClick();

        assertReceiptPrompt(detail);
        PaTPaymentResult paid = booked();
        assertEquals(new BigDecimal("2.25"), paid.getTip());
        assertEquals(42L, (long) paid.getAccountId());
        // 38.00 − 22.50 = 15.50, as the tip is not taken off the due.
        assertEquals(0, new BigDecimal("15.50").compareTo(pos.getAccount(42).getDue()));
    }

    @Test
    public void skipPaysWithoutTip() {
        AccountDetailActivity detail = openTable("Table 4");
        skip(tipSheet(detail));
        assertReceiptPrompt(detail);
        // compareTo is used because the tip's scale may differ from zero's.
        assertEquals(0, BigDecimal.ZERO.compareTo(booked().getTip()));
    }

    @Test
    public void customTipIsPaid() {
        AccountDetailActivity detail = openTable("Table 4");
        // Custom opens a numpad dialog, which then becomes the newest dialog.
        tipSheet(detail).findViewById(R.id.customTipLayout).performClick();
        Dialog numpad = latestDialog();
        type(numpad.getWindow().getDecorView(), "4.5");
        numpad.findViewById(R.id.buttonLayout).performClick();
        assertReceiptPrompt(detail);
        // The typed "4.5" is booked as 4.50; equals here also checks the scale.
        assertEquals(new BigDecimal("4.50"), booked().getTip());
    }

    private static String title(Dialog d) {
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Dialogs come up after background work, so this polls until the newest one is showing with
     * that title.
     */
    private static Dialog dialogTitled(String title) {
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(androidx.appcompat.R.id.alertTitle) != null
                && title.equals(title(latestDialog())));
        return latestDialog();
    }

    private static void press(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        // Runs the work the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unreachableBackEndQueuesThePayment() throws Exception {
        AccountDetailActivity detail = openTable("Table 4");
        Dialog sheet = tipSheet(detail);
        // The back end goes away while the card is being paid.
        pos.stop();
        skip(sheet);

        Dialog warning = dialogTitled("Error with Applying Payment");
        // The payment is queued to be resent, and nothing is booked; dismissing the warning still
        // moves on to the receipt prompt.
        assertTrue(RetryManager.INSTANCE.getQueueSize() >= 1);
        assertTrue(pos.getPayments().isEmpty());
        press(warning, DialogInterface.BUTTON_POSITIVE);
        assertReceiptPrompt(detail);
    }

    /** No result: "Payment Failed"; DENIED: "Payment Declined"; another status: an error whose Ok pays again. */
    @Test
    public void paymentResultBranches() {
        AccountDetailActivity detail = openTable("Table 4");
        // One entry for each call of processPaymentResult: a null result, then DENIED, then ERROR.
        // Calls after these keep the Dummy's own result.
        PaTResult[] script = { null, PaTResult.DENIED, PaTResult.ERROR };
        PaymentProviderHelper.setProvider(new DummyPaymentProvider() {
            int calls;

            @Override
            public PaTPaymentResult processPaymentResult(OMBaseActivity context, Object data) {
                PaTPaymentResult result = super.processPaymentResult(context, data);
                if (calls < script.length) {
                    // A null entry drops the whole result; any other entry only changes its
                    // status.
                    if (script[calls] == null) result = null; else result.setStatus(script[calls]);
                }
                calls++;
                return result;
            }
        });
        skip(tipSheet(detail));
        Dialog failed = dialogTitled("Payment Failed");
        // Payment Failed offers Retry; pressing the negative button closes it without paying.
        assertEquals("Retry", ((AlertDialog) failed).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(failed, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(failed.isShowing());

        skip(tipSheet(detail));
        press(dialogTitled("Payment Declined"), DialogInterface.BUTTON_POSITIVE);
        // Ok on the ERROR dialog pays again. That fourth call is past the script and goes through,
        // so exactly one payment is booked.
        press(dialogTitled("Error With Transaction: ERROR"), DialogInterface.BUTTON_POSITIVE);
        assertReceiptPrompt(detail);
        assertEquals(1, pos.getPayments().size());
    }

    /** An Updateable that keeps what the callback reported. */
    static class Outcome implements Updateable {
        /**
         * Volatile because the callback can write from another thread while waitUntil reads the
         * fields.
         */
        volatile Object success, failure;

        public void updateSuccess(Class<?> c, Object o) {
            success = o;
        }

        public void updateFailure(Class<?> c, Object o) {
            failure = o;
        }
    }

    /**
     * Adds a last-payment row for the session first, so the callback has a record to mark. Then
     * posts through the web client and waits for either outcome.
     */
    private static Outcome apply(PaTPaymentResult payment, String session) {
        Context ctx = RuntimeEnvironment.getApplication();
        DBPersistenceHelper.addLastPayment(session, payment.getAccountId(), "", BigDecimal.ZERO, BigDecimal.ZERO, ctx);
        Outcome outcome = new Outcome();
        StateManager.INSTANCE.getWebClient().applyPayment(payment, new ApplyPaymentCallback(outcome, payment, ctx));
        waitUntil(() -> outcome.success != null || outcome.failure != null);
        return outcome;
    }

    /**
     * Returns the stored processed state of that session, or null if the session has no row.
     */
    private static String state(String session) {
        for (LastPaymentAccount a : DBPersistenceHelper.getLastPayments(RuntimeEnvironment.getApplication()).getAccList())
            if (session.equals(a.getLastSessionId())) return a.getProcessed();
        return null;
    }

    @Test
    public void applyPaymentCallbackBranches() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        // A real web client built from the app's prefs, so applyPayment reaches the test back end.
        StateManager.INSTANCE.setWebClient(new ServerMateClientProvider().createWebClient(new OMPrefs(ctx)));
        PaTPaymentResult payment = EntityFactory.createPaymentResult(52L, "T-1", new BigDecimal("12.00"), BigDecimal.ZERO);

        // Approved: success, and the session is marked processed.
        assertEquals(PaTResult.APPROVED, ((PaTPaymentResult) apply(payment, "S1").success).getStatus());
        assertEquals("PROCESSED", state("S1"));
        // The same payment again: the back end has it already (duplicate), which counts as success.
        assertTrue(apply(payment, "S2").success instanceof PaTPaymentResult);
        assertEquals("PROCESSED", state("S2"));
        // Two sends, one booking.
        assertEquals(1, pos.getPayments().size());
        // A fatal refusal (the tab is now closed) is a failure carrying the POS error; the session stays unprocessed.
        Outcome closed = apply(EntityFactory.createPaymentResult(52L, "T-2", BigDecimal.ONE, BigDecimal.ZERO), "S3");
        assertEquals(OMPOSConstants.PAY_AT_TABLE_ERROR_ACCOUNT_ALREADY_CLOSED, ((PaTError) closed.failure).getErrorCode());
        assertEquals("NOT_PROCESSED", state("S3"));
        // An error code the app does not list is a failure carrying it too.
        Outcome unlisted = new Outcome();
        PaTPaymentResult refused = EntityFactory.createPaymentResult(52L, "T-3", BigDecimal.ONE, BigDecimal.ZERO);
        // A refusal built by hand with the unlisted code 999 and fed to onResponse as a 400 reply,
        // with no network call.
        refused.setError(new PaTError());
        refused.getError().setErrorCode(999);
        new ApplyPaymentCallback(unlisted, payment, ctx).onResponse(null, reply(400, JacksonHelper.jsonFromEntity(refused)));
        assertEquals(Integer.valueOf(999), ((PaTError) unlisted.failure).getErrorCode());

        // An unreadable answer: the payment is queued for resending and the flow goes on with a warning.
        Outcome garbled = new Outcome();
        new ApplyPaymentCallback(garbled, payment, ctx).onResponse(null, reply(502, "<html>Bad gateway</html>"));
        // A 502 with an HTML body cannot be read as a result, so success holds a String.
        assertTrue(garbled.success instanceof String);
        // Exactly one entry, so the queue held nothing else before this point.
        assertEquals(1, RetryManager.INSTANCE.getQueueSize());
    }

    /** A provider's reply with an empty body is reported as a failure, not left unanswered. */
    @Test
    public void emptyProviderRepliesAreFailures() throws IOException {
        Outcome terminals = new Outcome(), linkly = new Outcome(), adyen = new Outcome();
        // Each provider callback gets a 200 reply with an empty body.
        new AdyenTerminalsCallback(terminals).onResponse(null, reply(200, ""));
        new LinklyPaymentCallback(linkly, RuntimeEnvironment.getApplication()).onResponse(null, reply(200, ""));
        new AdyenPaymentCallback(adyen).onResponse(null, reply(200, ""));
        assertEquals("Response not Found!|Response not Found!|Response not Found!", terminals.failure + "|" + linkly.failure + "|" + adyen.failure);
    }

    /**
     * An OkHttp response to a local URL with the given code and body; the body's type is text/html
     * whatever it holds.
     */
    private static Response reply(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build()).protocol(Protocol.HTTP_1_1)
                .code(code).message("").body(ResponseBody.create(body, MediaType.get("text/html"))).build();
    }
}
