package au.com.melvefen.payattable.payflow.payment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.net.ServerSocket;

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
        ListView tables = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.accountList);
        waitUntil(() -> tables.getAdapter() != null && tables.getCount() > 0);
        for (int i = 0; i < tables.getCount(); i++) {
            if ("Table 4".equals(((PaTAccount) tables.getItemAtPosition(i)).getLabel())) {
                tables.performItemClick(tables.getAdapter().getView(i, null, tables), i, tables.getItemIdAtPosition(i));
                return (AccountDetailActivity) next(accounts);
            }
        }
        throw new AssertionError("no Table 4");
    }

    /** Continue on the account detail: the tip sheet comes up. */
    protected Dialog tipSheet(AccountDetailActivity detail) {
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
