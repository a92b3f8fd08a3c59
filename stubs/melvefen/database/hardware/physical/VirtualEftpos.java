package melvefen.database.hardware.physical;

import au.com.melvefen.persistence.QueryableObject;
import melvefen.database.hardware.eftpos.EftposType;

/**
 * Stand-in for the desktop POS program's record of a payment terminal
 * (melvefen.database.hardware.physical.VirtualEftpos): its terminal (POI) id, the merchant
 * account it takes payments for, and the cash drawer its takings go to.
 */
public class VirtualEftpos implements QueryableObject {
	public static final class Properties {
		public static final String EFTPOS_TYPE = "VirtualEftpos.eftposType";
		public static final String TERMINAL_ID = "VirtualEftpos.terminalId";
	}

	private final long id;
	private final EftposType eftposType;
	private final String terminalId;
	private final String label;
	private final String merchantId;
	private final CashDrawer cashDrawer;
	private final boolean testing;

	public VirtualEftpos(long id, EftposType eftposType, String terminalId, String label, String merchantId, CashDrawer cashDrawer, boolean testing) {
		this.id = id;
		this.eftposType = eftposType;
		this.terminalId = terminalId;
		this.label = label;
		this.merchantId = merchantId;
		this.cashDrawer = cashDrawer;
		this.testing = testing;
	}

	public long getID() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public CashDrawer getCashDrawer() {
		return cashDrawer;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public boolean isTesting() {
		return testing;
	}

	@Override
	public Object getPropertyValue(String property) {
		return "eftposType".equals(property) ? eftposType : "terminalId".equals(property) ? terminalId : null;
	}

	@Override
	public boolean isActive() {
		return true;
	}
}
