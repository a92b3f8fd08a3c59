package melvefen.database.finance;

import au.com.melvefen.util.Price;
import melvefen.MelveFen;
import melvefen.database.EventContext;
import melvefen.database.finance.transactions.FinanceUnit;
import melvefen.database.sales.Account;

/** Stand-in for the desktop POS program's melvefen.database.finance.FinanceSurchargeCalculator: books a card surcharge on an account. */
public class FinanceSurchargeCalculator {
	/** Adds the surcharge to what the account owes, so that the payment that carried it settles it. */
	public static void applySurcharge(Account account, FinanceUnit unit, Price surcharge, EventContext context) {
		account.addSurcharge(surcharge);
		MelveFen.LOG.info("Surcharge " + surcharge + " for " + unit + " booked on " + account + " by " + context);
	}
}
