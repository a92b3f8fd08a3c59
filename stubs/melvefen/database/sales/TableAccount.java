package melvefen.database.sales;

import java.util.List;

import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTCustomer;
import melvefen.database.tables.LogicalTable;

/** Stand-in for the desktop POS program's table account (melvefen.database.sales.TableAccount): an account seated at a table. */
public class TableAccount extends Account {
	public static final class Properties {
		public static final String TABLE = "TableAccount.table";
		public static final String ACCOUNT_STATE = "TableAccount.accountState";
	}

	private final LogicalTable table;

	public TableAccount(long id, String label, PaTCustomer customer, int covers, long openTime, List<PaTAccountItem> items, LogicalTable table) {
		super(id, label, customer, covers, openTime, items);
		this.table = table;
	}

	public LogicalTable getTable() {
		return table;
	}

	@Override
	public String getAccountType() {
		return "TABLE";
	}

	@Override
	public Object getPropertyValue(String property) {
		return "table".equals(property) ? table : super.getPropertyValue(property);
	}
}
