/*
 * Checks the static helpers behind bill splitting and feature gates: how far a split may go, how
 * unpaid items become rows of one and paid-quantity lines, the version check, button-spam timing,
 * timestamp formatting and per-account patron counts. The version, StateManager and the patron map
 * are shared singletons, so the @After step clears all three between tests.
 */
package au.com.melvefen.payattable.core.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import au.com.melvefen.payattable.core.state.StateManager;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;

@RunWith(RobolectricTestRunner.class)
public class OMPayStaticsTest {

    /**
     * These statics outlive a test within the same JVM. patronsMap is private, so reflection
     * reaches it and clears the map in place.
     */
    @After
    public void reset() throws ReflectiveOperationException {
        OMPayStatics.mGB_APIVersion = null;
        StateManager.INSTANCE.clearState();
        Field patrons = OMPayTablePatronsMap.class.getDeclaredField("patronsMap");
        patrons.setAccessible(true);
        ((Map<?, ?>) patrons.get(null)).clear();
    }

    /**
     * Builds a bill line from decimal strings so the scale is kept; for example "9.00" prints with
     * two places.
     */
    private static PaTAccountItem item(long id, String label, String qty, String price, String surcharge, boolean paid) {
        PaTAccountItem item = new PaTAccountItem();
        item.setId(id);
        item.setLabel(label);
        item.setQty(new BigDecimal(qty));
        item.setPrice(new BigDecimal(price));
        item.setSurcharge(new BigDecimal(surcharge));
        item.setIsPaid(paid);
        return item;
    }

    /**
     * Prints each row as label, quantity, price and surcharge, adding " paid n" only when a paid
     * quantity is set, so one string comparison checks a whole list in order.
     */
    private static String rows(List<PaTAccountItem> items) {
        StringBuilder s = new StringBuilder();
        for (PaTAccountItem i : items) {
            s.append(i.getLabel()).append(' ').append(i.getQty()).append(' ').append(i.getPrice()).append(' ')
                    .append(i.getSurcharge()).append(i.getPaidQty() == null ? "" : " paid " + i.getPaidQty()).append(';');
        }
        return s.toString();
    }

    @Test
    public void canSplitUpToTheDue() {
        BigDecimal due = new BigDecimal("38.00");
        // A split passes while it is not above the due amount: 38 equals 38.00 in value and
        // passes, while 38.01 is a cent over.
        assertTrue(OMPayStatics.canSplit(due, new BigDecimal("12.5")));
        assertTrue(OMPayStatics.canSplit(due, new BigDecimal("38")));
        assertFalse(OMPayStatics.canSplit(due, new BigDecimal("38.01")));
    }

    @Test
    public void itemSplitRowsAmountAndPaidQuantities() {
        List<PaTAccountItem> bill = List.of(
                item(1, "Flat White", "2", "9.00", "0.15", false),
                item(2, "Eggs", "1", "22.50", "0.34", true),
                item(3, "Pale Ale", "3", "10.00", "0.10", false),
                item(4, "Cheese", "1.5", "6.00", "0.00", false));

        // Paid items go; whole quantities above one become rows of one, the last row taking the cents left over.
        List<PaTAccountItem> rows = OMPayStatics.splitByQuantity(OMPayStatics.removeAllPaidItems(bill));
        // Flat White, qty 2 at a line price of 9.00, gives two rows of 4.50 with its 0.15
        // surcharge split 0.07 and 0.08. Pale Ale, 3 at 10.00, gives 3.33, 3.33 and 3.34, with
        // 0.10 split 0.03, 0.03 and 0.04. Cheese at 1.5 is not whole and stays as one row.
        assertEquals("Flat White 1 4.50 0.07;Flat White 1 4.50 0.08;Pale Ale 1 3.33 0.03;Pale Ale 1 3.33 0.03;"
                + "Pale Ale 1 3.34 0.04;Cheese 1.5 6.00 0.00;", rows(rows));

        // One coffee and two beers are ticked: the amount leaves out their surcharge.
        List<PaTAccountItem> ticked = new ArrayList<>(List.of(rows.get(1), rows.get(2), rows.get(4)));
        // The prices 4.50 + 3.33 + 3.34 = 11.17, less the surcharges 0.08 + 0.03 + 0.04 = 0.15,
        // give 11.02.
        StateManager.INSTANCE.setItemsToPay(ticked);
        assertEquals(new BigDecimal("11.02"), StateManager.INSTANCE.getItemSplitAmount());
        // An item with no surcharge counts at its price.
        rows.get(5).setSurcharge(null);
        StateManager.INSTANCE.setItemsToPay(List.of(rows.get(5)));
        assertEquals(new BigDecimal("6.00"), StateManager.INSTANCE.getItemSplitAmount());

        // The payment names each item once with the quantity paid.
        assertEquals("Flat White 1 4.50 0.08 paid 1;Pale Ale 1 6.67 0.07 paid 2;", rows(OMPayStatics.setPaidQuantites(ticked)));
        // The two ticked Pale Ale rows merge into one line: 3.33 + 3.34 = 6.67, surcharge 0.07,
        // paid 2. The bill's Pale Ale is found among the ticked rows; the Eggs, removed as paid,
        // are not.
        assertTrue(OMPayStatics.checkItemByID(ticked, bill.get(2)));
        assertFalse(OMPayStatics.checkItemByID(ticked, bill.get(1)));
    }

    @Test
    public void greenBackVersionGatesItemRows() {
        // With no version reported, the check fails. "10.2" passes against 6, which a text
        // comparison would fail, and "v6" fails.
        assertFalse(OMPayStatics.isGBVersionNumberCompatible(6));
        OMPayStatics.mGB_APIVersion = "4";
        assertFalse(OMPayStatics.isGBVersionNumberCompatible(6));
        OMPayStatics.mGB_APIVersion = "6";
        assertTrue(OMPayStatics.isGBVersionNumberCompatible(6));
        OMPayStatics.mGB_APIVersion = "10.2";
        assertTrue(OMPayStatics.isGBVersionNumberCompatible(6));
        OMPayStatics.mGB_APIVersion = "v6";
        assertFalse(OMPayStatics.isGBVersionNumberCompatible(6));
    }

    @Test
    public void pressesWithinASecondAreSpam() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        long press = SystemClock.elapsedRealtime();
        assertTrue(OMPayStatics.getButtonSpammed(press));
        // A press stays spam until a full second has passed: at 999 ms it is still spam, at 1000
        // ms it is not.
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        assertTrue(OMPayStatics.getButtonSpammed(press));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(OMPayStatics.getButtonSpammed(press));
    }

    @Test
    public void timestampToDate() {
        TimeZone zone = TimeZone.getDefault();
        // The result depends on the default zone, so the zone is fixed here and restored in
        // finally for later tests; text that is not a number comes back unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"));
        try {
            assertEquals("2024-03-01T10:30:00.000+1100", OMPayStatics.timestampToDate("1709249400"));
            assertEquals("not a time", OMPayStatics.timestampToDate("not a time"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void patronCountIsRememberedAndLockedPerAccount() {
        // An account with no stored count returns the default passed in, and locking it leaves it
        // unlocked. Once a count is set, the lock holds, a later set still changes the count, and
        // another account keeps its own default and lock state.
        assertEquals(Integer.valueOf(4), OMPayTablePatronsMap.getPatrons(42L, 4));
        OMPayTablePatronsMap.lockAccPatrons(42L);
        assertFalse(OMPayTablePatronsMap.getPatronsLocked(42L));

        OMPayTablePatronsMap.setPatrons(42L, 3);
        OMPayTablePatronsMap.lockAccPatrons(42L);
        OMPayTablePatronsMap.setPatrons(42L, 5);
        assertEquals(Integer.valueOf(5), OMPayTablePatronsMap.getPatrons(42L, 4));
        assertTrue(OMPayTablePatronsMap.getPatronsLocked(42L));
        assertEquals(Integer.valueOf(2), OMPayTablePatronsMap.getPatrons(43L, 2));
        assertFalse(OMPayTablePatronsMap.getPatronsLocked(43L));
    }
}
