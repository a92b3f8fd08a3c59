package au.com.melvefen.payattable.payflow.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.accountselection.AccountListFragment;
import au.com.melvefen.payattable.payflow.receipt.ReceiptPromptActivity;
import standin.pos.StandInPos;

/** The common payment flow: login, open Table 4 ($38.00), Continue to the tip sheet, then the receipt prompt. */
public abstract class PaymentFlowTestBase extends AppTestBase {

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Each test pays Table 4 in full, so each gets a fresh back end; shared static request state starts clear. */
    @Before
    public void freshBackEnd() throws IOException {
        pos.stop();
        pos = StandInPos.start(freePort());
        new OMPrefs(RuntimeEnvironment.getApplication()).setLocalIpAddress("127.0.0.1:" + pos.getPort());
        OMPaTCallbackRequest.setCurrentlyInCall(false);
        OMPaTCallbackRequest.setProgress(null);
        RetryManager.INSTANCE.clearQueue();
    }

    @After
    public void clearQueue() {
        RetryManager.INSTANCE.clearQueue();
    }

    protected AccountDetailActivity openTable4() {
        Activity accounts = login("1234");
        ViewPager pager = accounts.findViewById(R.id.accountTypeViewPager);
        AccountListFragment tablesTab = (AccountListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The back end here answers before the pager attaches its tabs, and a detached tab drops the answer:
        // pull the list down once it is on screen, as the user would.
        waitUntil(() -> tablesTab.getView() != null);
        tablesTab.onRefresh();
        ListView[] tables = new ListView[1];
        waitUntil(() -> (tables[0] = tablesTab.getView().findViewById(R.id.accountList)).getAdapter() != null
                && tables[0].getAdapter().getCount() > 0);
        ListView list = tables[0];
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Table 4".equals(((PaTAccount) list.getAdapter().getItem(i)).getLabel())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return (AccountDetailActivity) next(accounts);
            }
        }
        throw new AssertionError("no Table 4");
    }

    /** Continue on the account detail: the tip sheet comes up. */
    protected Dialog tipSheet(AccountDetailActivity detail) {
        // The screen ignores a click within 1 s of the last one (or of coming up); the user takes that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(detail, R.id.account_detail_continue);
        return latestDialog();
    }

    /** Skip on the tip sheet pays with no tip. */
    protected static void skip(Dialog tipSheet) {
        tipSheet.findViewById(R.id.skipButtonLayout).performClick();
    }

    /** The payment screen moves on to the receipt prompt. */
    protected static void assertReceiptPrompt(Activity detail) {
        assertEquals(ReceiptPromptActivity.class, next(detail).getClass());
    }

    /** The one payment the back end has booked. */
    protected static PaTPaymentResult booked() {
        waitUntil(() -> pos.getPayments().size() == 1);
        return pos.getPayments().values().iterator().next();
    }
}
