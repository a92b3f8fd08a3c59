/*
 * Checks the two account orderings by sorting mixed lists and comparing the labels that come out.
 * Each account is built with only a label and a table number. The `sorted` helper applies the
 * comparator under test and keeps null entries as null labels, so the assertions show where nulls
 * end up.
 */
package au.com.melvefen.payattable.payflow.accountselection.comparator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

public class AccountComparatorTest {

    private static PaTAccount account(String label, String table) {
        PaTAccount a = new PaTAccount();
        a.setLabel(label);
        a.setTableNumber(table);
        return a;
    }

    /**
     * Copies the accounts into a new list, sorts it, then maps each account to its label in that
     * order.
     */
    private static List<String> sorted(Comparator<PaTAccount> comparator, PaTAccount... accounts) {
        List<PaTAccount> list = new ArrayList<>(Arrays.asList(accounts));
        list.sort(comparator);
        List<String> labels = new ArrayList<>();
        for (PaTAccount a : list) {
            // A null account becomes a null label, so the expected lists can show that nulls sort
            // last.
            labels.add(a == null ? null : a.getLabel());
        }
        return labels;
    }

    @Test
    public void tablesSortByAreaThenTableNumber() {
        // Numbers compare as numbers (2 before 12), a table without one leads its area, and areas
        // compare case-sensitively ("Patio" before "patio").
        assertEquals(Arrays.asList("Bar 3", "Patio VIP", "Patio 2", "Patio 12", "patio 1", null),
                sorted(new TableAccountComparator(), account("Patio 12", "12"), null, account("patio 1", "1"),
                        account("Patio 2", "2"), account("Bar 3", "3"), account("Patio VIP", "VIP")));
        // Two tables without numbers in one area are equal.
        assertEquals(0, new TableAccountComparator().compare(account("Patio VIP", "VIP"), account("Patio A", "A")));
    }

    @Test
    public void barTabsSortByLabelIgnoringCase() {
        // Bar tabs get a null table number, so the order rests on the label alone: Amy, bob, Zed
        // by letters whatever their case, with the null account last.
        assertEquals(Arrays.asList("Tab - Amy", "TAB - bob", "tab - Zed", null),
                sorted(new BarTabAccountComparator(), account("tab - Zed", null), null, account("TAB - bob", null),
                        account("Tab - Amy", null)));
    }
}
