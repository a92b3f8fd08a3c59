/*
 * Orders accounts alphabetically by label, ignoring case, with null accounts placed last; results
 * are reduced to -1, 0 or 1.
 */
package au.com.melvefen.payattable.payflow.accountselection.comparator;

import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import java.util.Comparator;

public class BarTabAccountComparator implements Comparator<PaTAccount> {

    @Override
    public int compare(PaTAccount account1, PaTAccount account2) {
        if (account1 == null && account2 == null) return 0;
        else if (account1 == null) return 1;
        else if (account2 == null) return -1;

        // Labels must be non-null; for example "bar" and "Bar" compare equal.
        int result = account1.getLabel().compareToIgnoreCase(account2.getLabel());
        return result == 0 ? result : (result > 0 ? 1 : -1);
    }
}
