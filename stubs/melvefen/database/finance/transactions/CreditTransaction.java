package melvefen.database.finance.transactions;

import au.com.melvefen.util.Price;
import melvefen.database.hardware.Terminal;
import melvefen.database.hardware.physical.CashDrawer;
import melvefen.database.users.User;

/** Stand-in for the desktop POS program's credit card payment (melvefen.database.finance.transactions.CreditTransaction). */
public class CreditTransaction extends EftposTransaction {
	public CreditTransaction(User user, Terminal terminal, Price amount, Price tip, CashDrawer cashDrawer, FinanceUnit unit, Integer shift) {
		super(user, terminal, amount, tip, cashDrawer, unit, shift);
	}
}
