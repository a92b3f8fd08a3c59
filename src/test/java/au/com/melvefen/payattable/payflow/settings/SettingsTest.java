/*
 * Tests the experimental features screen hidden behind the PIN screen's logo, the
 * ExperimentalFeature store that persists through OMPrefs, and the quick settings dialog on the
 * account list. ExperimentalFeature is used through static calls: setActive and isActive work on
 * the flags in memory, save writes them to the prefs and load reads them back. Before each load
 * the tests call switchFeaturesOff, so what they assert afterwards comes from the prefs and not
 * from flags left in memory. The UI tests open dialogs by clicking, fetch them with latestDialog,
 * and run queued main-looper work before checking the result.
 */
package au.com.melvefen.payattable.payflow.settings;

import static au.com.melvefen.payattable.core.setup.POSSettingsTest.enterPin;
import static au.com.melvefen.payattable.core.setup.POSSettingsTest.startedScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeature;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeatureType;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.setup.AppSetupActivity;
import au.com.melvefen.payattable.payflow.pinentry.PinEntryActivity;

/** The hidden experimental features (J8) and the quick settings dialog of the account list (J10). */
public class SettingsTest extends AppTestBase {

    @Test
    public void longPressOnTheLogoOpensExperimentalFeaturesThatBackSaves() {
        // AppSetupActivity starts PIN entry, and next returns the activity it started.
        Activity pin = next(Robolectric.buildActivity(AppSetupActivity.class).setup().get());
        // A long press on the logo opens a PIN dialog instead of a screen.
        pin.findViewById(R.id.melvefen_image).performLongClick();
        Dialog dialog = latestDialog();
        enterPin(dialog, "1234");
        // With PIN 1234 no screen is started.
        assertNull(startedScreen(pin));

        pin.findViewById(R.id.melvefen_image).performLongClick();
        // The second long press is answered by typing into the dialog fetched after the first one.
        enterPin(dialog, "777722226");
        Activity features = next(pin);
        assertEquals(ExperimentalFeatureActivity.class, features.getClass());
        ListView list = features.findViewById(R.id.account_detail_listitemList);
        // Rows are filled asynchronously; the wait ends once there is one row for each
        // ExperimentalFeatureType.
        waitUntil(() -> list.getChildCount() == ExperimentalFeatureType.values().length);
        // Rows follow enum order, so a type's ordinal picks its row.
        View row = list.getChildAt(ExperimentalFeatureType.SHOW_NEGATIVE_TABLES.ordinal());
        TextView label = row.findViewById(R.id.listitem_item_label);
        assertEquals("SHOW_NEGATIVE_TABLES", label.getText().toString());
        row.performClick();
        // Clicking a row switches its feature and changes the label's text colour.
        assertEquals(0xFF0000FF, label.getCurrentTextColor());

        click(features, R.id.account_detail_backButton);
        // Back returns to PIN entry.
        assertEquals(PinEntryActivity.class, next(features).getClass());
        // Clearing the in-memory flags before load proves the click was saved to the prefs and not
        // just kept in memory.
        switchFeaturesOff();
        ExperimentalFeature.load(new OMPrefs(features));
        assertTrue(ExperimentalFeature.isActive(ExperimentalFeatureType.SHOW_NEGATIVE_TABLES));
        assertFalse(ExperimentalFeature.isActive(ExperimentalFeatureType.SHOW_ZERO_DOLLAR_TABLES));
    }

    @Test
    public void experimentalFeaturesRoundTripThroughThePrefs() {
        // The prefs are built on the application context, since no activity is running here.
        OMPrefs prefs = new OMPrefs(RuntimeEnvironment.getApplication());
        ExperimentalFeature.setActive(ExperimentalFeatureType.SHOW_SURCHARGES_ON_ACC_DETAIL, true);
        ExperimentalFeature.setActive(ExperimentalFeatureType.DISABLE_LOG_EXPORT, true);
        ExperimentalFeature.save(prefs);
        switchFeaturesOff();
        ExperimentalFeature.load(prefs);
        // Checking every type shows exactly the two that were set are active, and no others.
        for (ExperimentalFeatureType type : ExperimentalFeatureType.values()) {
            assertEquals(type.name(), type == ExperimentalFeatureType.SHOW_SURCHARGES_ON_ACC_DETAIL
                    || type == ExperimentalFeatureType.DISABLE_LOG_EXPORT, ExperimentalFeature.isActive(type));
        }

        // Loading switches off what the prefs no longer name; nothing active saves as nothing.
        prefs.setExperimentalFeatures("NO_SUCH_FEATURE,SHOW_ZERO_DOLLAR_TABLES");
        // An unknown name in the stored list is ignored, and a flag the list no longer names is
        // switched off.
        ExperimentalFeature.load(prefs);
        assertFalse(ExperimentalFeature.isActive(ExperimentalFeatureType.DISABLE_LOG_EXPORT));
        assertTrue(ExperimentalFeature.isActive(ExperimentalFeatureType.SHOW_ZERO_DOLLAR_TABLES));
        switchFeaturesOff();
        ExperimentalFeature.save(prefs);
        // Saving with nothing active and loading again leaves every feature off.
        ExperimentalFeature.load(prefs);
        for (ExperimentalFeatureType type : ExperimentalFeatureType.values()) {
            assertFalse(type.name(), ExperimentalFeature.isActive(type));
        }
    }

    @Test
    public void quickSettingsShowThePosConnectedAndSaveTheAppOptions() {
        // Logging in with PIN 1234 lands on the account list.
        Activity accounts = login("1234");
        click(accounts, R.id.account_selection_settingsButton);
        Dialog dialog = latestDialog();
        TextView status = dialog.findViewById(R.id.settings_posConnectionStatusLabel);
        // The connection status is filled asynchronously; contentEquals compares the label's
        // CharSequence with the string.
        waitUntil(() -> accounts.getString(R.string.settings_posConnected).contentEquals(status.getText()));

        // The login took both options from the back end's config.
        CheckBox tipping = dialog.findViewById(R.id.settings_enableTippingCheckbox);
        CheckBox splitBill = dialog.findViewById(R.id.settings_enableSplitBillCheckbox);
        // Both boxes start checked because login copied the options from the back end's config.
        assertTrue(tipping.isChecked());
        assertTrue(splitBill.isChecked());
        // Only tipping is switched off, so the saved split bill option must stay on.
        tipping.performClick();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper's queued work lets the positive button's close take effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        OMPrefs prefs = new OMPrefs(accounts);
        // The dialog's positive button wrote the changed option to the prefs.
        assertFalse(prefs.isTippingEnabled());
        assertTrue(prefs.isSplitBillEnabled());
    }
}
