package au.com.melvefen.payattable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeature;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeatureType;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.global.OMPayTablePatronsMap;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.payattable.core.setup.AppSetupActivity;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.webclient.BaseWebClient;
import au.com.melvefen.payattable.core.webclient.config.WebEnvironment;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailFooterHandler;
import au.com.melvefen.payattable.payflow.accountselection.AccountSelectionActivity;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;
import standin.pos.StandInPos;

/**
 * Runs the app under Robolectric against a fresh stand-in back end on a loopback port for each
 * test, set up as a user sets the LOCAL environment in the settings. The app's process-wide state
 * starts as after a restart of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {

    protected static StandInPos pos;

    @Before
    public void configure() throws Exception {
        OMPrefs prefs = new OMPrefs(RuntimeEnvironment.getApplication());
        restartBackEnd(null);
        prefs.setEnvironment(WebEnvironment.LOCAL);
        prefs.setRBUsername(pos.getWebUser());
        prefs.setRBPassword(pos.getWebPassword());
        prefs.setRBStoreID("77");
        prefs.setTerminalId("V400m-346403161");
        prefs.setPaymentProvider(provider());
        PaymentProviderHelper.setProvider(null);
        OMPayStatics.mLastClickTime = 0;
        OMPaTCallbackRequest.setCurrentlyInCall(false);
        OMPaTCallbackRequest.setProgress(null);
        RetryManager.INSTANCE.clearQueue();
        // The app's local store (split locks, last payments) starts empty, in its files and its caches.
        for (File f : RuntimeEnvironment.getApplication().getFilesDir().listFiles()) {
            f.delete();
        }
        for (String cache : new String[] { "accounts", "paymentAccounts" }) {
            Field f = DBPersistenceHelper.class.getDeclaredField(cache);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field patrons = OMPayTablePatronsMap.class.getDeclaredField("patronsMap");
        patrons.setAccessible(true);
        ((Map<?, ?>) patrons.get(null)).clear();
    }

    @After
    public void clearState() {
        // The app's calls still under way answer within this test, not into the next one.
        waitUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(BaseWebClient.class.getName()))));
        pos.stop();
        StateManager.INSTANCE.clearState();
        AccountDetailFooterHandler.removeSplit();
        RetryManager.INSTANCE.clearQueue();
        switchFeaturesOff();
    }

    protected static void switchFeaturesOff() {
        for (ExperimentalFeatureType type : ExperimentalFeatureType.values()) {
            ExperimentalFeature.setActive(type, false);
        }
    }

    protected String provider() {
        return "Dummy";
    }

    /** Starts a new stand-in (with that data file, or the usual one) and points the app's settings at it. */
    protected static void restartBackEnd(File data) throws IOException {
        if (pos != null) pos.stop();
        pos = data == null ? StandInPos.start(0) : StandInPos.start(0, data);
        new OMPrefs(RuntimeEnvironment.getApplication()).setLocalIpAddress("127.0.0.1:" + pos.getPort());
    }

    /** Idles the main looper until the condition holds, waiting for the back end's answers. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets more than the app's double-tap guard (1 s) pass, as between a person's taps. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Waits for the activity to start the app's next screen and brings that screen up. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        // Intents of other apps (the permission request, the payment apps) are not screens of this app.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().startsWith("au.com.melvefen.payattable."));
        return start(started[0]);
    }

    protected static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types digits and a decimal point on the numpad of the activity or dialog. */
    public static void type(View root, String keys) {
        int[] ids = { R.id.buttonZero, R.id.buttonOne, R.id.buttonTwo, R.id.buttonThree, R.id.buttonFour,
                R.id.buttonFive, R.id.buttonSix, R.id.buttonSeven, R.id.buttonEight, R.id.buttonNine };
        for (char c : keys.toCharArray()) {
            root.findViewById(c == '.' ? R.id.buttonDecimal : ids[c - '0']).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The account list of a tab (0 tables, 1 bar tabs), or null before the tab is laid out. */
    public static ListView accountList(Activity accounts, int tab) {
        ViewPager pager = accounts.findViewById(R.id.accountTypeViewPager);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return f.getView() == null ? null : f.getView().findViewById(R.id.accountList);
    }

    /**
     * Starts the app at its launcher and logs in with the PIN: the account list comes up, brought
     * back to the front once its tabs are laid out, as after leaving a table. (Its first answers
     * arrive before the tabs' fragments are attached under Robolectric, and are dropped.)
     */
    protected static AccountSelectionActivity login(String pin) {
        Activity pinEntry = next(Robolectric.buildActivity(AppSetupActivity.class).setup().get());
        type(pinEntry.getWindow().getDecorView(), pin);
        click(pinEntry, R.id.pin_entry_loginButton);
        Intent[] started = { null };
        waitUntil(() -> (started[0] = shadowOf(pinEntry).getNextStartedActivity()) != null && started[0].getComponent() != null);
        org.robolectric.android.controller.ActivityController<AccountSelectionActivity> c =
                Robolectric.buildActivity(AccountSelectionActivity.class, started[0]).setup();
        waitUntil(() -> accountList(c.get(), 0) != null && accountList(c.get(), 1) != null);
        return c.pause().resume().get();
    }

    /** Logs in as Alice and taps the table with that label: its bill comes up. */
    protected static AccountDetailActivity openTable(String label) {
        Activity accounts = login("1234");
        ListView[] list = new ListView[1];
        waitUntil(() -> (list[0] = accountList(accounts, 0)).getCount() > 0);
        for (int i = 0; i < list[0].getCount(); i++) {
            if (label.equals(((PaTAccount) list[0].getItemAtPosition(i)).getLabel())) {
                list[0].performItemClick(list[0].getAdapter().getView(i, null, list[0]), i, i);
                return (AccountDetailActivity) next(accounts);
            }
        }
        throw new AssertionError("no " + label);
    }
}
