/*
 * Holds a static, process-wide map from account ID to a patron count and lock flag, so a stored
 * count overrides the caller's default. Only setPatrons creates entries, so calling lockAccPatrons
 * before any setPatrons for that account has no effect.
 */
package au.com.melvefen.payattable.core.global;

import java.util.HashMap;

public class OMPayTablePatronsMap {
    private static HashMap<Long, OMPayTableAccData> patronsMap = new HashMap<>();
    private Long accountID;

    /**
     * With no entry for the account, the caller's default comes back unchanged; for example,
     * patrons 4 gives 4.
     */
    public static Integer getPatrons(Long accountID, int patrons) {
        if (patronsMap.containsKey(accountID)) {
            return patronsMap.get(accountID).getPatrons();
        }
        return patrons;
    }

    public static Boolean getPatronsLocked(Long accountID) {
        if (patronsMap.containsKey(accountID)) {
            return patronsMap.get(accountID).getLockedPatrons();
        }
        // Accounts that were never set report as unlocked.
        return false;
    }

    public static void setPatrons(Long accountID, Integer patrons) {
        if (!patronsMap.containsKey(accountID)) {
            OMPayTableAccData accData = new OMPayTableAccData();
            accData.setPatrons(patrons);
            patronsMap.put(accountID, accData);
        } else {
            patronsMap.get(accountID).setPatrons(patrons);
        }
    }

    public static void lockAccPatrons(Long accountID) {
        if (patronsMap.containsKey(accountID)) {
            patronsMap.get(accountID).setLockedPatrons(true);
        }
    }

    public Long getAccountID() {

        return accountID;
    }

    public void setAccountID(Long accountID) {
        this.accountID = accountID;
    }
}
