package au.com.melvefen.payattable.payflow.pinentry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.payflow.accountselection.AccountSelectionActivity;

public class PinEntryTest extends AppTestBase {

    @Test
    public void loginWithPinShowsAccountList() {
        Activity accounts = login("1234");
        assertEquals(AccountSelectionActivity.class, accounts.getClass());
        assertEquals("Alice", ((TextView) accounts.findViewById(R.id.account_selection_currentUserLabel)).getText().toString());
    }
}
