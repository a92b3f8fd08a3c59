package au.com.melvefen.payattable.core.util;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeature;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeatureType;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.Callback;

public class AccountHelper {

    /**
     * Make a payment against an account.
     *
     * @param account account to be paid against
     * @param payment amount being paid
     */
    public static PaTAccount updateAccount(PaTAccount account, BigDecimal payment) {
        try {
            account.setPaid(account.getPaid().add(payment));
            account.setDue(account.getDue().subtract(payment));

            return account;
        } catch (Exception e) {
            OMPayAtTableApplication.logError("Failed to update an account (potentially null parameters)!", e);
            return account;
        }
    }

    /**
     * Get the total surcharge for an account
     *
     * @param account account to be evaluated
     * @return surcharge
     */
    public static BigDecimal getSurcharge(PaTAccount account) {
        BigDecimal surcharge = BigDecimal.ZERO;

        for (PaTAccountItem item: account.getItems()) {
            if (item.getSurcharge() != null) {
                surcharge = surcharge.add(item.getSurcharge());
            }
        }

        return surcharge;
    }

    /**
     * Remove zero and negative balance accounts from a list of accounts being passed in,
     * unless the matching experimental feature is active.
     *
     * @param accounts list to be pruned
     */
    public static List<PaTAccount> removeEmptyAccounts(List<PaTAccount> accounts) {

        if (!ExperimentalFeature.isActive(ExperimentalFeatureType.SHOW_ZERO_DOLLAR_TABLES)) {
            for (int i = 0; i < accounts.size(); i++) {
                if (BigDecimal.ZERO.compareTo(accounts.get(i).getDue()) == 0) {
                    accounts.remove(i);
                    i--;
                }
            }
        }
        
        if (!ExperimentalFeature.isActive(ExperimentalFeatureType.SHOW_NEGATIVE_TABLES)) {
            for (int i = 0; i < accounts.size(); i++) {
                if (BigDecimal.ZERO.compareTo(accounts.get(i).getDue()) == 1) {
                    accounts.remove(i);
                    i--;
                }
            }
        }



        return accounts;
    }

    /**
     * Determine if this is a partial payment
     * @param total amount that is being paid
     * @param payment amount of balance being paid
     * @return true if the payment is a partial payment
     */
    public static boolean isPartPayment(BigDecimal total, BigDecimal payment) {
        try {
            return (total.subtract(payment).compareTo(BigDecimal.ZERO) > 0);
        } catch (Exception e) {
            OMPayAtTableApplication.logError("Failed to evaluate whether this was a part payment (potentially null parameters)!", e);
            return false;
        }
    }

    /**
     * Create and call a lock or unlock account request.
     * @param lock
     * @param accountId
     * @param userId
     */
    public static void callLockAccount(boolean lock, long accountId, long userId, Callback cb) {

        // create request
        PaTAccountRequest request = EntityFactory.createAccountRequest(lock, accountId, userId);

        // send to server
        StateManager.INSTANCE.getWebClient().lockAccount(request, cb);
    }

}
