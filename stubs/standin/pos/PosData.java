package standin.pos;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;

import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTCustomer;

/** The stand-in POS back end's data file (standin-pos.json), read with Jackson: the venue, its staff, drawers, terminals, open accounts and the config answer. */
public class PosData {
	public String venue;
	public String version;
	public String webUser;
	public String webPassword;
	public List<Store> stores;
	public List<UserData> users;
	public Config config;
	public List<DrawerData> cashDrawers;
	public List<TerminalData> adyenTerminals;
	public List<AccountData> accounts;

	public static class Store {
		public String id;
		public String label;
	}

	public static class UserData {
		public long id;
		public String name;
		public String pin;
		public boolean admin;
	}

	/** The values of the cash drawer check's answer (AdyenConfigResponse). */
	public static class Config {
		public double surchargePercent;
		public String greenBackVersion;
		public String adyenVersion;
		public double[] tipPercents;
		public String[] tipLines;
		public boolean tippingEnabled;
		public boolean splitBillEnabled;
		public boolean itemSplitEnabled;
		public boolean patronSplitEnabled;
		public List<String> receiptChannels;
		public boolean zeroDollarItems;
		public boolean showTipValues;
		public String merchantId;
		public String deeplinkingKey;
	}

	public static class DrawerData {
		public long id;
		public String label;
	}

	public static class TerminalData {
		public long id;
		public String terminalId;
		public String label;
		public String merchantId;
		public Long cashDrawer;
		public boolean testing;
		public String cardBrand;
		public String maskedPan;
		public BigDecimal surchargePercent = BigDecimal.ZERO;
	}

	public static class AccountData {
		public long id;
		public String type;
		public String label;
		public String table;
		public int covers;
		public int openedMinutesAgo;
		public PaTCustomer customer;
		public List<PaTAccountItem> items;
	}

	public static PosData read(File file) throws IOException {
		return new ObjectMapper().readValue(file, PosData.class);
	}
}
