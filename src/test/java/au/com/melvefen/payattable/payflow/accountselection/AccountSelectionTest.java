/*
 * Drives AccountSelectionActivity after login: its two tabs of accounts, search, refresh,
 * recreation, logout and the idle timeout. tab and rows reach into the ViewPager and its list
 * adapters to read each row as label and amount; rows is public and static because
 * AccountDetailTest uses it to find a table to open. payAtPos books a payment through
 * StateManager's web client against the test POS, so a refresh has a new balance to read. Checks
 * poll with waitUntil wherever a list must first load.
 */
package au.com.melvefen.payattable.payflow.accountselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.setup.AppSetupActivity;
import au.com.melvefen.payattable.core.state.StateManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AccountSelectionTest extends AppTestBase {

    /** The account list fragment of a tab (0 tables, 1 bar tabs). */
    static AccountListFragment tab(Activity accounts, int tab) {
        ViewPager pager = accounts.findViewById(R.id.accountTypeViewPager);
        // The cast assumes each tab's page is an AccountListFragment.
        return (AccountListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /** The rows of a tab as the user reads them: label and amount due. */
    public static List<String> rows(Activity accounts, int tab) {
        List<String> rows = new ArrayList<>();
        ListView lv = accountList(accounts, tab);
        // A list not yet laid out, or with no adapter, yields no rows, so callers can poll until
        // rows appear.
        ListAdapter adapter = lv == null ? null : lv.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            rows.add(((TextView) row.findViewById(R.id.account_label)).getText() + " "
                    + ((TextView) row.findViewById(R.id.account_total)).getText());
        }
        return rows;
    }

    /** Books a card payment on the account at the POS till, as another terminal would. */
    private static void payAtPos(long accountId, String amount) {
        boolean[] done = { false };
        // A new random reference for each call keeps every payment distinct.
        StateManager.INSTANCE.getWebClient().applyPayment(EntityFactory.createPaymentResult(accountId,
                UUID.randomUUID().toString(), new BigDecimal(amount), BigDecimal.ZERO), new Callback() {
            public void onResponse(Call call, Response response) {
                response.close();
                done[0] = true;
            }

            public void onFailure(Call call, IOException e) {
                throw new AssertionError(e);
            }
        });
        // Returns only after the response, so the POS holds the payment before the caller
        // refreshes.
        waitUntil(() -> done[0]);
    }

    @Test
    public void browseSearchAndRefreshAccounts() {
        Activity accounts = login("1234");
        // Both tabs must show two rows before their content is checked.
        waitUntil(() -> rows(accounts, 0).size() == 2 && rows(accounts, 1).size() == 2);
        TabLayout tabs = accounts.findViewById(R.id.accountTypeTabs);
        assertEquals("Tables", tabs.getTabAt(0).getText().toString());
        assertEquals("Bar Tabs", tabs.getTabAt(1).getText().toString());
        // Tables are compared as a set, so their order is not checked; bar tabs are compared in
        // order.
        assertEquals(Set.of("Table 4 $38.00", "Table 7 $103.00"), Set.copyOf(rows(accounts, 0)));
        assertEquals(List.of("Tab - Lee $12.00", "Tab - Sam $30.50"), rows(accounts, 1));

        // Typed into the search box, the text filters both tabs by label, ignoring case.
        SearchView search = accounts.findViewById(R.id.tableSearchView);
        ((TextView) search.findViewById(search.getContext().getResources().getIdentifier("search_src_text", "id", "android")))
                .getEditableText().append("sAM");
        // Idling lets the text change reach both lists before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // No table label holds "sam" in any case, so the tables tab is empty.
        assertEquals(List.of(), rows(accounts, 0));
        assertEquals(List.of("Tab - Sam $30.50"), rows(accounts, 1));

        // Part of Sam's tab is paid at the till; pulling the list down re-reads it, still filtered.
        payAtPos(51, "10.50");
        // onRefresh is called directly in place of the pull gesture.
        tab(accounts, 1).onRefresh();
        // 30.50 - 10.50 = 20.00 is now due, and the filter still holds after the reload.
        waitUntil(() -> rows(accounts, 1).equals(List.of("Tab - Sam $20.00")));
        assertEquals(List.of(), rows(accounts, 0));
    }

    @Test
    public void listsLoadAgainAfterARotation() {
        AccountSelectionActivity accounts = login("1234");
        // recreate replaces the activity as a rotation does, reusing the Intent the logged-in
        // activity was started with.
        ActivityController<AccountSelectionActivity> c = Robolectric.buildActivity(AccountSelectionActivity.class, accounts.getIntent()).setup().recreate();
        // Brought back to the front once laid out, as login does.
        waitUntil(() -> accountList(c.get(), 0) != null && accountList(c.get(), 1) != null);
        AccountSelectionActivity rotated = c.pause().resume().get();
        // Both tabs of the new activity load their two rows again.
        waitUntil(() -> rows(rotated, 0).size() == 2 && rows(rotated, 1).size() == 2);
    }

    @Test
    public void backButtonLogsOut() {
        Activity accounts = login("1234");
        click(accounts, R.id.account_selection_backButton);
        assertTrue(accounts.isFinishing());
        // Logging out clears the user StateManager holds.
        assertNull(StateManager.INSTANCE.getUser());
    }

    @Test
    public void idleTimeoutAsksThenLogsOut() {
        Activity accounts = login("1234");
        // 61 s without input is enough to bring up the warning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AlertDialog warning = (AlertDialog) latestDialog();
        assertTrue(warning.isShowing());
        assertEquals("Are you still there?", ((TextView) warning.findViewById(R.id.alertTitle)).getText().toString());

        // "Yes" starts the 90 s again.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 45 s after "Yes" the activity is still open and the warning is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertFalse(accounts.isFinishing());
        assertFalse(warning.isShowing());

        // 45 + 50 = 95 s after "Yes", past the 90 s, the activity finishes and the user is logged
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(accounts.isFinishing());
        assertNull(StateManager.INSTANCE.getUser());
        assertEquals("User Logged Out", ShadowToast.getTextOfLatestToast());
    }
}
