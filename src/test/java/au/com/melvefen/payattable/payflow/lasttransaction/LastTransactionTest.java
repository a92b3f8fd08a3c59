/*
 * Covers the record of recent payments and the Previous order screens, using the Adyen provider.
 * The first test pays Table 4, logs back in, and opens the payment from the first pager page's
 * list. It checks the details, then sends the payment again and gets the duplicate answer. The
 * second test calls DBPersistenceHelper directly to check ordering, cent amounts, processed state
 * and the cap of 25, clearing its static cache so reads come from storage. The third checks how
 * timestamps are formatted.
 */
package au.com.melvefen.payattable.payflow.lasttransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;
import au.com.melvefen.payattable.payflow.payment.PaymentFlowTestBase;

public class LastTransactionTest extends PaymentFlowTestBase {

    /**
     * Selects the Adyen provider for every test in this class.
     */
    @Override
    protected String provider() {
        return "Adyen";
    }

    /** J26: after an Adyen payment, Previous order lists it, shows it, and a resend is answered as a duplicate. */
    @Test
    public void previousOrderShowsTheAdyenPaymentAndResendIsADuplicate() {
        // A null split pays the whole due with no tip.
        Activity prompt = pay(openTable("Table 4"), null);
        click(prompt, R.id.receipt_prompt_noReceiptButton);
        Activity success = next(prompt);
        click(success, R.id.payment_success_exitButton);
        Activity pinEntry = next(success);
        // Logging in again brings the account list back, and Previous order is on that screen.
        type(pinEntry.getWindow().getDecorView(), "1234");
        click(pinEntry, R.id.pin_entry_loginButton);
        Activity accounts = next(pinEntry);
        assertEquals(1, pos.getPayments().size());

        // Waits before pressing, as the base class does before Continue.
        pause();
        click(accounts, R.id.account_selection_previousOrderButton);
        Activity selection = next(accounts);
        assertEquals(LastTransactionSelectionActivity.class, selection.getClass());
        ViewPager pager = selection.findViewById(R.id.lastTransactionViewPager);
        // The list is loaded after the page comes up, so the test polls until its view and adapter
        // exist; the one-element array lets the lambda pass the found ListView out.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ListView[] list = new ListView[1];
        waitUntil(() -> page.getView() != null && (list[0] = page.getView().findViewById(R.id.accountList)).getAdapter() != null);
        assertEquals(1, list[0].getCount());
        LastPaymentAccount row = (LastPaymentAccount) list[0].getItemAtPosition(0);
        // The payment was accepted, so its stored record is marked PROCESSED.
        assertEquals("PROCESSED", row.getProcessed());
        View rowView = list[0].getAdapter().getView(0, null, list[0]);
        assertEquals("Table 4", ((TextView) rowView.findViewById(R.id.account_label)).getText().toString());
        assertEquals("$38.0", ((TextView) rowView.findViewById(R.id.account_total)).getText().toString());

        list[0].performItemClick(rowView, 0, 0);
        Activity shown = next(selection);
        assertEquals(LastTransactionActivity.class, shown.getClass());
        assertEquals("Table 4", text(shown, R.id.last_transaction_accountDescription));
        assertEquals("Success", text(shown, R.id.last_transaction_valueStatus));
        // $38.00 and the venue's 1.5% surcharge, $0.57.
        assertEquals("$38.57", text(shown, R.id.last_transaction_valueTotal));
        assertEquals("**** 1111", text(shown, R.id.last_transaction_valueLastDigits));
        // Date as dd/MM/yy, the hour without padding, then an AM/PM marker that follows without a
        // space.
        assertTrue(text(shown, R.id.last_transaction_valueDate).matches("\\d\\d/\\d\\d/\\d\\d \\d{1,2}:\\d\\d\\S+"));

        click(shown, R.id.last_transaction_resendButton);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String duplicate = shown.getString(R.string.last_tran_duplicateResponse);
        // Polls until the newest dialog is showing the duplicate-response message.
        waitUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && duplicate.equals(String.valueOf(((TextView) latestDialog().findViewById(android.R.id.message)).getText())));
        // Still one booked payment, so the resend added none.
        assertEquals(1, pos.getPayments().size());
    }

    /** The stored last payments: newest first, amounts in whole cents, marked by session, kept on the device, at most 25. */
    @Test
    public void lastPaymentsAreKeptNewestFirstAndMarkedBySession() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Session s1, account 42, no tip and a purchase of 3800.
        DBPersistenceHelper.addLastPayment("s1", 42L, "Table 4", BigDecimal.ZERO, new BigDecimal("3800"), c);
        // Moves the clock forward a second so the next record is strictly newer; the newest-first
        // order depends on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DBPersistenceHelper.addLastPayment("s2", 43L, "Table 7", new BigDecimal("500"), new BigDecimal("10300.75"), c);
        // getLastPayment gives the most recent record.
        assertEquals("s2", DBPersistenceHelper.getLastPayment(c).getLastSessionId());
        DBPersistenceHelper.setPaymentState("s1", "PROCESSED", c);

        // Clears the static cache, so the read below comes from what was stored.
        forgetCache();
        LastPaymentAccount[] stored = DBPersistenceHelper.getLastPayments(c).getAccList();
        assertEquals(2, stored.length);
        // s2 comes first as the newer record; 10300.75 reads back as 10300 because the fraction is
        // dropped, and records start as NOT_PROCESSED.
        assertEquals("s2 43 Table 7 500 10300 NOT_PROCESSED", describe(stored[0]));
        assertEquals("s1 42 Table 4 0 3800 PROCESSED", describe(stored[1]));

        // Adds 24 more a second apart, 26 in all. Only 25 are kept: n23 is newest and s2 is
        // oldest, so s1 has been dropped.
        for (int i = 0; i < 24; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            DBPersistenceHelper.addLastPayment("n" + i, 51L, "Tab - Sam", BigDecimal.ZERO, new BigDecimal("100"), c);
        }
        stored = DBPersistenceHelper.getLastPayments(c).getAccList();
        assertEquals(25, stored.length);
        assertEquals("n23", stored[0].getLastSessionId());
        assertEquals("s2", stored[24].getLastSessionId());
    }

    /** The terminal's time (epoch seconds) as the app stores it reads back as the displayed time; an offset is honoured. */
    @Test
    public void timestampsAreShownInTheDevicesTime() {
        // Day/month/two-digit year, 12-hour clock and AM/PM marker, in the default time zone.
        SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yy h:mmaa");
        // 1709607629 seconds is 1709607629000 ms. The stored epoch value, converted, should format
        // the same way as that instant.
        assertEquals(shown.format(new Date(1709607629000L)), FormattingUtil.getDisplayableTimestampFromISO8601(OMPayStatics.timestampToDate("1709607629")));
        // 14:07:09 at +11:00 is 03:07:09 UTC, so the offset is applied before the time is shown
        // locally.
        assertEquals(shown.format(Date.from(Instant.parse("2024-03-05T03:07:09Z"))), FormattingUtil.getDisplayableTimestampFromISO8601("2024-03-05T14:07:09.000+1100"));
        // A string without the expected ISO 8601 form is returned unchanged.
        assertEquals("2024-03-05 14:07", FormattingUtil.getDisplayableTimestampFromISO8601("2024-03-05 14:07"));
    }

    /**
     * One line of all the stored fields, so a whole record can be compared at once.
     */
    private static String describe(LastPaymentAccount p) {
        return p.getLastSessionId() + " " + p.getAccId() + " " + p.getAccLabel() + " " + p.getTipAmt() + " " + p.getPurchaseAmt() + " " + p.getProcessed();
    }

    /**
     * Sets DBPersistenceHelper's private static paymentAccounts to null through reflection.
     */
    private static void forgetCache() throws ReflectiveOperationException {
        Field f = DBPersistenceHelper.class.getDeclaredField("paymentAccounts");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
