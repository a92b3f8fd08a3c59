/*
 * Keeps the account list and the last-payment list in two process-wide static caches, each loaded
 * lazily from its JSON file through DBLoader. getAccounts, getLastPayments, synchroniseAccounts
 * and removeAllClosedAccounts load a cache before using it. getDBAccount, patronLockAccount,
 * customLockAccount and CloseAllOutstandingAccounts only read the accounts cache, and they return
 * null or do nothing until it is loaded. Each saved payment is also written on its own to a third
 * file, which getLastPayment reads.
 */
package au.com.melvefen.payattable.local.database;

import android.content.Context;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.local.database.account.DBAccount;
import au.com.melvefen.payattable.local.database.account.DBAccountList;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccountList;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBPersistenceHelper {

	/**
	 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
	 */
	private static final long TWENTY_FOUR_HOUR_CONST = 86400000;
	private static final String ACCOUNTS_FILE = "Accounts.json";
	private static final String LAST_PAYMENTS_FILE = "LastPayments.json";
	private static final String LAST_PAYMENT_ACCOUNT_FILE = "LastPaymentAccount.json";
	/**
	 * Both caches stay null until a loading method fills them. After that, every caller shares the
	 * same object.
	 */
	private static DBAccountList accounts;
	private static LastPaymentAccountList paymentAccounts;

	/**
	 * The argument is Unix epoch milliseconds, as DBPersistentItem records it.
	 */
	public static boolean isOlderThan24Hours(long unix_time_stamp) {
		// The test is strictly greater, so a stamp exactly 86,400,000 ms old gives false and one a
		// millisecond older gives true.
		return ((System.currentTimeMillis() - unix_time_stamp) > TWENTY_FOUR_HOUR_CONST);
	}

	public static DBAccountList getAccounts(final Context c) {
		// The file is read only while the cache is null. Later calls return the cached object.
		if (accounts == null)
			accounts = DBLoader.getInstance().loadItem(ACCOUNTS_FILE, DBAccountList.class, c);

		return accounts;
	}
	
	public static LastPaymentAccountList getLastPayments(final Context c) {
		if (paymentAccounts == null) {
			LastPaymentAccountList loaded = DBLoader.getInstance().loadItem(LAST_PAYMENTS_FILE, LastPaymentAccountList.class, c);
			// A null load result is replaced by an empty list, which is saved at once so that
			// later loads find the file.
			if (loaded == null) {
				loaded = new LastPaymentAccountList();
				DBLoader.getInstance().saveItem(LAST_PAYMENTS_FILE, loaded, c);
				OMPayAtTableApplication.logInfo("Saved last payments to storage. Size: " + loaded.accList.length) ;
			}
			paymentAccounts = loaded;
		}

		return paymentAccounts;
	}
	
	public static void addLastPayment(final String lastSessionId, final Long accId, final String accLabel, final BigDecimal tipAmt, final BigDecimal purchaseAmt, final Context c) {
		LastPaymentAccount account = new LastPaymentAccount();
		account.setAccId(accId);
		account.setLastSessionId(lastSessionId);
		account.setAccLabel(accLabel);
		// longValue drops any fraction, so 12.75 is stored as 12.
		account.setTipAmt(tipAmt.longValue());
		account.setPurchaseAmt(purchaseAmt.longValue());
		OMPayAtTableApplication.logInfo("Adding last payment to list: " + accId + "\t" + lastSessionId);
		saveLastPayment(c, account);
	}
	
	public static void saveLastPayment(final Context context, final LastPaymentAccount account) {
		// Adds the payment to the cached list through addPayment and saves the whole list. It then
		// saves this account alone, for getLastPayment.
		LastPaymentAccountList paymentAccounts = getLastPayments(context);
		paymentAccounts.addPayment(account);
		OMPayAtTableApplication.logInfo("Writing last payments to storage with new payment: " + account.getAccId() + "\t" + account.getLastSessionId());
		DBLoader.getInstance().saveItem(LAST_PAYMENTS_FILE, paymentAccounts, context);
		OMPayAtTableApplication.logInfo("Saved last payments to storage. Size: " + paymentAccounts.accList.length);

		DBLoader.getInstance().saveItem(LAST_PAYMENT_ACCOUNT_FILE, account, context);
	}

	/**
	 * Matches by account ID with Long.equals, so IDs compare by value. The overload below does the
	 * same with the list types swapped.
	 */
	private static boolean containsAccount(List<DBAccount> accounts, PaTAccount account) {
		for(DBAccount acc : accounts) {
			if(acc.getAccID().equals(account.getAccountId())) return true;
		}

		return false;
	}

	private static boolean containsAccount(List<PaTAccount> accounts, DBAccount account) {
		for(PaTAccount acc : accounts) {
			if(acc.getAccountId().equals(account.getAccID())) return true;
		}

		return false;
	}

	public static DBAccount getDBAccount(PaTAccount paTAccount) {
		// Returns null before the accounts are loaded, when paTAccount is null, or when no ID
		// matches.
		if (accounts == null) {
			return null;
		}
		for (DBAccount dbAccount : accounts.getAccList()) {
			if ((paTAccount != null) && dbAccount.getAccID().equals(paTAccount.getAccountId())) {
				return dbAccount;
			}
		}
		return null;
	}
	
	public static void patronLockAccount(Long accId, Context context) {
		if (accounts == null) {
			return;
		}
		// Locks only the first account with the ID and saves the whole list. An unknown ID changes
		// and saves nothing.
		for (int i = 0; i < accounts.getAccList().length; i++)
			if (accounts.getAccList()[i].getAccID().equals(accId)) {
				accounts.getAccList()[i].setPatronSplitLocked(true);
				DBLoader.getInstance().saveItem(ACCOUNTS_FILE, accounts, context);
				break;
			}
	}
	
	public static void customLockAccount(Long accId, Context context) {
		if (accounts == null) {
			return;
		}
		// Same as patronLockAccount, but for the custom-split flag.
		for (int i = 0; i < accounts.getAccList().length; i++)
			if (accounts.getAccList()[i].getAccID().equals(accId)) {
				accounts.getAccList()[i].setCustomSplitLocked(true);
				DBLoader.getInstance().saveItem(ACCOUNTS_FILE, accounts, context);
				break;
			}
	}

	public static DBAccount convertToDBAccount(PaTAccount paTAccount) {
		DBAccount ret = new DBAccount();
		ret.setAccID(paTAccount.getAccountId());
		// A newly seen account starts open, with both split locks false from DBAccount's defaults.
		ret.setAccClosed(false);
		
		return ret;
	}

	public static void CloseAllOutstandingAccounts() {
		if (accounts == null) {
			return;
		}
		// The change stays in the cache until another method saves the accounts file.
		for (int i = 0; i < accounts.getAccList().length; i++) {
			if (isOlderThan24Hours(accounts.getCreation_time_unix())) accounts.getAccList()[i].setAccClosed(true);
		}
	}

	public static void setPaymentState(final String sessionId, final String state, final Context context) {
		LastPaymentAccountList paymentAccounts = getLastPayments(context);
		// Matching the session ID is left to LastPaymentAccountList. The whole list is then
		// rewritten.
		paymentAccounts.setPaymentState(sessionId, state);
		OMPayAtTableApplication.logInfo("Updated payment state to " + state + " for " + sessionId);
		DBLoader.getInstance().saveItem(LAST_PAYMENTS_FILE, paymentAccounts, context);
		OMPayAtTableApplication.logInfo("Saved last payments to storage. Size: " + paymentAccounts.accList.length);		
	}

	public static LastPaymentAccount getLastPayment(final Context context) {
		// Reads the separate single-payment file rather than the cache, so it returns the account
		// from the last saveLastPayment call.
		return DBLoader.getInstance().loadItem(LAST_PAYMENT_ACCOUNT_FILE, LastPaymentAccount.class, context);
	}

	public static void removeAllClosedAccounts(Context context) {
		accounts = getAccounts(context);
		if (accounts == null) {
			return;
		}
		List<DBAccount> list = new ArrayList<>(Arrays.asList(accounts.getAccList()));
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getAccClosed()) {
				// Stepping i back re-checks the element that shifted into slot i. For closed,
				// closed, open, the loop removes index 0 twice and keeps open.
				list.remove(i);
				i--;
			}
		}
		accounts.setAccounts(list);
		DBLoader.getInstance().saveItem(ACCOUNTS_FILE, accounts, context);
	}

	public static void synchroniseAccounts(List<PaTAccount> accs, Context c) {
		if (getAccounts(c)==null)
			accounts = new DBAccountList();

		List<DBAccount> tempDBAccounts = new ArrayList<>(Arrays.asList(accounts.getAccList()));
		// Stored accounts whose ID appears in accs are reopened. The others keep their current
		// state.
		for(int i = 0; i < tempDBAccounts.size(); i++) {
			if (containsAccount(accs, tempDBAccounts.get(i))) {
				tempDBAccounts.get(i).setAccClosed(false);
			}
		}
		// IDs in accs that are not stored yet are appended, and then the merged list is saved. A
		// duplicate in accs is added only once, because the check also sees earlier additions.
		for(PaTAccount acc : accs) {
			if(!containsAccount(tempDBAccounts, acc)) {
				tempDBAccounts.add(convertToDBAccount(acc));
			}
		}
		accounts.setAccounts(tempDBAccounts);
		DBLoader.getInstance().saveItem(ACCOUNTS_FILE, accounts, c);
	}
}
