package melvefen.database.tables;

import au.com.melvefen.persistence.QueryableObject;

/**
 * Stand-in for the desktop POS program's seating of an account (melvefen.database.tables.LogicalTable),
 * placed at its primary physical table.
 */
public class LogicalTable implements QueryableObject {
	public static final class Properties {
		public static final String PRIMARY_PHYSICAL_TABLE = "LogicalTable.primaryPhysicalTable";
	}

	private final PhysicalTable primaryPhysicalTable;

	public LogicalTable(PhysicalTable primaryPhysicalTable) {
		this.primaryPhysicalTable = primaryPhysicalTable;
	}

	public PhysicalTable getPrimaryPhysicalTable() {
		return primaryPhysicalTable;
	}

	@Override
	public Object getPropertyValue(String property) {
		return "primaryPhysicalTable".equals(property) ? primaryPhysicalTable : null;
	}

	@Override
	public boolean isActive() {
		return true;
	}
}
