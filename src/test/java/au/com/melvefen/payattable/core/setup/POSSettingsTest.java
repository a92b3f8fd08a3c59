/*
 * Drives the app's screens against the back end served by pos. It covers the help button's admin
 * PIN dialog and the settings screen's web-user tab, connection tab, test-connection button and
 * log-share button, and it also tests the ping callback and the PIN digit check on their own. Most
 * tests reach the settings through openSettings, which opens the setup screen, follows it to PIN
 * entry and enters the manager's PIN. Answers from the back end arrive later and are awaited with
 * waitUntil, while idling the main looper settles work queued on the UI thread.
 */
package au.com.melvefen.payattable.core.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.config.WebEnvironment;
import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;
import au.com.melvefen.payattable.payflow.common.numpad.validation.IntegerValidationStrategy;
import au.com.melvefen.payattable.payflow.pinentry.PinEntryActivity;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;

/** The admin gate to the POS settings and the settings screen's jobs (J3 to J7). */
public class POSSettingsTest extends AppTestBase {

    @Test
    public void helpButtonLetsOnlyAnAdminIntoTheSettings() {
        PinEntryActivity pin = pinEntry();
        click(pin, R.id.pin_entry_helpButton);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());

        // Alice is staff but not an admin: the back end refuses her.
        enterPin(dialog, "1234");
        // The refusal arrives later from the back end as a toast, and no screen is started.
        waitUntil(() -> "Alice may not change the settings".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(startedScreen(pin));

        click(pin, R.id.pin_entry_helpButton);
        // A second press shows the same dialog object again rather than building a new one.
        assertSame(dialog, latestDialog());
        enterPin(dialog, "9999");
        Activity settings = next(pin);
        assertEquals(POSSettingsActivity.class, settings.getClass());
        // The current-user label shows the name the back end gives for the manager's PIN.
        assertEquals("Manager", ((TextView) settings.findViewById(R.id.settings_currentUserLabel)).getText().toString());

        // The built-in admin PIN, leading zeros and all, needs no back end.
        click(pin, R.id.pin_entry_helpButton);
        enterPin(dialog, "00110");
        settings = next(pin);
        assertEquals("Admin", ((TextView) settings.findViewById(R.id.settings_currentUserLabel)).getText().toString());

        // Until the back end is set up, the settings open without a PIN.
        new OMPrefs(pin).setRBStoreID("");
        // With an empty store ID, the help button starts the settings directly and the PIN dialog
        // is not shown.
        click(pin, R.id.pin_entry_helpButton);
        assertEquals(POSSettingsActivity.class.getName(), startedScreen(pin).getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webUserTabListsStoresAndTerminalsAndSavesTheChoice() {
        Activity settings = openSettings();
        Spinner stores = settings.findViewById(R.id.settings_store_spinner);
        Spinner terminals = settings.findViewById(R.id.settings_terminal_spinner);
        // Stores and terminals load from the back end after the screen opens, so the test waits
        // for both spinners to fill; each entry reads as id, " - ", then label.
        waitUntil(() -> stores.getCount() == 2 && terminals.getCount() == 3);
        assertEquals(Arrays.asList("77 - Stand-in Cafe", "78 - Stand-in Cafe Rooftop"), items(stores));
        assertEquals(Arrays.asList("V400m-346403161 - Bar terminal", "S1F2-000158213 - Floor terminal", "P400P-100200300 - Spare terminal"),
                items(terminals));
        assertEquals(0, stores.getSelectedItemPosition());

        ((EditText) settings.findViewById(R.id.settings_username)).setText("till2");
        stores.setSelection(1);
        terminals.setSelection(1);
        // Saving returns to PIN entry. It stores the typed username, the password already held,
        // the store id from before the dash, and the terminal's id and label from either side of
        // it.
        click(settings, R.id.save_settings_btn);

        assertEquals(PinEntryActivity.class, next(settings).getClass());
        OMPrefs prefs = new OMPrefs(settings);
        assertEquals("till2", prefs.getRBUsername());
        assertEquals(pos.getWebPassword(), prefs.getRBPassword());
        assertEquals("78", prefs.getRBStoreID());
        assertEquals("S1F2-000158213", prefs.getTerminalId());
        assertEquals("Floor terminal", prefs.getTerminalLbl());
    }

    @Test
    public void screenFillsItsListsPicksTheStoreByWholeIdAndSurvivesRecreation() throws Exception {
        openSettings();
        // The screen is built through a controller here so that recreate can be called on it
        // later.
        ActivityController<POSSettingsActivity> controller = Robolectric.buildActivity(POSSettingsActivity.class).setup();
        POSSettingsActivity settings = controller.get();
        Spinner drawers = settings.findViewById(R.id.settings_cashdrawer_spinner);
        waitUntil(() -> ((Spinner) settings.findViewById(R.id.settings_store_spinner)).getCount() == 2);
        // The screen's own loads fill the tab's spinners, cash drawers included.
        settings.fillTerminalIDSpinner();
        settings.fillCashDrawerIDSpinner();
        waitUntil(() -> drawers.getCount() > 0);

        // Stored store 1 selects "1 - B", not "17 - A" listed before it.
        new OMPrefs(settings).setRBStoreID("1");
        // With "17" listed first, matching on the start of the text would pick "17 - A". Both the
        // activity and the tab take a store list, and each must select "1 - B".
        JSONArray list = new JSONArray("[{\"@StoreId\":\"17\",\"@Label\":\"A\"},{\"@StoreId\":\"1\",\"@Label\":\"B\"}]");
        Updateable tab = (Updateable) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof POSWebUserSettingsTab).findFirst().get();
        for (Updateable screen : new Updateable[] { settings, tab }) {
            screen.updateSuccess(JSONArray.class, list);
            // Idling the main looper lets the UI work from updateSuccess finish before the
            // selection is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1 - B", ((Spinner) settings.findViewById(R.id.settings_store_spinner)).getSelectedItem());
        }

        // A rotation recreates the tabs, which load again, and the connection tab is still saved.
        new OMPrefs(settings).setRBStoreID("77");
        ((TabLayout) settings.findViewById(R.id.settingsTypeTabs)).getTabAt(1).select();
        waitUntil(() -> settings.findViewById(R.id.settings_payment_provider) != null);
        // recreate builds a new activity and new fragments, so the connection tab's views are
        // looked up again on the new instance before the provider is changed and saved.
        POSSettingsActivity rotated = controller.recreate().get();
        waitUntil(() -> rotated.findViewById(R.id.settings_payment_provider) != null);
        ((Spinner) rotated.findViewById(R.id.settings_payment_provider)).setSelection(1);
        click(rotated, R.id.save_settings_btn);
        assertEquals("Linkly", new OMPrefs(rotated).getPaymentProvider());
    }

    @Test
    public void typedServerAddressIsTheOnePinged() {
        POSSettingsActivity settings = Robolectric.buildActivity(POSSettingsActivity.class).setup().get();
        // Only the typed address reaches the back end, because the static GREENBACK template is
        // replaced with one that does not; finally restores it for later tests.
        String typed = "127.0.0.1:" + pos.getPort(), known = ServerMateTarget.getGreenback();
        ServerMateTarget.setGREENBACK("http://127.0.0.1:1/GreenBack/greenback/pos/[VERSIONNO]/");
        try {
            // getTextInput is overridden to supply the typed address without showing an input
            // dialog.
            new ServerMateConfigurator(settings, null, true) {
                @Override
                protected String getTextInput() {
                    return typed;
                }
            }.onClick(null, DialogInterface.BUTTON_POSITIVE);
            // The address is not saved by the time onClick returns, so the test polls the prefs.
            waitUntil(() -> typed.equals(new OMPrefs(settings).getServerMateIP()));
        } finally {
            ServerMateTarget.setGREENBACK(known);
        }
    }

    @Test
    public void connectionTabChoosesProviderAndEnvironmentAndLogsOnToLinkly() {
        Activity settings = openSettings();
        ((TabLayout) settings.findViewById(R.id.settingsTypeTabs)).getTabAt(1).select();
        // The connection tab's views exist only after the second tab is selected and its fragment
        // is attached, so both the view and its filled list are awaited.
        waitUntil(() -> settings.findViewById(R.id.settings_payment_provider) != null
                && ((Spinner) settings.findViewById(R.id.settings_payment_provider)).getCount() > 0);
        Spinner providers = settings.findViewById(R.id.settings_payment_provider);
        Spinner environments = settings.findViewById(R.id.settings_environment);
        View logon = settings.findViewById(R.id.linkly_logon_button);
        TextView localIp = settings.findViewById(R.id.settings_localip);

        assertEquals(Arrays.asList(PaymentProviderHelper.PROVIDER_NAMES), items(providers));
        // Defaults: the provider Dummy with the logon button hidden, and the LOCAL environment
        // showing the local IP field already holding the back end's address.
        assertEquals("Dummy", providers.getSelectedItem());
        assertEquals(View.GONE, logon.getVisibility());
        assertEquals(Arrays.asList("PRODUCTION", "LOCAL"), items(environments));
        assertEquals(WebEnvironment.LOCAL, environments.getSelectedItem());
        assertEquals(View.VISIBLE, localIp.getVisibility());
        assertEquals("127.0.0.1:" + pos.getPort(), localIp.getText().toString());

        // PRODUCTION at index 0 hides both the IP field and its label; switching back to LOCAL
        // shows the field again.
        environments.setSelection(0);
        waitUntil(() -> localIp.getVisibility() == View.GONE && settings.findViewById(R.id.ipTextView).getVisibility() == View.GONE);
        environments.setSelection(1);
        waitUntil(() -> localIp.getVisibility() == View.VISIBLE);

        // The provider at index 1 shows the logon button, and pressing it logs on against the back
        // end, which answers with a success alert.
        providers.setSelection(1);
        waitUntil(() -> logon.getVisibility() == View.VISIBLE);
        logon.performClick();
        waitUntil(() -> alertShows("Success", "LOGON SUCCESSFUL"));

        // The edited address is the one that save stores, and the provider helper then builds the
        // provider class that matches the saved name.
        localIp.setText("localhost:" + pos.getPort());
        click(settings, R.id.save_settings_btn);
        assertEquals(PinEntryActivity.class, next(settings).getClass());
        OMPrefs prefs = new OMPrefs(settings);
        assertEquals("Linkly", prefs.getPaymentProvider());
        assertEquals(WebEnvironment.LOCAL, prefs.getEnvironment());
        assertEquals("localhost:" + pos.getPort(), prefs.getLocalIp());
        assertEquals("LinklyPaymentProvider", PaymentProviderHelper.getPaymentProvider(settings).getClass().getSimpleName());
    }

    @Test
    public void testConnectionReportsSuccessOrBadCredentials() {
        Activity settings = openSettings();
        // The ping uses the stored credentials and reports through an alert titled Success or
        // Failure.
        click(settings, R.id.testConnectBtn);
        waitUntil(() -> alertShows("Success", "Ping Successful"));
        latestDialog().dismiss();

        // Any change of the prefs rebuilds the web client.
        new OMPrefs(settings).setRBPassword("wrong");
        click(settings, R.id.testConnectBtn);
        waitUntil(() -> alertShows("Failure", "Unauthorized, please check username and password in the settings"));
    }

    @Test
    public void shareLogsUploadsTheLogFileToTheBackEnd() throws IOException {
        Activity settings = openSettings();
        // A line with a nanosecond mark is appended so that this run's upload can be told apart
        // from older log content.
        File log = new File(Environment.getExternalStorageDirectory(), "log/opay.log");
        log.getParentFile().mkdirs();
        String mark = "log line " + System.nanoTime() + "\n";
        Files.write(log.toPath(), mark.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);

        click(settings, R.id.shareLogsBtn);
        // The first toast appears at once on the click; the count toast appears only after the
        // upload finishes, and a count of 0 would mean nothing was sent.
        assertEquals("Logs sent to MelveFen", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Successfully sent "));
        assertFalse(ShadowToast.getTextOfLatestToast().equals("Successfully sent 0 logs"));
        // The uploaded copy is named with the store id 77 in front of the log's file name.
        File uploaded = new File(pos.getFtpDirectory(), "77_opay.log");
        assertTrue(new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8).contains(mark));
    }

    @Test
    public void pingCallbackReportsEachOutcome() {
        List<String> seen = new ArrayList<>();
        // 200 goes to updateSuccess; 401 and any other code go to updateFailure with their own
        // message, and so does a transport failure, each as a PingReturnObject.
        UpdatablePingCallback callback = new UpdatablePingCallback(new Updateable() {
            @Override
            public void updateFailure(Class<?> c, Object result) {
                seen.add("failure " + ((PingReturnObject) result).isSuccess() + " " + result);
            }

            @Override
            public void updateSuccess(Class<?> c, Object result) {
                seen.add("success " + ((PingReturnObject) result).isSuccess() + " " + result);
            }
        });
        for (int code : new int[] { 200, 401, 503 }) {
            try {
                // OkHttp's Response.Builder needs a request, protocol, code and message before
                // build succeeds.
                callback.onResponse(null, new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                        .protocol(Protocol.HTTP_1_1).code(code).message("m").build());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        callback.onFailure(null, new IOException("refused"));
        assertEquals(Arrays.asList("success true Ping Successful",
                "failure false Unauthorized, please check username and password in the settings",
                "failure false Error Code: 503",
                "failure false Issue contacting servermate, check connection"), seen);
    }

    @Test
    public void pinEntryKeepsDigitsAsTyped() {
        // A PIN must be non-empty and digits only, with no sign, decimal point or letters. Values
        // stay as text, so "0042" keeps its leading zeros.
        IntegerValidationStrategy strategy = new IntegerValidationStrategy();
        assertTrue(strategy.isValidNumber("00110"));
        assertFalse(strategy.isValidNumber(""));
        assertFalse(strategy.isValidNumber("1.5"));
        assertFalse(strategy.isValidNumber("12a"));
        assertFalse(strategy.isValidNumber("-1"));
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        strategy.setValue(field, "0042");
        assertEquals("0042", strategy.getValue(field));
    }

    // Helpers

    private static PinEntryActivity pinEntry() {
        // Opens the setup screen and returns the PIN entry screen it starts.
        return (PinEntryActivity) next(Robolectric.buildActivity(AppSetupActivity.class).setup().get());
    }

    /** Through the help button with the manager's PIN. */
    private static Activity openSettings() {
        PinEntryActivity pin = pinEntry();
        click(pin, R.id.pin_entry_helpButton);
        enterPin(latestDialog(), "9999");
        return next(pin);
    }

    /** Types the PIN in the dialog and presses OK, a second after the last press (outside the button-spam window). */
    public static void enterPin(Dialog dialog, String pin) {
        type(dialog.getWindow().getDecorView(), pin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the dialog's OK handling run before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, or null. */
    public static Intent startedScreen(Activity activity) {
        Intent intent;
        // Intents without a component are skipped until one that names a screen is found; each
        // read takes that intent off the shadow's list.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    static boolean alertShows(String title, String message) {
        Dialog d = latestDialog();
        // Returns false rather than failing, so waitUntil can poll it until the alert appears.
        if (!(d instanceof AlertDialog) || !d.isShowing()) {
            return false;
        }
        TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView m = d.findViewById(android.R.id.message);
        return t != null && m != null && title.contentEquals(t.getText()) && message.contentEquals(m.getText());
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared by toString, which is how the environment enum values match the
            // names "PRODUCTION" and "LOCAL".
            items.add(spinner.getItemAtPosition(i).toString());
        }
        return items;
    }
}
