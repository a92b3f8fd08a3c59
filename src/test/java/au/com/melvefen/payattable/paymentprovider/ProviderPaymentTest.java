/*
 * Pays Table 4 (account 42, $38.00) once with each card provider and checks the result booked with
 * the POS fixture and the account's due balance. A TestName rule lets provider() return the
 * running method's name, so each method's name is the provider string it hands to the base class,
 * and renaming a test changes it. Providers that leave the app are answered by Tap2PayApp and
 * AnzFastPayApp, whose replies come back either as a deep link started as a new activity or as an
 * activity result. The Dummy test also calls Tap2PayPaymentProvider directly through
 * StateManager's current account and items to pay, to check per-item payment and surcharge
 * rounding.
 */
package au.com.melvefen.payattable.paymentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.paymentprovider.tap2pay.Tap2PayPaymentProvider;
import au.com.melvefen.payattable.paymentprovider.tap2pay.Tap2PayPaymentSummary;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.payment.PaymentFlowTestBase;
import au.com.melvefen.payattable.paymentprovider.adyen.AdyenUtils;
import au.com.melvefen.payattable.paymentprovider.anz.ANZConstants;
import au.com.melvefen.payattable.paymentprovider.anz.ANZIntentFactory;
import standin.apps.AnzFastPayApp;
import standin.apps.Tap2PayApp;

/** Table 4 ($38.00, tip skipped) paid with each card provider and posted: the tab is closed and the receipt prompt comes up. */
public class ProviderPaymentTest extends PaymentFlowTestBase {

    /**
     * JUnit fills a public TestName rule with the current method's name before each test runs.
     */
    @Rule
    public TestName test = new TestName();

    @Override
    protected String provider() {
        return test.getMethodName();
    }

    /**
     * The cast unboxes the account id so assertEquals compares two longs. compareTo with ZERO
     * checks the due balance regardless of its scale.
     */
    private static void assertPaidInFull(PaTPaymentResult payment, String card) {
        assertEquals(42L, (long) payment.getAccountId());
        assertEquals(card, payment.getFinanceUnit());
        assertEquals(0, BigDecimal.ZERO.compareTo(pos.getAccount(42).getDue()));
    }

    /** The venue surcharge (1.5 % of $38.00, floored) goes to the terminal with the amount and to the POS. */
    @Test
    public void Adyen() {
        AccountDetailActivity detail = openTable("Table 4");
        // Skipping the tip pays the full $38.00 with no tip.
        skip(tipSheet(detail));
        assertReceiptPrompt(detail);
        PaTPaymentResult payment = booked();
        assertPaidInFull(payment, "visa");
        // 38.00 × 1.5 % = 0.57, so the terminal is asked for 38.57 and 0.57 is booked as the
        // surcharge.
        assertEquals(new BigDecimal("38.57"), payment.getPaid());
        // The tip 380 and the time stamp are passed as strings and appear unchanged in the
        // metadata.
        assertEquals(new BigDecimal("0.57"), payment.getSurcharge());
        // The sale's metadata for the acquirer, from the app's format string.
        assertEquals("metadata.accountId=42&metadata.accountLabel=Table 4&metadata.tipAmount=380&metadata.timeStamp=1700000000",
                AdyenUtils.createMetaData(detail, "42", "Table 4", "380", "1700000000"));
    }

    /**
     * Eggs Benedict alone, split off by item, is written back paid over its own line, by the Dummy provider as by
     * Tap2Pay's reply; a second payment, of a one-item tab, works too. Tap2Pay asks for the surcharge in whole cents.
     */
    @Test
    public void Dummy() {
        AccountDetailActivity detail = openTable("Table 4");
        // Index 1 on the item tip sheet picks the second item, id 4202, and skipping the tip pays
        // only that item.
        skip(itemTipSheet(detail, 1));
        assertReceiptPrompt(detail);
        // Each item prints as id and paid flag, so only 4202 is paid after the first payment.
        assertEquals("4201 false 4202 true 4203 false ", paidItems());

        Tap2PayPaymentProvider tap2pay = new Tap2PayPaymentProvider();
        // A successful Tap2Pay reply for $6.50 with no tip and no surcharge.
        Intent reply = new Intent(Intent.ACTION_VIEW, Uri.parse("opay://paymentResult?result=Successful&authorizedAmount=6.50&tipAmount=0&surchargeAmount=0"));
        // The third item, 4203, is the only one to pay. The ArrayList copy gives a modifiable list
        // rather than List.of's fixed one.
        StateManager.INSTANCE.setItemsToPay(new ArrayList<>(List.of(StateManager.INSTANCE.getCurrentAccount().getItems().get(2))));
        tap2pay.processPaymentResult(detail, reply);
        // The Tap2Pay reply marks 4203 paid and leaves the other items as they were.
        assertEquals("4201 false 4202 true 4203 true ", paidItems());

        // Account 52 is the one-item tab, and all of its items are to be paid.
        StateManager.INSTANCE.setCurrentAccount(pos.getAccount(52));
        StateManager.INSTANCE.setItemsToPay(new ArrayList<>(StateManager.INSTANCE.getCurrentAccount().getItems()));
        // The Dummy provider takes a null intent, then the same Tap2Pay reply is processed; the
        // test passes if neither call throws.
        PaymentProviderHelper.getPaymentProvider(detail).processPaymentResult(detail, null);
        tap2pay.processPaymentResult(detail, reply);

        // 22.50 × 1.5 % = 0.3375, which goes out in whole cents as 0.33.
        tap2pay.startPayment(detail, (Tap2PayPaymentSummary) tap2pay.createSummary(StateManager.INSTANCE.getCurrentAccount(), new BigDecimal("22.50")));
        assertEquals("0.33", shadowOf(detail).getNextStartedActivity().getData().getQueryParameter("surcharge"));
    }

    /**
     * Builds "id paid " for each item in the current account's order, with a trailing space after
     * each, as the expected strings above show.
     */
    private static String paidItems() {
        StringBuilder items = new StringBuilder();
        for (PaTAccountItem item : StateManager.INSTANCE.getCurrentAccount().getItems()) {
            items.append(item.getId()).append(' ').append(item.getIsPaid()).append(' ');
        }
        return items.toString();
    }

    @Test
    public void Linkly() {
        AccountDetailActivity detail = openTable("Table 4");
        skip(tipSheet(detail));
        assertReceiptPrompt(detail);
        // Linkly books the card as "Visa", while Adyen books "visa".
        assertPaidInFull(booked(), "Visa");
    }

    /** The app opens Tap2Pay by deep link; its answer comes back as the opay:// link to a new account detail screen. */
    @Test
    public void Tap2Pay() {
        AccountDetailActivity detail = openTable("Table 4");
        skip(tipSheet(detail));
        // Skipping the tip launches Tap2Pay by a deep link with the ooliotap2pay scheme.
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals("ooliotap2pay", link.getScheme());
        // The amount goes out as dollars with two decimals.
        assertEquals("38.00", link.getData().getQueryParameter("amount"));
        Intent reply = Tap2PayApp.pay(link);
        Application app = RuntimeEnvironment.getApplication();
        // The package manager finds the activity that handles the opay reply, and naming it as the
        // component lets start launch it directly.
        ResolveInfo handler = app.getPackageManager().resolveActivity(reply, 0);
        reply.setComponent(new ComponentName(app, handler.activityInfo.name));
        // A new activity instance receives the answer, and its receipt prompt is what gets
        // checked.
        Activity answered = start(reply);
        assertReceiptPrompt(answered);
        assertPaidInFull(booked(), "Visa");
    }

    /** FastPay, signed in beforehand (as its auth screen leaves the prefs), is started for a result and answers the sale. */
    @Test
    public void ANZ() {
        Application app = RuntimeEnvironment.getApplication();
        OMPrefs prefs = new OMPrefs(app);
        // The merchant and the auth results are put in the prefs as the auth screen would leave
        // them, so the sale can start with no auth screen.
        prefs.setMerchantId("ANZ-77");
        prefs.setMerchantUsername("standin");
        // Running the auth intent through AnzFastPayApp gives the authentication key and IMEI that
        // the sale needs.
        Bundle auth = AnzFastPayApp.handle(ANZIntentFactory.createAuthIntent(app)).getBundleExtra(ANZConstants.Common.RESULT_BUNDLE);
        prefs.setPaymentAuthKey(auth.getString(ANZConstants.Common.AUTHENTICATION_KEY));
        prefs.setDeviceImei(auth.getString(ANZConstants.Common.IMEI));

        AccountDetailActivity detail = openTable("Table 4");
        skip(tipSheet(detail));
        ShadowActivity.IntentForResult sale = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ANZConstants.Common.APP_CLASS, sale.intent.getComponent().getClassName());
        // The sale amount goes in cents: $38.00 is 3800.
        assertEquals(3800L, sale.intent.getBundleExtra(ANZConstants.Common.EXTRA_NAME).getLong(ANZConstants.Payment.TRANSACTION_AMOUNT));
        // receiveResult delivers FastPay's answer as an activity result for the sale intent.
        shadowOf(detail).receiveResult(sale.intent, Activity.RESULT_OK, AnzFastPayApp.handle(sale.intent));
        assertReceiptPrompt(detail);
        // The ANZ payment is booked with no card name.
        assertPaidInFull(booked(), null);
    }
}
