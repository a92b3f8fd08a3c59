package au.com.melvefen.payattable.payflow.receipt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailFooterHandler;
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
        for (String cache : new String[] { "accounts", "paymentAccounts" }) {
            Field f = DBPersistenceHelper.class.getDeclaredField(cache);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void dropSplit() {
        AccountDetailFooterHandler.removeSplit();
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

    /** Logs in as Alice and taps the account with that label: its detail screen. */
    protected AccountDetailActivity openAccount(String label) {
        Activity accounts = login("1234");
        ListView[] list = new ListView[1];
        int[] row = new int[1];
        waitUntil(() -> findRow(accounts.getWindow().getDecorView(), label, list, row));
        list[0].performItemClick(null, row[0], 0);
        return (AccountDetailActivity) next(accounts);
    }

    private static boolean findRow(View v, String label, ListView[] list, int[] row) {
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView l = (ListView) v;
            for (int i = 0; i < l.getCount(); i++) {
                Object item = l.getItemAtPosition(i);
                if (item instanceof PaTAccount && label.equals(((PaTAccount) item).getLabel())) {
                    list[0] = l;
                    row[0] = i;
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findRow(((ViewGroup) v).getChildAt(i), label, list, row)) return true;
            }
        }
        return false;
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
