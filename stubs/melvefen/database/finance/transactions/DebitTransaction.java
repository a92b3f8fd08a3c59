package melvefen.database.finance.transactions;

import au.com.melvefen.util.Price;
import melvefen.database.hardware.Terminal;
import melvefen.database.hardware.physical.CashDrawer;
import melvefen.database.users.User;

/** Stand-in for the desktop POS program's debit card payment (melvefen.database.finance.transactions.DebitTransaction), which may carry cash out. */
public class DebitTransaction extends EftposTransaction {
	private final Price cashOut;

	public DebitTransaction(User user, Terminal terminal, Price amount, Price tip, Price cashOut, CashDrawer cashDrawer, FinanceUnit unit, Integer shift) {
		super(user, terminal, amount, tip, cashDrawer, unit, shift);
		this.cashOut = cashOut;
	}

	public Price getCashOut() {
		return cashOut;
	}
}
