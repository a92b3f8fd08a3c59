package melvefen.database.finance.transactions;

import au.com.melvefen.util.Price;
import melvefen.database.hardware.Terminal;
import melvefen.database.hardware.physical.CashDrawer;
import melvefen.database.users.User;

/** Stand-in for the desktop POS program's cash payment (melvefen.database.finance.transactions.CashTransaction): the amount and what was tendered. */
public class CashTransaction extends FinanceTransaction {
	private final Price tendered;

	public CashTransaction(User user, Terminal terminal, Price amount, Price tendered, Price tip, CashDrawer cashDrawer, Integer shift) {
		super(user, terminal, amount, tip, cashDrawer, FinanceUnit.getDefaultUnitFor(FinanceUnit.CASH_TYPE), shift);
		this.tendered = tendered;
	}

	public Price getTendered() {
		return tendered;
	}
}
