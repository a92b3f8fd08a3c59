/*
 * Drives AccountDetailActivity under Robolectric from login through a table's bill, its split
 * sheets and the PIN-guarded exit. open logs in, waits for the tables tab to list the label,
 * clicks that row and builds the started activity from the captured Intent, keeping its controller
 * in detail for lifecycle calls. press waits past the button's one-second guard before clicking,
 * and chooser, split and tap idle the main looper after clicking so dialogs are up before
 * latestDialog or text reads them. The table labelled "Table 4" is account 42 on pos, with $38.00
 * due across three rows.
 */
package au.com.melvefen.payattable.payflow.accountdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayTablePatronsMap;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.payflow.accountdetail.splitbill.PercentageSplitBillResponder;
import au.com.melvefen.payattable.payflow.accountdetail.splitbill.SplitBillResponder;
import au.com.melvefen.payattable.core.splitbill.SplitBillType;
import au.com.melvefen.payattable.payflow.accountselection.AccountSelectionTest;

public class AccountDetailTest extends AppTestBase {

    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<AccountDetailActivity> detail;

    /** Logs in and taps the table in the list: its bill comes up. */
    private AccountDetailActivity open(String label) {
        Activity accounts = login("1234");
        // One-element arrays hold values the waitUntil lambdas assign, as a lambda cannot assign a
        // local.
        int[] row = { -1 };
        // Requiring " $" right after the label stops a longer label with the same start, such as
        // "Table 40", from matching.
        waitUntil(() -> (row[0] = AccountSelectionTest.rows(accounts, 0).stream().map(r -> r.startsWith(label + " $"))
                .toList().indexOf(true)) >= 0);
        ListView tables = accountList(accounts, 0);
        // performItemClick needs a row view, so one is made from the adapter for that position.
        tables.performItemClick(tables.getAdapter().getView(row[0], null, tables), row[0], row[0]);
        Intent[] started = { null };
        // Only an Intent naming a component can build the activity below, so the wait also
        // requires one.
        waitUntil(() -> (started[0] = shadowOf(accounts).getNextStartedActivity()) != null && started[0].getComponent() != null);
        detail = Robolectric.buildActivity(AccountDetailActivity.class, started[0]).setup();
        return detail.get();
    }

    /** Presses a button that ignores a second press within a second of the last one. */
    private static void press(View button) {
        // 1100 ms is past the one-second guard, so each press counts even straight after the
        // previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog chooser(AccountDetailActivity d) {
        press(d.findViewById(R.id.account_detail_splitBill));
        return latestDialog();
    }

    /** Opens the split chooser and picks an option: its sheet comes up. */
    private static Dialog split(AccountDetailActivity d, int option) {
        // The option is clicked on the chooser, then the looper is idled so the chosen sheet is
        // showing before latestDialog reads it.
        chooser(d).findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog();
    }

    private static void tap(Dialog sheet, int id) {
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The tip sheet that follows a split shows the amount to pay. */
    private static void assertTipSheetFor(Dialog split, String amount) {
        Dialog tip = latestDialog();
        // If the split refused the amount, latestDialog would still be the split sheet, so a
        // different dialog shows the split went through.
        assertNotSame(split, tip);
        assertTrue(tip.isShowing());
        assertEquals(amount, text(tip, R.id.SplitTxtAmount));
        assertEquals(View.VISIBLE, tip.findViewById(R.id.split_amount_layout).getVisibility());
        // Dismissed so later latestDialog calls in the same test do not find it.
        tip.dismiss();
    }

    private static AlertDialog pinDialog(AccountDetailActivity d, String pin) {
        press(d.findViewById(R.id.account_detail_backButton));
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The PIN goes to the dialog's whole view tree, not to a named field.
        type(dialog.getWindow().getDecorView(), pin);
        press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return dialog;
    }

    @Test
    public void openTableLocksItAndShowsTheBill() {
        AccountDetailActivity d = open("Table 4");
        // Merely opening the bill locks the account on pos.
        assertTrue(pos.getAccount(42).isLocked());
        assertEquals("Table 4 (Jo Citizen)", ((TextView) d.findViewById(R.id.account_detail_accountLabel)).getText().toString());
        // The balance matches the three rows below: 9.00 + 22.50 + 6.50 = 38.00.
        assertEquals("$38.00", ((TextView) d.findViewById(R.id.account_detail_accountBalance)).getText().toString());
        ListView items = d.findViewById(R.id.account_detail_listitemList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View row = items.getAdapter().getView(i, null, items);
            rows.add(((TextView) row.findViewById(R.id.listitem_item_quantity)).getText() + " "
                    + ((TextView) row.findViewById(R.id.listitem_item_label)).getText() + " "
                    + ((TextView) row.findViewById(R.id.listitem_item_total)).getText());
        }
        assertEquals(List.of("2 Flat White $9.00", "1 Eggs Benedict $22.50", "1 Orange Juice $6.50"), rows);
    }

    @Test
    public void leaveTableOnlyWithAStaffPin() {
        AccountDetailActivity d = open("Table 4");
        // A wrong PIN shows a toast and leaves the activity open and the account locked.
        pinDialog(d, "1111");
        waitUntil(() -> "Incorrect PIN".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isFinishing());
        assertTrue(pos.getAccount(42).isLocked());

        // A user known by a string PIN alone leaves with it.
        StateManager.INSTANCE.getUser().setPin(null);
        pinDialog(d, "1234");
        assertTrue(d.isFinishing());
        // The unlock is waited for, as it may land after the activity has begun finishing.
        waitUntil(() -> !pos.getAccount(42).isLocked());
    }

    @Test
    public void anotherStaffPinAlsoLeavesTheTable() {
        AccountDetailActivity d = open("Table 4");
        // 5678 is not the PIN used to log in, yet it still finishes the activity and unlocks the
        // table.
        pinDialog(d, "5678");
        waitUntil(() -> d.isFinishing() && !pos.getAccount(42).isLocked());
    }

    @Test
    public void splitChooserOffersWhatThePrefsAllow() {
        AccountDetailActivity d = open("Table 4");
        OMPrefs prefs = new OMPrefs(d);
        // The prefs change after the activity opened; the chooser still follows them each time it
        // is opened.
        prefs.setPatronSplitEnabled(false);
        prefs.setItemSplitEnabled(false);
        // With neither patron nor item split allowed, the amount split opens at once.
        Dialog sheet = chooser(d);
        assertNotNull(sheet.findViewById(R.id.numpad_entry_numberInputField));
        // With nothing typed, pressing buttonLayout closes the amount sheet.
        tap(sheet, R.id.buttonLayout);
        assertFalse(sheet.isShowing());

        prefs.setPatronSplitEnabled(true);
        sheet = chooser(d);
        assertEquals("$38.00", text(sheet, R.id.TotalTxtAmount));
        // With patron split allowed, the amount and even options show and the item option is
        // hidden.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.amountLayout).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.evenLayout).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.productLayout).getVisibility());
        tap(sheet, R.id.buttonLayout);
        assertFalse(sheet.isShowing());

        prefs.setPatronSplitEnabled(false);
        prefs.setItemSplitEnabled(true);
        sheet = chooser(d);
        // With only item split allowed, the even option is hidden and the item option shown.
        assertEquals(View.GONE, sheet.findViewById(R.id.evenLayout).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.productLayout).getVisibility());
    }

    @Test
    public void splitByAmount() {
        AccountDetailActivity d = open("Table 4");
        Dialog sheet = split(d, R.id.amountLayout);
        type(sheet.getWindow().getDecorView(), "12.5");
        // The pay label shows the amount as typed, "12.5", not padded to cents.
        assertEquals("Pay $12.5", text(sheet, R.id.payButtonText));
        tap(sheet, R.id.buttonLayout);
        assertTipSheetFor(sheet, "$12.5");

        // More than is due, and nothing, are refused.
        sheet = split(d, R.id.amountLayout);
        // One cent over the $38.00 due is refused with a toast, and the sheet stays the latest
        // dialog.
        type(sheet.getWindow().getDecorView(), "38.01");
        tap(sheet, R.id.buttonLayout);
        assertEquals("The amount is more than the balance due.", ShadowToast.getTextOfLatestToast());
        assertSame(sheet, latestDialog());

        sheet = split(d, R.id.amountLayout);
        // ".0" parses to zero and is refused by a check of its own.
        type(sheet.getWindow().getDecorView(), ".0");
        tap(sheet, R.id.buttonLayout);
        assertEquals("The split amount cannot be zero", ShadowToast.getTextOfLatestToast());
        assertSame(sheet, latestDialog());
    }

    @Test
    public void splitByPatrons() {
        AccountDetailActivity d = open("Table 4");
        Dialog sheet = split(d, R.id.evenLayout);
        // The sheet starts at two patrons: 38.00 / 2 = 19.00.
        assertEquals("2", text(sheet, R.id.patronTableAmountText));
        assertEquals("Pay $19.00", text(sheet, R.id.payButtonText));
        tap(sheet, R.id.patronTableAmountPlus);
        // Three patrons: 38.00 / 3 = 12.666..., shown as 12.67.
        assertEquals("Pay $12.67", text(sheet, R.id.payButtonText));
        tap(sheet, R.id.patronPayAmountPlus);
        assertEquals("2", text(sheet, R.id.patronPayAmtText));
        // Paying for two of three gives 38.00 × 2 / 3 = 25.33, not 2 × 12.67 = 25.34, so the share
        // comes from the total, not from the rounded single share.
        assertEquals("Pay $25.33", text(sheet, R.id.payButtonText));
        tap(sheet, R.id.buttonLayout);
        assertTipSheetFor(sheet, "$25.33");
    }

    /** Ticks the rows of the item split sheet (the views are kept, so a second tap unticks). */
    private static void tick(View[] rows, int... positions) {
        for (int p : positions) {
            rows[p].performClick();
        }
    }

    private static View[] itemRows(Dialog sheet) {
        ListView lv = sheet.findViewById(R.id.account_detail_listitemList);
        View[] rows = new View[lv.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Each row view is made once and kept, so later taps reach the same views.
            rows[i] = lv.getAdapter().getView(i, null, lv);
        }
        return rows;
    }

    @Test
    public void splitByItems() {
        AccountDetailActivity d = open("Table 4");
        Dialog sheet = split(d, R.id.productLayout);
        View[] rows = itemRows(sheet);
        assertEquals(3, rows.length);
        // The first row's quantity of 2 shows as "2x".
        assertEquals("2x", ((TextView) rows[0].findViewById(R.id.splitItemButton)).getText().toString());
        tick(rows, 1, 2);
        // Rows 1 and 2: 22.50 + 6.50 = 29.00.
        assertEquals("Pay $29.00", text(sheet, R.id.payButtonText));
        tick(rows, 2);
        // A second tap on row 2 unticks it, leaving 22.50.
        assertEquals("Pay $22.50", text(sheet, R.id.payButtonText));
        tick(rows, 0);
        // Adding row 0, both items at 9.00, gives 22.50 + 9.00 = 31.50.
        assertEquals("Pay $31.50", text(sheet, R.id.payButtonText));
        tap(sheet, R.id.buttonLayout);
        assertTipSheetFor(sheet, "$31.50");
    }

    /**
     * The percentage sheet takes 33.5 % as typed and tells its listener that it closed; the older split dialog takes
     * 12.5 % to the cent, and zero patrons leaves the due as it is.
     */
    @Test
    public void percentageAndPatronSplitsTakeTheTypedNumbers() {
        AccountDetailActivity d = open("Table 4");
        boolean[] closed = { false };
        // The responder is started directly on the current account, with a listener that records
        // that its sheet closed.
        new PercentageSplitBillResponder(d, dialog -> closed[0] = true, StateManager.INSTANCE.getCurrentAccount(), SplitBillType.SPLIT_BY_PERCENTAGE).start();
        Dialog sheet = latestDialog();
        type(sheet.getWindow().getDecorView(), "33.5");
        tap(sheet, R.id.buttonLayout);
        // 33.5 % of 38.00 is 12.73, now held by StateManager as the amount to pay.
        assertEquals(new BigDecimal("12.73"), StateManager.INSTANCE.getAmountToPay());
        assertTrue(closed[0]);
        latestDialog().dismiss();

        // Each case is split type, typed text and expected amount out of 80.00: 12.5 % of 80.00 is
        // 10.00, and zero patrons leaves the full 80.00.
        for (String[] typed : new String[][] { { "SPLIT_BY_PERCENTAGE", "12.5", "10.00" }, { "SPLIT_BY_PATRONS", "0", "80.00" } }) {
            SplitBillResponder split = new SplitBillResponder(d, null, new BigDecimal("80.00"), BigDecimal.ZERO, new BigDecimal("80.00"),
                    SplitBillType.valueOf(typed[0]));
            split.start();
            type(split.getDialog().getWindow().getDecorView(), typed[1]);
            // onClick is called directly with the positive button, in place of a tap on the
            // dialog.
            split.onClick(split.getDialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(typed[2], split.getNominatedPaymentAmount().toString());
        }
    }

    @Test
    public void returningToTheBillClearsAnItemSplit() {
        AccountDetailActivity d = open("Table 4");
        Dialog sheet = split(d, R.id.productLayout);
        tick(itemRows(sheet), 1);
        tap(sheet, R.id.buttonLayout);
        latestDialog().dismiss();
        // The ticked row is held as the one item to pay.
        assertEquals(1, StateManager.INSTANCE.getItemsToPay().size());

        // Pausing and resuming the same activity empties the held items; a dialog is then showing
        // and is dismissed.
        detail.pause().resume();
        assertTrue(StateManager.INSTANCE.getItemsToPay().isEmpty());
        latestDialog().dismiss();
        // Continue now pays the whole bill: the tip sheet shows no split amount.
        press(d.findViewById(R.id.account_detail_continue));
        // compareTo ignores scale; the whole $38.00 becomes the amount to pay.
        assertEquals(0, new BigDecimal("38.00").compareTo(StateManager.INSTANCE.getAmountToPay()));
        assertEquals(View.GONE, latestDialog().findViewById(R.id.split_amount_layout).getVisibility());
    }
}
