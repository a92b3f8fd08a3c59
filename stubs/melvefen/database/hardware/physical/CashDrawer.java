package melvefen.database.hardware.physical;

import au.com.melvefen.persistence.QueryableObject;

/** Stand-in for the desktop POS program's cash drawer record (melvefen.database.hardware.physical.CashDrawer). */
public class CashDrawer implements QueryableObject {
	public static final class Properties {
		public static final String LABEL = "CashDrawer.label";
	}

	private final long id;
	private final String label;

	public CashDrawer(long id, String label) {
		this.id = id;
		this.label = label;
	}

	public Long getID() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public Object getPropertyValue(String property) {
		return "label".equals(property) ? label : null;
	}

	@Override
	public boolean isActive() {
		return true;
	}
}
