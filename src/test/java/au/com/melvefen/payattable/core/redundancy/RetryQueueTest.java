package au.com.melvefen.payattable.core.redundancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.melvefen.payattable.AppTestBase;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.webclient.pos.ServerMateClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The retry queue. Its workers put what must wait back on the app's RetryManager; a sweeper with a
 * short wait stands in for the RetryManager thread's 45 s sweeps.
 */
public class RetryQueueTest extends AppTestBase {

    private final RetryQueueManager sweeper = new RetryQueueManager(50);

    @After
    public void stopSweeper() {
        sweeper.stop();
        RetryManager.INSTANCE.clearQueue();
    }

    private static void wifi(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(on ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Points the app at the back end on that port, as the settings do. */
    private static void backEndAt(int port) {
        OMPrefs prefs = new OMPrefs(RuntimeEnvironment.getApplication());
        prefs.setLocalIpAddress("127.0.0.1:" + port);
        StateManager.INSTANCE.setWebClient(new ServerMateClientProvider().createWebClient(prefs));
    }

    @Test
    public void queuedRequestsWaitForWifiAndTheBackEnd() throws Exception {
        backEndAt(pos.getPort());
        boolean[] locked = { false };
        StateManager.INSTANCE.getWebClient().lockAccount(EntityFactory.createAccountRequest(true, 51, 1), new Callback() {
            public void onResponse(Call call, Response response) {
                response.close();
                locked[0] = true;
            }

            public void onFailure(Call call, IOException e) {
            }
        });
        waitUntil(() -> locked[0]);
        assertTrue(pos.getAccount(51).isLocked());
        new Thread(sweeper).start();
        PaTPaymentResult payment = EntityFactory.createPaymentResult(52, "R-1", new BigDecimal("12.00"), BigDecimal.ZERO);
        PaTAccountRequest unlock = EntityFactory.createAccountRequest(false, 51, 1);

        // No Wi-Fi: the payment waits on the queue; the unlock goes out, once.
        wifi(false);
        sweeper.enqueue(payment);
        sweeper.enqueue(unlock);
        waitUntil(() -> !pos.getAccount(51).isLocked() && RetryManager.INSTANCE.getQueueSize() == 1);
        waitUntil(() -> sweeper.getQueueSize() == 0);
        assertEquals(1, RetryManager.INSTANCE.getQueueSize());
        assertTrue(pos.getPayments().isEmpty());

        // Wi-Fi, but the back end cannot be reached: the payment goes back on the queue.
        wifi(true);
        RetryManager.INSTANCE.clearQueue();
        try (ServerSocket s = new ServerSocket(0)) {
            backEndAt(s.getLocalPort());
        }
        sweeper.enqueue(payment);
        waitUntil(() -> RetryManager.INSTANCE.getQueueSize() == 1);
        assertTrue(pos.getPayments().isEmpty());

        // The back end is back: the payment is booked and leaves the queue.
        backEndAt(pos.getPort());
        RetryManager.INSTANCE.clearQueue();
        sweeper.enqueue(payment);
        waitUntil(() -> pos.getPayments().stream().anyMatch(p -> "R-1".equals(p.getTransactionUuid())));
        assertEquals(0, sweeper.getQueueSize());
        assertFalse(RetryManager.INSTANCE.getQueueSize() > 0);
    }
}
