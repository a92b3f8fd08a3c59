package melvefen.database.tables;

import au.com.melvefen.persistence.QueryableObject;

/** Stand-in for the desktop POS program's table on the floor plan (melvefen.database.tables.PhysicalTable). */
public class PhysicalTable implements QueryableObject {
	public static final class Properties {
		public static final String NAME = "PhysicalTable.name";
	}

	private final String name;

	public PhysicalTable(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public Object getPropertyValue(String property) {
		return "name".equals(property) ? name : null;
	}

	@Override
	public boolean isActive() {
		return true;
	}
}
