/*
 * Logs OkHttp call and connection lifecycle events at info level through the application's static
 * logger, which drops them while that logger is null. Each override calls super before it logs.
 */
package au.com.melvefen.payattable.core.callback;

import au.com.melvefen.payattable.OMPayAtTableApplication;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Protocol;

public class OMHttpClientEventListener extends EventListener {

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        OMPayAtTableApplication.logInfo("Call Started " + call.toString());
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // Only the target address is logged here; the proxy is not logged.
        OMPayAtTableApplication.logInfo("Connect Started " + inetSocketAddress.toString());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        OMPayAtTableApplication.logInfo("Connection Ended " + inetSocketAddress.toString());
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A failed connection is logged at info level, and the IOException is not passed on, so
        // the cause does not appear in the log.
        OMPayAtTableApplication.logInfo("Connection Failed " + inetSocketAddress.toString());
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        // Acquired and released events log the connection's own string form, not the call.
        OMPayAtTableApplication.logInfo("Connection Acquired " + connection.toString());
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        OMPayAtTableApplication.logInfo("Connection Released: " + connection.toString());
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        OMPayAtTableApplication.logInfo("Call Ended: " + call.toString());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // As with connectFailed, the exception is left out, so only the call's string form is
        // recorded.
        OMPayAtTableApplication.logInfo("Call Failed: " + call.toString());
    }
}
