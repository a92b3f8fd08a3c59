package melvefen.database.finance.transactions;

import java.time.LocalDate;

import au.com.melvefen.util.Price;
import melvefen.database.hardware.Terminal;
import melvefen.database.hardware.physical.CashDrawer;
import melvefen.database.users.User;

/**
 * Stand-in for the desktop POS program's payment record (melvefen.database.finance.transactions.FinanceTransaction):
 * an amount paid on an account, with its tip and surcharge, tender, till, drawer and reference.
 * A transaction whose system state is DELETED no longer counts as paid.
 */
public abstract class FinanceTransaction {
	private final User user;
	private final Terminal terminal;
	private final Price amount;
	private final Price tip;
	private final CashDrawer cashDrawer;
	private final FinanceUnit unit;
	private final Integer shift;
	private final LocalDate tradingDay = LocalDate.now();
	private Price surcharge;
	private String transactionReference;
	private boolean transactionProcessed;
	private String systemState = "ACTIVE";

	protected FinanceTransaction(User user, Terminal terminal, Price amount, Price tip, CashDrawer cashDrawer, FinanceUnit unit, Integer shift) {
		this.user = user;
		this.terminal = terminal;
		this.amount = amount;
		this.tip = tip;
		this.cashDrawer = cashDrawer;
		this.unit = unit;
		this.shift = shift;
	}

	public Price getAmount() {
		return amount;
	}

	public Price getTip() {
		return tip;
	}

	public Price getSurcharge() {
		return surcharge;
	}

	public void setSurcharge(Price surcharge) {
		this.surcharge = surcharge;
	}

	/** The tender, which is what sets the kind of surcharge. */
	public FinanceUnit getSubType() {
		return unit;
	}

	public Terminal getTerminal() {
		return terminal;
	}

	public User getUser() {
		return user;
	}

	public LocalDate getTradingDay() {
		return tradingDay;
	}

	public Integer getShift() {
		return shift;
	}

	public CashDrawer getCashDrawer() {
		return cashDrawer;
	}

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	public boolean isTransactionProcessed() {
		return transactionProcessed;
	}

	public void setTransactionProcessed(boolean transactionProcessed) {
		this.transactionProcessed = transactionProcessed;
	}

	public String getSystemState() {
		return systemState;
	}

	public void setSystemState(String systemState) {
		this.systemState = systemState;
	}

	public boolean isDeleted() {
		return "DELETED".equals(systemState);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + amount + " (" + unit + ", tip " + tip + ", surcharge " + surcharge + ", ref " + transactionReference + ", " + systemState + ")";
	}
}
