package au.com.melvefen.payattable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.webclient.config.WebEnvironment;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;
import standin.pos.StandInPos;

/**
 * Runs the app under Robolectric against the stand-in back end on a loopback port, set up as a
 * user sets the LOCAL environment in the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {

    protected static StandInPos pos;

    @BeforeClass
    public static void startBackEnd() throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        pos = StandInPos.start(port);
    }

    @AfterClass
    public static void stopBackEnd() {
        pos.stop();
    }

    @Before
    public void configure() {
        OMPrefs prefs = new OMPrefs(RuntimeEnvironment.getApplication());
        prefs.setEnvironment(WebEnvironment.LOCAL);
        prefs.setLocalIpAddress("127.0.0.1:" + pos.getPort());
        prefs.setRBUsername(pos.getWebUser());
        prefs.setRBPassword(pos.getWebPassword());
        prefs.setRBStoreID("77");
        prefs.setTerminalId("V400m-346403161");
        prefs.setPaymentProvider(provider());
        PaymentProviderHelper.setProvider(null);
    }

    @After
    public void clearState() {
        StateManager.INSTANCE.clearState();
    }

    protected String provider() {
        return "Dummy";
    }

    /** Idles the main looper until the condition holds, waiting for the back end's answers. */
    protected static void waitUntil(BooleanSupplier condition) {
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

    /** Waits for the activity to start the next screen and brings that screen up. */
    protected static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        // Intents without a component (the permission request) are not screens of the app.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        return start(started[0]);
    }

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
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
    protected static void type(View root, String keys) {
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

    /** Starts the app at its launcher and logs in with the PIN: the account list comes up. */
    protected Activity login(String pin) {
        Activity setup = Robolectric.buildActivity(au.com.melvefen.payattable.core.setup.AppSetupActivity.class).setup().get();
        Activity pinEntry = next(setup);
        type(pinEntry.getWindow().getDecorView(), pin);
        click(pinEntry, R.id.pin_entry_loginButton);
        return next(pinEntry);
    }
}
