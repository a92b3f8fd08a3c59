/*
 * Checks how AccountHelper.removeEmptyAccounts filters accounts by amount due under two global
 * experimental flags. shown builds one account per due string, labelled with that same string,
 * runs the filter and returns the surviving labels in order, so each assertion compares input dues
 * with what is left. The after-hook turns both flags off, since they are set through static calls
 * and would otherwise carry into later tests.
 */
package au.com.melvefen.payattable.core.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import au.com.melvefen.payattable.core.experimental.ExperimentalFeature;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeatureType;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

public class AccountHelperTest {

    @After
    public void reset() {
        ExperimentalFeature.setActive(ExperimentalFeatureType.SHOW_ZERO_DOLLAR_TABLES, false);
        ExperimentalFeature.setActive(ExperimentalFeatureType.SHOW_NEGATIVE_TABLES, false);
    }

    /** The labels of the accounts left in the list, from accounts with these amounts due. */
    private static List<String> shown(String... dues) {
        List<PaTAccount> accounts = new ArrayList<>();
        for (String due : dues) {
            PaTAccount a = new PaTAccount();
            a.setLabel(due);
            // new BigDecimal keeps the scale, so "0" and "0.00" are distinct inputs, and the test
            // shows both count as zero.
            a.setDue(new BigDecimal(due));
            accounts.add(a);
        }
        List<String> labels = new ArrayList<>();
        for (PaTAccount a : AccountHelper.removeEmptyAccounts(accounts)) {
            labels.add(a.getLabel());
        }
        return labels;
    }

    @Test
    public void zeroAndNegativeAccountsAreHiddenUnlessAFeatureShowsThem() {
        // "-0.01" and "0.01" sit one cent either side of zero, checking the boundary for both
        // flags.
        String[] dues = { "0", "0.00", "12.00", "-3.50", "-0.01", "0.01" };
        assertEquals(List.of("12.00", "0.01"), shown(dues));

        ExperimentalFeature.setActive(ExperimentalFeatureType.SHOW_ZERO_DOLLAR_TABLES, true);
        assertEquals(List.of("0", "0.00", "12.00", "0.01"), shown(dues));

        ExperimentalFeature.setActive(ExperimentalFeatureType.SHOW_NEGATIVE_TABLES, true);
        assertEquals(List.of(dues), shown(dues));

        ExperimentalFeature.setActive(ExperimentalFeatureType.SHOW_ZERO_DOLLAR_TABLES, false);
        // With only the negative flag on, zeros are dropped but negatives stay, so the two flags
        // act independently.
        assertEquals(List.of("12.00", "-3.50", "-0.01", "0.01"), shown(dues));
    }
}
