package melvefen.database.finance.transactions;

import au.com.melvefen.util.Price;
import melvefen.database.hardware.Terminal;
import melvefen.database.hardware.physical.CashDrawer;
import melvefen.database.hardware.physical.VirtualEftpos;
import melvefen.database.users.User;

/** Stand-in for the desktop POS program's card payment record (melvefen.database.finance.transactions.EftposTransaction): also names the payment terminal. */
public abstract class EftposTransaction extends FinanceTransaction {
	private VirtualEftpos virtualEftpos;

	protected EftposTransaction(User user, Terminal terminal, Price amount, Price tip, CashDrawer cashDrawer, FinanceUnit unit, Integer shift) {
		super(user, terminal, amount, tip, cashDrawer, unit, shift);
	}

	public VirtualEftpos getVirtualEftpos() {
		return virtualEftpos;
	}

	public void setVirtualEftpos(VirtualEftpos virtualEftpos) {
		this.virtualEftpos = virtualEftpos;
	}
}
