package au.com.melvefen.payattable.core.webclient.pos;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.webclient.BaseWebClient;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;
import au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller;
import au.com.melvefen.xmlintegration.adyen.AdyenMessage;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionRequest;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * The app's client for the POS back end. The base URL is a template from a ServerMateTarget:
 * [VERSIONNO], [GBCALL] and [STOREID] are filled per call, and every call carries Basic auth from
 * the prefs' user name and password.
 */
public class ServerMateClient extends BaseWebClient {

    // Every path this client calls, relative to the base URL of its [GBCALL]
    private static final String PAT = "pat";
    private static final String ADYEN = "adyen";
    private static final String LINKLY = "linkly";
    private static final String OOLIO = "oolio";

    private static final String AUTHORISE_USER = "authoriseUser";
    private static final String AUTHORISE_ADMIN_USER = "authoriseAdminUser";
    private static final String LOCK_ACCOUNT = "lockAccount";
    private static final String GET_OPEN_ACCOUNTS = "getOpenAccounts?accountType=";
    private static final String APPLY_PAYMENT = "applyPayment";
    private static final String REFRESH_ACCOUNT = "refreshAccount";
    private static final String SEND_RECEIPT = "sendReceipt";
    private static final String VALIDATE_CASHDRAWER = "validateCashdrawer?cashdrawerId=%s&terminalId=%s";
    private static final String ADYEN_TERMINALS = "terminals";
    private static final String ADYEN_CASHDRAWERS = "cashdrawers";
    private static final String ADYEN_LAST_TRANSACTION = "lastTransaction/";
    private static final String ADYEN_TRANSACTION = "transaction/";
    private static final String LINKLY_PURCHASE = "purchase/";
    private static final String LINKLY_LOGON = "logon/";
    private static final String LINKLY_TRANSACTION = "transaction/";
    private static final String OOLIO_TRANSACTION = "transaction/";
    // Relative to the GreenBack base, which ends at the version
    private static final String PING = "ping/pingserver";

    private static final String DEFAULT_VERSION = "v4";
    private static final int PAYMENT_TIMEOUT_SECONDS = 180;
    private static final int FTP_PORT = 21;
    private static final int FTP_TIMEOUT_MILLIS = 30000;

    private final ServerMateTarget target;
    private String baseUrl;
    private OMPrefs prefs;

    public ServerMateClient(ServerMateTarget target) {
        this.target = target;
    }

    /**
     * Takes the target's base URL template, e.g. ".../pos/[VERSIONNO]/[GBCALL]/RB[STOREID]/".
     */
    public void setIP(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The prefs are read at each call, so later changes to them are used.
     */
    public void setSettings(OMPrefs prefs) {
        this.prefs = prefs;
    }

    public boolean hasUserAndPwd() {
        return prefs != null && !prefs.getRBUsername().isEmpty() && !prefs.getRBPassword().isEmpty();
    }

    /**
     * The terminal is not needed: the terminal list is only fetched once this is true.
     */
    public boolean validateSettings() {
        return hasUserAndPwd() && !prefs.getRBStoreID().isEmpty();
    }

    public void ping(Callback callback) {
        execute(get(getGreenBackBase() + PING), callback);
    }

    public void authoriseUser(String pin, Callback callback) {
        execute(post(url(PAT, AUTHORISE_USER), JacksonHelper.jsonFromEntity(createUser(pin))), callback);
    }

    public void authoriseAdminUser(String pin, Callback callback) {
        execute(post(url(PAT, AUTHORISE_ADMIN_USER), JacksonHelper.jsonFromEntity(createUser(pin))), callback);
    }

    public void getValidateCashdrawer(Callback callback) {
        execute(get(url(PAT, String.format(VALIDATE_CASHDRAWER, prefs.getCashdrawerId(), prefs.getTerminalId()))), callback);
    }

    public void getOpenAccounts(String accountType, Callback callback) {
        execute(get(url(PAT, GET_OPEN_ACCOUNTS + accountType)), callback);
    }

    /**
     * Locks or unlocks, as the request's lock flag says.
     */
    public void lockAccount(PaTAccountRequest request, Callback callback) {
        execute(post(url(PAT, LOCK_ACCOUNT), JacksonHelper.jsonFromEntity(request)), callback);
    }

    public void refreshAccount(PaTAccountRequest request, Callback callback) {
        execute(post(url(PAT, REFRESH_ACCOUNT), JacksonHelper.jsonFromEntity(request)), callback);
    }

    public void applyPayment(PaTPaymentResult result, Callback callback) {
        execute(post(url(PAT, APPLY_PAYMENT), JacksonHelper.jsonFromEntity(result)), callback);
    }

    /**
     * Asks the back end to send the receipt by email (email true) or SMS to the address.
     */
    public void getServerMateReceipt(Callback callback, boolean email, String address, Long accountId, Long userId) {
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("email", email);
        receipt.put("address", address);
        receipt.put("accountId", accountId);
        receipt.put("userId", userId);
        execute(post(url(PAT, SEND_RECEIPT), JacksonHelper.jsonFromEntity(receipt)), callback);
    }

    public void getStores(Callback callback) {
        execute(get(target.getRedBackURL()), callback);
    }

    public void getAdyenTerminals(Callback callback) {
        execute(get(url(ADYEN, ADYEN_TERMINALS)), callback);
    }

    public void getCashdrawers(Callback callback) {
        execute(get(url(ADYEN, ADYEN_CASHDRAWERS)), callback);
    }

    public void performAdyenTransaction(AdyenMessage message, Callback callback) {
        execute(post(url(ADYEN, ADYEN_TRANSACTION + prefs.getTerminalId()), new AdyenMarshaller().marshal(message)),
                callback, PAYMENT_TIMEOUT_SECONDS);
    }

    public void getLastTransaction(Callback callback) {
        execute(get(url(ADYEN, ADYEN_LAST_TRANSACTION + prefs.getTerminalId())), callback);
    }

    /**
     * sessionId is the SaleTransactionID the payment was sent with.
     */
    public void getLastAdyenTransaction(Callback callback, String sessionId) {
        execute(get(url(ADYEN, ADYEN_LAST_TRANSACTION + prefs.getTerminalId() + "/" + sessionId)), callback);
    }

    public void performLinklyTransaction(LinklyTransactionRequest request, String sessionId, Callback callback) {
        execute(post(url(LINKLY, LINKLY_PURCHASE + sessionId), new AdyenMarshaller().marshal(request)),
                callback, PAYMENT_TIMEOUT_SECONDS);
    }

    /**
     * The logon waits on the pinpad too, so it gets the payment timeout.
     */
    public void performLinklyLogon(LinklyTransactionRequest request, String sessionId, Callback callback) {
        execute(post(url(LINKLY, LINKLY_LOGON + sessionId), new AdyenMarshaller().marshal(request)),
                callback, PAYMENT_TIMEOUT_SECONDS);
    }

    public void getLastLinklyTransaction(Callback callback, String sessionId) {
        execute(get(url(LINKLY, LINKLY_TRANSACTION + sessionId)), callback);
    }

    public void getLastOolioTransaction(Callback callback, String merchantId, String sessionId) {
        execute(get(url(OOLIO, OOLIO_TRANSACTION + merchantId + "/" + sessionId)), callback);
    }

    /**
     * Uploads log file number index (0 is logFilePath itself, otherwise logFilePath + "." + index)
     * over passive binary FTP to the back end's host, as "[STOREID]_[file name]". Synchronous;
     * returns whether the file was stored.
     */
    public boolean saveLogToFTP(String logFilePath, int index) {
        File file = new File(index == 0 ? logFilePath : logFilePath + "." + index);
        if (!file.isFile()) {
            return false;
        }
        FTPClient ftp = new FTPClient();
        ftp.setConnectTimeout(FTP_TIMEOUT_MILLIS);
        ftp.setDefaultTimeout(FTP_TIMEOUT_MILLIS);
        ftp.setDataTimeout(FTP_TIMEOUT_MILLIS);
        try (InputStream in = new FileInputStream(file)) {
            // An address with an explicit HTTP port (a local back end) takes FTP on the next port
            URI server = URI.create(getGreenBackBase());
            ftp.connect(server.getHost(), server.getPort() == -1 ? FTP_PORT : server.getPort() + 1);
            boolean sent = ftp.login(prefs.getRBUsername(), prefs.getRBPassword());
            if (sent) {
                ftp.enterLocalPassiveMode();
                sent = ftp.setFileType(FTP.BINARY_FILE_TYPE)
                        && ftp.storeFile(prefs.getRBStoreID() + "_" + file.getName(), in);
                ftp.logout();
            }
            OMPayAtTableApplication.logInfo("Log export of " + file.getName() + (sent ? " succeeded" : " failed: " + ftp.getReplyString()));
            return sent;
        } catch (Exception e) {
            OMPayAtTableApplication.logError("Log export of " + file.getName() + " failed", e);
            return false;
        } finally {
            try {
                if (ftp.isConnected()) {
                    ftp.disconnect();
                }
            } catch (Exception ignored) {
            }
        }
    }

    // Private helper methods

    private PaTUser createUser(String pin) {
        PaTUser user = new PaTUser();
        // As GreenBackClient: the number drops leading zeros, so the text goes in pinString too.
        user.setPin(Integer.valueOf(pin));
        user.setPinString(pin);
        return user;
    }

    /**
     * "v4" until the back end's config gives its GreenBack API version; a bare number gets a "v".
     */
    private String getVersion() {
        String version = OMPayStatics.mGB_APIVersion;
        if (version == null || version.trim().isEmpty()) {
            return DEFAULT_VERSION;
        }
        version = version.trim();
        return version.matches("\\d+(\\.\\d+)*") ? "v" + version : version;
    }

    /**
     * The part of the base URL before [GBCALL], with the version filled.
     */
    private String getGreenBackBase() {
        int end = baseUrl.indexOf("[GBCALL]");
        return (end < 0 ? baseUrl : baseUrl.substring(0, end)).replace("[VERSIONNO]", getVersion());
    }

    private String url(String gbCall, String path) {
        return baseUrl.replace("[VERSIONNO]", getVersion())
                .replace("[GBCALL]", gbCall)
                .replace("[STOREID]", prefs.getRBStoreID()) + path;
    }

    private Request.Builder request(String url) {
        return WebClientUtils.buildRequest(prefs.getRBUsername(), prefs.getRBPassword()).url(url);
    }

    private Request get(String url) {
        return request(url).get().build();
    }

    private Request post(String url, String json) {
        return request(url).post(RequestBody.create(WebClientUtils.JSON_TYPE, json)).build();
    }
}
