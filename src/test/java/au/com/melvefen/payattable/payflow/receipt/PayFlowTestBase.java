package au.com.melvefen.payattable.payflow.receipt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailFooterHandler;
import au.com.melvefen.payattable.payflow.accountselection.AccountListFragment;
import standin.pos.StandInPos;

/**
 * Drives the payment flow as a waiter does it: log in, open a table, pay it (whole or split by
 * amount, no tip) up to the receipt prompt. Each test gets a fresh stand-in back end, as payments
 * close tables, and the app's process-wide caches are dropped as a restart of the app does.
 */
public abstract class PayFlowTestBase extends AppTestBase {

    @Before
    public void freshBackEnd() throws Exception {
        restartBackEnd(null);
        OMPaTCallbackRequest.setCurrentlyInCall(false);
        OMPaTCallbackRequest.setProgress(null);
        RetryManager.INSTANCE.clearQueue();
        for (String cache : new String[] { "accounts", "paymentAccounts" }) {
            Field f = DBPersistenceHelper.class.getDeclaredField(cache);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void dropSplit() {
        AccountDetailFooterHandler.removeSplit();
        RetryManager.INSTANCE.clearQueue();
    }

    /** Starts a new stand-in (with that data file, or the usual one) and points the app's settings at it. */
    protected static void restartBackEnd(File data) throws IOException {
        pos.stop();
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        pos = data == null ? StandInPos.start(port) : StandInPos.start(port, data);
        new OMPrefs(RuntimeEnvironment.getApplication()).setLocalIpAddress("127.0.0.1:" + port);
    }

    /** Lets more than the app's double-tap guard (1 s) pass, as between a person's taps. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Logs in as Alice and taps the table with that label on the tables tab: its detail screen. */
    protected AccountDetailActivity openTable(String label) {
        Activity accounts = login("1234");
        ViewPager pager = accounts.findViewById(R.id.accountTypeViewPager);
        Fragment tables = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ListView[] list = new ListView[1];
        // The first answers come before the tabs' fragments are attached under Robolectric and
        // are dropped: pull the tables tab down to refresh once it is there.
        waitUntil(() -> tables.getView() != null);
        ((AccountListFragment) tables).onRefresh();
        waitUntil(() -> tables.getView() != null && (list[0] = tables.getView().findViewById(R.id.accountList)).getAdapter() != null
                && list[0].getCount() > 0);
        for (int i = 0; i < list[0].getCount(); i++) {
            if (label.equals(((PaTAccount) list[0].getItemAtPosition(i)).getLabel())) {
                list[0].performItemClick(null, i, i);
                return (AccountDetailActivity) next(accounts);
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Pays the whole due (split null) or the amount split off by amount, skipping the tip: the receipt prompt. */
    protected static Activity pay(AccountDetailActivity detail, String split) {
        pause();
        if (split == null) {
            click(detail, R.id.account_detail_continue);
        } else {
            click(detail, R.id.account_detail_splitBill);
            latestDialog().findViewById(R.id.amountLayout).performClick();
            Dialog numpad = latestDialog();
            type(numpad.getWindow().getDecorView(), split);
            numpad.findViewById(R.id.buttonLayout).performClick();
        }
        latestDialog().findViewById(R.id.skipButtonLayout).performClick();
        return next(detail);
    }
}
