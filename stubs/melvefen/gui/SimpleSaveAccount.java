package melvefen.gui;

import au.com.melvefen.gui.DummyGUIHandler;
import au.com.melvefen.persistence.PersistenceManager;
import melvefen.database.EventContext;
import melvefen.database.sales.Account;
import melvefen.database.sales.SimplePrintAccount;

/** Stand-in for the desktop POS program's account saving (melvefen.gui.SimpleSaveAccount): saves an account and closes it once it is paid. */
public class SimpleSaveAccount {
	private final DummyGUIHandler gui;

	public SimpleSaveAccount(DummyGUIHandler gui, SimplePrintAccount printer) {
		this.gui = gui;
	}

	/**
	 * Closes and saves the account when nothing is due on it; false, leaving it open, otherwise.
	 * What the two flags switch in the POS program is not known; they are not used here.
	 */
	public boolean closeAccount(Account account, boolean flag1, boolean flag2, EventContext context) {
		if (account.getDue().toBigDecimal().signum() > 0)
			return false;
		account.close();
		saveAccount(account, context);
		gui.showMessage("Account " + account + " closed by " + context);
		return true;
	}

	public void saveAccount(Account account, EventContext context) {
		PersistenceManager.save(account.getID(), account);
	}
}
