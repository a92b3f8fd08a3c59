/*
 * Keeps a bounded array of last-payment records, newest first, mapped to JSON under accList.
 * addPayment rebuilds the array from a copy: it drops null slots, appends the new record, sorts by
 * creation time with the newest first and keeps at most 25 entries. setPaymentState walks the
 * array and rewrites the processed status of the matching records.
 */
package au.com.melvefen.payattable.local.database.lastpayment;

import au.com.melvefen.payattable.local.database.DBPersistentItem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LastPaymentAccountList extends DBPersistentItem {

    @JsonProperty("accList")
    public LastPaymentAccount[] accList;

    /**
     * Going through the getter means accList starts as an empty array rather than null.
     */
    public LastPaymentAccountList() {
        this.accList = getAccList();
    }

    public LastPaymentAccount[] getAccList() {
        if (accList == null) {
            accList = new LastPaymentAccount[0];
        }
        return accList;
    }

    public void setAccList(LastPaymentAccount[] accList) {
        this.accList = accList;
    }

    public void setAccounts(List<LastPaymentAccountList> arr) {
        this.accList = arr.toArray(new LastPaymentAccount[arr.size()]);
    }

    public void setPaymentState(String sessionId, String paymentStatus) {
        for (int i = 0; i < accList.length; i++) {
            // Every record with a matching session id is updated, not just the first one.
            if (accList[i].getLastSessionId().equals(sessionId)) {
                accList[i].setProcessed(paymentStatus);
            }
        }

    }

    public void addPayment(LastPaymentAccount account) {
        List<LastPaymentAccount> local = new ArrayList<LastPaymentAccount>();
        for (LastPaymentAccount item : accList) {
            if (item != null) {
                local.add(item);
            }
        }

        local.add(account);

        // Newest first
        Collections.sort(local, new Comparator<LastPaymentAccount>() {
            @Override
            public int compare(LastPaymentAccount o1, LastPaymentAccount o2) {
                return Long.compare(o2.getCreation_time_unix(), o1.getCreation_time_unix());
            }
        });
        // This is the cap on kept records. With 25 stored and one added, the sorted list holds 26
        // and the entry sorted last, at index 25, is not copied.
        int max = 25;
        if (local.size() < max) {
            max = local.size();
        }

        LastPaymentAccount[] temp = new LastPaymentAccount[max];

        for (int i = 0; i < local.size(); i++) {
            if (i < max) {
                temp[i] = local.get(i);
            } else {
                break;
            }
        }

        setAccList(temp);
    }


}
