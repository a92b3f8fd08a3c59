package standin.pos;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.ServerProperties;

import com.sun.net.httpserver.HttpServer;

import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.melvefen.persistence.PersistenceManager;
import melvefen.database.hardware.eftpos.EftposType;
import melvefen.database.hardware.physical.CashDrawer;
import melvefen.database.hardware.physical.VirtualEftpos;
import melvefen.database.sales.Account;
import melvefen.database.sales.TableAccount;
import melvefen.database.tables.LogicalTable;
import melvefen.database.tables.PhysicalTable;
import melvefen.database.users.User;

/**
 * Stand-in for the venue's POS back end (ServerMate behind GreenBack, RedBack's store list, the
 * Adyen terminals, Linkly's and Oolio's clouds), on 127.0.0.1 only: HTTP on one port, FTP for the
 * log upload on the next, both with the data file's web user and password. The venue, staff,
 * drawers, terminals and open accounts come from the data file (standin-pos.json) into the
 * in-memory store that the POS classes query. Each call is logged to stdout.
 *
 * Run: java standin.pos.StandInPos [port [data file]] (port 8181 and
 * stubs/standin/pos/standin-pos.json unless given; also -Dstandin.port, -Dstandin.data).
 * In a test: StandInPos pos = StandInPos.start(port); ... pos.stop();
 */
public class StandInPos {
	/** A receipt that the app asked the back end to send. */
	public static class Receipt {
		public final boolean email;
		public final String address;
		public final long accountId;
		public final Long userId;
		public final PaTAccount account;

		Receipt(boolean email, String address, long accountId, Long userId, PaTAccount account) {
			this.email = email;
			this.address = address;
			this.accountId = accountId;
			this.userId = userId;
			this.account = account;
		}
	}

	final PosData data;
	final PayAtTableService payAtTable = new PayAtTableService(this);
	final LinklyCloud linkly = new LinklyCloud();
	final OolioCloud oolio = new OolioCloud();
	final List<Receipt> receipts = new CopyOnWriteArrayList<Receipt>();
	final List<PaTPaymentResult> payments = new CopyOnWriteArrayList<PaTPaymentResult>();
	private final int port;
	private final File ftpDirectory;
	private HttpServer http;
	private ExecutorService executor;
	private FtpServer ftp;

	private StandInPos(PosData data, int port) throws IOException {
		this.data = data;
		this.port = port;
		this.ftpDirectory = Files.createTempDirectory("standin-pos-ftp").toFile();
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8181"));
		StandInPos pos = args.length > 1 ? start(port, new File(args[1])) : start(port);
		Runtime.getRuntime().addShutdownHook(new Thread(pos::stop));
		System.out.println("Stand-in POS back end for " + pos.data.venue + ": http://127.0.0.1:" + port + "/GreenBack/greenback/pos/v4/ (stores "
				+ pos.storeIds() + "), FTP on 127.0.0.1:" + (port + 1) + " into " + pos.ftpDirectory + "; web user " + pos.data.webUser);
		Thread.currentThread().join();
	}

	/** Starts the back end on the port (FTP on port + 1) with the data file named by -Dstandin.data, or stubs/standin/pos/standin-pos.json. */
	public static StandInPos start(int port) throws IOException {
		return start(port, new File(System.getProperty("standin.data", "stubs/standin/pos/standin-pos.json")));
	}

	/**
	 * Starts the back end with the data in that file; the store, the terminals and the clouds start afresh from it.
	 * Port 0 takes a free port whose next one is free too.
	 */
	public static StandInPos start(int port, File dataFile) throws IOException {
		while (port == 0) {
			try (ServerSocket http = new ServerSocket(0); ServerSocket ftp = new ServerSocket(http.getLocalPort() + 1)) {
				port = http.getLocalPort();
			} catch (IOException taken) {
				// try another
			}
		}
		StandInPos pos = new StandInPos(PosData.read(dataFile), port);
		pos.load();
		pos.startHttp();
		try {
			pos.startFtp();
		} catch (FtpException | RuntimeException e) {
			pos.stop();
			throw new IOException("FTP server did not start on port " + (port + 1), e);
		}
		return pos;
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		http = null;
		if (executor != null)
			executor.shutdownNow();
		if (ftp != null && !ftp.isStopped())
			ftp.stop();
	}

	public String getWebUser() {
		return data.webUser;
	}

	public String getWebPassword() {
		return data.webPassword;
	}

	public int getPort() {
		return port;
	}

	/** Where the FTP uploads (the app's log exports) land. */
	public File getFtpDirectory() {
		return ftpDirectory;
	}

	/** The receipts asked for, oldest first. */
	public List<Receipt> getReceipts() {
		return Collections.unmodifiableList(receipts);
	}

	/** The payments applied, oldest first. */
	public List<PaTPaymentResult> getPayments() {
		return Collections.unmodifiableList(payments);
	}

	/** The account as the app would get it now, or null. */
	public PaTAccount getAccount(long accountId) {
		Account account = findAccount(accountId);
		return account == null ? null : toPaT(account);
	}

	private List<String> storeIds() {
		List<String> ids = new ArrayList<String>();
		for (PosData.Store store : data.stores)
			ids.add(store.id);
		return ids;
	}

	/** Saves the data file's objects into the store (emptied of an earlier start's) and sets up the terminals. */
	private void load() {
		PersistenceManager.clear();
		for (PosData.UserData u : data.users)
			PersistenceManager.save(u.id, new User(u.id, u.name, u.pin, u.admin));
		for (PosData.DrawerData d : data.cashDrawers)
			PersistenceManager.save(d.id, new CashDrawer(d.id, d.label));
		for (PosData.TerminalData t : data.adyenTerminals) {
			CashDrawer drawer = t.cashDrawer == null ? null : PersistenceManager.getByID(t.cashDrawer, CashDrawer.class);
			PersistenceManager.save(t.id, new VirtualEftpos(t.id, EftposType.ADYEN, t.terminalId, t.label, t.merchantId, drawer, t.testing));
			AdyenTerminal.install(t.terminalId, t.cardBrand, t.maskedPan, t.surchargePercent);
		}
		long now = System.currentTimeMillis();
		for (PosData.AccountData a : data.accounts) {
			long opened = now - a.openedMinutesAgo * 60000L;
			for (PaTAccountItem item : a.items) {
				item.setSurcharge(item.getSurcharge() == null ? BigDecimal.ZERO : item.getSurcharge());
				item.setPaidQty(item.getPaidQty() == null ? BigDecimal.ZERO : item.getPaidQty());
				item.setIsPaid(item.getPaidQty().compareTo(item.getQty()) >= 0);
			}
			Account account = "TABLE".equals(a.type)
					? new TableAccount(a.id, a.label, a.customer, a.covers, opened, a.items, new LogicalTable(new PhysicalTable(a.table)))
					: new Account(a.id, a.label, a.customer, a.covers, opened, a.items);
			PersistenceManager.save(a.id, account);
		}
		OolioCloud.forgetAll();
	}

	private void startHttp() {
		ResourceConfig config = new ResourceConfig().registerInstances(new GreenBackRoutes(this), new StoresResource(this),
				new CallFilter(data.webUser, data.webPassword), new PlainJsonReader()).property(ServerProperties.WADL_FEATURE_DISABLE, true);
		http = JdkHttpServerFactory.createHttpServer(URI.create("http://127.0.0.1:" + port + "/"), config, false);
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
	}

	private void startFtp() throws FtpException {
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port + 1);
		DataConnectionConfigurationFactory dataConnections = new DataConnectionConfigurationFactory();
		dataConnections.setPassiveAddress("127.0.0.1");
		dataConnections.setPassiveExternalAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(dataConnections.createDataConnectionConfiguration());
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager userManager = users.createUserManager();
		BaseUser user = new BaseUser();
		user.setName(data.webUser);
		user.setPassword(data.webPassword);
		user.setHomeDirectory(ftpDirectory.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		userManager.save(user);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(userManager);
		Map<String, Ftplet> ftplets = new HashMap<String, Ftplet>();
		ftplets.put("log", new DefaultFtplet() {
			@Override
			public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws FtpException, IOException {
				System.out.println("FTP STOR " + request.getArgument() + " into " + ftpDirectory);
				return super.onUploadEnd(session, request);
			}
		});
		factory.setFtplets(ftplets);
		ftp = factory.createServer();
		ftp.start();
	}

	Account findAccount(long id) {
		Account account = PersistenceManager.getByID(id, TableAccount.class);
		return account != null ? account : PersistenceManager.getByID(id, Account.class);
	}

	PaTAccount toPaT(Account account) {
		PaTAccount pat = new PaTAccount();
		pat.setAccountId(account.getID());
		pat.setAccountType(account.getAccountType());
		pat.setLocked(account.isLocked());
		if (account instanceof TableAccount)
			pat.setTableNumber(((TableAccount) account).getTable().getPrimaryPhysicalTable().getName());
		pat.setOpenTime(account.getOpenTime());
		pat.setLabel(account.getLabel());
		pat.setTotal(account.getTotal().toBigDecimal());
		pat.setPaid(account.getPaid().toBigDecimal());
		pat.setDue(account.getDue().toBigDecimal());
		pat.setCovers(account.getCovers());
		pat.setCustomer(account.getCustomer());
		pat.getItems().addAll(account.getItems());
		return pat;
	}
}
