/*
 * Tests DBPersistenceHelper's account store, a static in-memory list saved to a file on the
 * device. The static accounts field is nulled by reflection before and after each test, so the
 * next getAccounts call loads from the file; the tests also null it mid-way to prove what was
 * written. open builds server accounts with only an id, and stored renders each stored account as
 * its id plus a word per flag, so whole lists can be compared.
 */
package au.com.melvefen.payattable.local.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import au.com.melvefen.payattable.local.database.account.DBAccount;
import au.com.melvefen.payattable.local.database.account.DBAccountList;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

@RunWith(RobolectricTestRunner.class)
public class DBPersistenceHelperTest {

    private Context context;

    /** Drops the in-memory copy, so the next read comes from the file. */
    @Before
    public void start() throws ReflectiveOperationException {
        context = RuntimeEnvironment.getApplication();
        forgetCache();
    }

    @After
    public void forgetCache() throws ReflectiveOperationException {
        // The field is private and static, so it is reached by reflection and set with null as the
        // instance.
        Field accounts = DBPersistenceHelper.class.getDeclaredField("accounts");
        accounts.setAccessible(true);
        accounts.set(null, null);
    }

    private static List<PaTAccount> open(long... ids) {
        List<PaTAccount> list = new ArrayList<>();
        for (long id : ids) {
            PaTAccount a = new PaTAccount();
            a.setAccountId(id);
            list.add(a);
        }
        return list;
    }

    /** The stored accounts as "id", with "closed" / "patron" / "custom" for the flags set. */
    private List<String> stored() {
        List<String> out = new ArrayList<>();
        for (DBAccount a : DBPersistenceHelper.getAccounts(context).getAccList()) {
            out.add(a.getAccID() + (a.getAccClosed() ? " closed" : "") + (a.isPatronSplitLocked() ? " patron" : "")
                    + (a.isCustomSplitLocked() ? " custom" : ""));
        }
        return out;
    }

    @Test
    public void synchroniseKeepsOneEntryPerAccountWithItsSplitLocks() throws ReflectiveOperationException {
        // The duplicate 43 in the server list yields one stored entry.
        DBPersistenceHelper.synchroniseAccounts(open(42, 43, 43), context);
        assertEquals(List.of("42", "43"), stored());

        DBPersistenceHelper.patronLockAccount(42L, context);
        DBPersistenceHelper.customLockAccount(43L, context);
        // getDBAccount finds the stored entry by the id of a fresh PaTAccount, so setting closed
        // on it changes the cached list directly.
        DBPersistenceHelper.getDBAccount(open(42).get(0)).setAccClosed(true);
        DBPersistenceHelper.getDBAccount(open(43).get(0)).setAccClosed(true);
        // An account the server lists again is reopened; one it no longer lists is kept as it was.
        DBPersistenceHelper.synchroniseAccounts(open(43, 51), context);
        // 42 is no longer listed and stays closed with its patron lock; 43 is listed again, so it
        // reopens but keeps its custom lock; 51 is new and goes last.
        assertEquals(List.of("42 closed patron", "43 custom", "51"), stored());

        // The list is written to the device and read back.
        forgetCache();
        assertEquals(List.of("42 closed patron", "43 custom", "51"), stored());

        // Only 42 is closed, so it alone is removed, and reading from the file afterwards shows
        // the removal was saved.
        DBPersistenceHelper.removeAllClosedAccounts(context);
        forgetCache();
        assertEquals(List.of("43 custom", "51"), stored());
    }

    @Test
    public void accountsSavedADayAgoCloseEvenAfterARebootAndAFailedSaveIsReported() {
        DBPersistenceHelper.synchroniseAccounts(open(42), context);
        // Straight after syncing the list is not old enough, so nothing closes.
        DBPersistenceHelper.CloseAllOutstandingAccounts();
        assertEquals(List.of("42"), stored());
        // The creation time is the wall clock's, which a reboot does not reset.
        DBPersistenceHelper.getAccounts(context).setCreation_time_unix(System.currentTimeMillis() - 25 * 3600 * 1000L);
        DBPersistenceHelper.CloseAllOutstandingAccounts();
        assertEquals(List.of("42 closed"), stored());

        // Saving into a folder that does not exist throws IllegalStateException, which is how a
        // failed save is reported.
        assertThrows(IllegalStateException.class, () -> DBLoader.getInstance().saveItem("no/such/folder.json", new DBAccountList(), context));
    }
}
