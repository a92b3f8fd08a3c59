package melvefen.database.sales;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTCustomer;
import au.com.melvefen.persistence.QueryableObject;
import au.com.melvefen.util.Price;
import melvefen.database.finance.transactions.FinanceTransaction;
import melvefen.database.users.User;

/**
 * Stand-in for the desktop POS program's sales account (melvefen.database.sales.Account); a plain
 * Account is a bar tab. It holds the ordered items, the surcharges booked on it and the payments
 * made; what is due is the items and surcharges less the payments that are not DELETED. One user
 * at a time may hold its lock.
 */
public class Account implements QueryableObject {
	public static final class Properties {
		public static final String ACCOUNT_STATE = "Account.accountState";
	}

	private final long id;
	private final String label;
	private final PaTCustomer customer;
	private final int covers;
	private final long openTime;
	private final List<PaTAccountItem> items;
	private final List<FinanceTransaction> transactions = new ArrayList<FinanceTransaction>();
	private Price surcharges = Price.ZERO_DOLLAR;
	private String accountState = "OPEN";
	private User lockedBy;

	public Account(long id, String label, PaTCustomer customer, int covers, long openTime, List<PaTAccountItem> items) {
		this.id = id;
		this.label = label;
		this.customer = customer;
		this.covers = covers;
		this.openTime = openTime;
		this.items = items;
	}

	public long getID() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getAccountType() {
		return "BAR_TAB";
	}

	public PaTCustomer getCustomer() {
		return customer;
	}

	public int getCovers() {
		return covers;
	}

	public long getOpenTime() {
		return openTime;
	}

	public List<PaTAccountItem> getItems() {
		return items;
	}

	public synchronized List<FinanceTransaction> getFinanceTransactions() {
		return new ArrayList<FinanceTransaction>(transactions);
	}

	public synchronized Price getTotal() {
		BigDecimal total = surcharges.toBigDecimal();
		for (PaTAccountItem item : items)
			total = total.add(item.getPrice());
		return new Price(total, Price.ONE_CENT_ROUND_AMOUNT);
	}

	public synchronized Price getPaid() {
		Price paid = Price.ZERO_DOLLAR;
		for (FinanceTransaction transaction : transactions)
			if (!transaction.isDeleted())
				paid = paid.add(transaction.getAmount());
		return paid;
	}

	public synchronized Price getDue() {
		return getTotal().subtract(getPaid());
	}

	public synchronized void addFinanceTransaction(FinanceTransaction transaction) {
		transactions.add(transaction);
	}

	public synchronized void addSurcharge(Price surcharge) {
		surcharges = surcharges.add(surcharge);
	}

	public synchronized boolean isClosed() {
		return "CLOSED".equals(accountState);
	}

	public synchronized void close() {
		accountState = "CLOSED";
	}

	/** Takes the lock for the user unless another user holds it. */
	public synchronized boolean lock(User user) {
		if (lockedBy != null && lockedBy.getID() != user.getID())
			return false;
		lockedBy = user;
		return true;
	}

	public synchronized boolean isLocked() {
		return lockedBy != null;
	}

	public synchronized User getLockedBy() {
		return lockedBy;
	}

	public synchronized void unlock() {
		lockedBy = null;
	}

	@Override
	public synchronized Object getPropertyValue(String property) {
		return "accountState".equals(property) ? accountState : null;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public String toString() {
		return label + " (#" + id + ")";
	}
}
