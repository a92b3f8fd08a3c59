/*
 * Checks PIN login. A correct PIN leads to the account list with the user's name shown. A login
 * press with nothing typed brings up no dialog and no toast. A wrong PIN shows "Incorrect PIN",
 * clears the field, leaves the button enabled, sets no user and starts no screen.
 */
package au.com.melvefen.payattable.payflow.pinentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.setup.AppSetupActivity;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.payflow.accountselection.AccountSelectionActivity;

public class PinEntryTest extends AppTestBase {

    @Test
    public void loginWithPinShowsAccountList() {
        Activity accounts = login("1234");
        assertEquals(AccountSelectionActivity.class, accounts.getClass());
        assertEquals("Alice", ((TextView) accounts.findViewById(R.id.account_selection_currentUserLabel)).getText().toString());
    }

    /** The screens the activity started (the permission request is not one). */
    private static int screensStarted(Activity a) {
        int n = 0;
        // Takes the started intents one by one until none are left, and counts only those that
        // name a component.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            n += i.getComponent() != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void wrongPinIsRefusedAndEmptyPinIgnored() {
        // Sets up the app-setup screen and moves to the screen it starts, PIN entry.
        Activity pinEntry = next(Robolectric.buildActivity(AppSetupActivity.class).setup().get());
        TextView input = pinEntry.findViewById(R.id.numpad_entry_numberInputField);

        click(pinEntry, R.id.pin_entry_loginButton);
        assertNull(latestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        type(pinEntry.getWindow().getDecorView(), "4321");
        click(pinEntry, R.id.pin_entry_loginButton);
        // The PIN is checked after the click returns, so this polls for the toast.
        waitUntil(() -> "Incorrect PIN".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", input.getText().toString());
        assertTrue(pinEntry.findViewById(R.id.pin_entry_loginButton).isEnabled());
        assertNull(StateManager.INSTANCE.getUser());
        // Nothing that names a screen was started.
        assertEquals(0, screensStarted(pinEntry));
    }
}
