/*
 * Tests ServerMateClient's settings checks against OMPrefs and the URLs it builds, without any
 * network traffic. setUp fills prefs with a user, password, store and the LOCAL environment with a
 * padded address, and clears the static API version; restore clears that version again and calls
 * the provider with LOCAL so the next test starts from the same URLs. Recording overrides both
 * execute methods to keep each Request, and url(i) reads the i-th one back, which is why calls
 * pass null callbacks.
 */
package au.com.melvefen.payattable.core.webclient.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.webclient.config.WebEnvironment;
import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;

/** The client's settings checks and the URLs it calls, per environment and API version; nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class ServerMateClientTest {

    private OMPrefs prefs;

    @Before
    public void setUp() {
        prefs = new OMPrefs(RuntimeEnvironment.getApplication());
        prefs.setRBUsername("servermate");
        prefs.setRBPassword("secret");
        prefs.setRBStoreID("77");
        prefs.setEnvironment(WebEnvironment.LOCAL);
        // The spaces around the address are not in any expected URL, so they must be trimmed.
        prefs.setLocalIpAddress(" 127.0.0.1:8181 ");
        // The API version is a static field, so it is reset before and after each test.
        OMPayStatics.mGB_APIVersion = null;
    }

    @After
    public void restore() {
        OMPayStatics.mGB_APIVersion = null;
        prefs.setEnvironment(WebEnvironment.LOCAL);
        // The provider call matters for its effect on the targets' base URLs; the test shows that
        // a provider call after an environment change moves the URLs recording() picks up.
        new ServerMateClientProvider().createWebClient(prefs);
    }

    @Test
    public void settingsAreValidWithUserPasswordAndStore() {
        ServerMateClient client = new ServerMateClientProvider().createWebClient(prefs);
        assertTrue(client.hasUserAndPwd());
        // validateSettings needs the store ID as well as user and password; the steps below blank
        // each one in turn.
        assertTrue(client.validateSettings());

        // The client built above reflects prefs changed after it was built.
        prefs.setRBStoreID("");
        assertTrue(client.hasUserAndPwd());
        assertFalse(client.validateSettings());

        prefs.setRBStoreID("77");
        prefs.setRBPassword("");
        assertFalse(client.hasUserAndPwd());
        assertFalse(client.validateSettings());

        prefs.setRBPassword("secret");
        prefs.setRBUsername("");
        assertFalse(client.hasUserAndPwd());
        assertFalse(client.validateSettings());

        // A client made straight from a target, with no prefs given, fails both checks.
        ServerMateClient unset = new ServerMateClient(new ServerMateTarget());
        assertFalse(unset.hasUserAndPwd());
        assertFalse(unset.validateSettings());
    }

    @Test
    public void urlsFollowTheEnvironmentAndTheBackEndsApiVersion() {
        new ServerMateClientProvider().createWebClient(prefs);
        Recording client = recording();
        client.ping(null);
        client.authoriseUser("0042", null);
        client.getStores(null);
        // With no API version set, paths use v4; ping and authorise go under one service path and
        // stores under another, and only the per-store calls carry the store ID.
        assertEquals("http://127.0.0.1:8181/GreenBack/greenback/pos/v4/ping/pingserver", client.url(0));
        assertEquals("http://127.0.0.1:8181/GreenBack/greenback/pos/v4/pat/RB77/authoriseUser", client.url(1));
        assertEquals("http://127.0.0.1:8181/RedBack/controlcentre/admin/stores", client.url(2));
        // The stored user and password go out as a Basic Authorization header.
        assertEquals(Credentials.basic("servermate", "secret"), client.sent.get(1).header("Authorization"));

        // The version from the back end's config ("GB;ADY" at login): a bare number gets a "v".
        OMPayStatics.mGB_APIVersion = "6";
        client.getAdyenTerminals(null);
        // "v7" is used as given, not prefixed a second time.
        OMPayStatics.mGB_APIVersion = "v7";
        client.getLastLinklyTransaction(null, "s1");
        assertEquals("http://127.0.0.1:8181/GreenBack/greenback/pos/v6/adyen/RB77/terminals", client.url(3));
        assertEquals("http://127.0.0.1:8181/GreenBack/greenback/pos/v7/linkly/RB77/transaction/s1", client.url(4));

        // Switching to PRODUCTION and calling the provider again moves each service to its own
        // https host, while the v7 set above still applies.
        prefs.setEnvironment(WebEnvironment.PRODUCTION);
        new ServerMateClientProvider().createWebClient(prefs);
        client = recording();
        client.getOpenAccounts("TABLE", null);
        client.getStores(null);
        assertEquals("https://greenback.pos-cloud.example/GreenBack/greenback/pos/v7/pat/RB77/getOpenAccounts?accountType=TABLE", client.url(0));
        assertEquals("https://redback.pos-cloud.example/RedBack/controlcentre/admin/stores", client.url(1));

        // Back on LOCAL the version is still v7, so changing environment does not reset it.
        prefs.setEnvironment(WebEnvironment.LOCAL);
        new ServerMateClientProvider().createWebClient(prefs);
        client = recording();
        client.ping(null);
        assertEquals("http://127.0.0.1:8181/GreenBack/greenback/pos/v7/ping/pingserver", client.url(0));
    }

    /** A client set up as ServerMateConfigurator sets up its own, from the targets' current URLs. */
    private Recording recording() {
        Recording client = new Recording(new ServerMateTarget());
        client.setIP(new ServerMateTarget().getBaseURL());
        client.setSettings(prefs);
        return client;
    }

    /** Keeps the requests instead of sending them. */
    private static class Recording extends ServerMateClient {
        final List<Request> sent = new ArrayList<>();

        Recording(ServerMateTarget target) {
            super(target);
        }

        @Override
        public void execute(Request request, Callback callback) {
            // The callback is never called, so nothing waits on a response.
            sent.add(request);
        }

        @Override
        public void execute(Request request, Callback callback, int timeoutSeconds) {
            // The timeout variant is overridden too, so calls that pass a timeout are kept rather
            // than sent.
            sent.add(request);
        }

        String url(int i) {
            return sent.get(i).url().toString();
        }
    }
}
