package au.com.melvefen.payattable.core.webclient;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMHttpClientEventListener;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseWebClient {

    private final OkHttpClient client;

    /**
     * The clients keep OkHttp's defaults for TLS: a server's certificate must chain to a root the
     * platform trusts and must name the host that was called.
     */
    protected BaseWebClient() {
        client = new OkHttpClient.Builder()
                .eventListener(new OMHttpClientEventListener())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public void runExecute(OkHttpClient localClient, Callback localCallback, Request localRequest) {
        new Thread() {
            public void run() {
                try {
                    // Call to the server
                    OMPayAtTableApplication.logInfo("Executing outgoing request");

                    Response response = localClient.newCall(localRequest).execute();
                    localCallback.onResponse(null, response);
                } catch (SocketException e) {
                    OMPayAtTableApplication.logInfo("Error performing outgoing request", e);
                    // if any error, return
                    localCallback.onFailure(null, e);
                } catch (IOException e) {
                    OMPayAtTableApplication.logInfo("Error performing outgoing request", e);
                    // if any error, return
                    localCallback.onFailure(null, e);
                }
            }
        }.start();
    }


    public void execute(Request request, Callback callback, int timeoutSeconds) {
        if (isSpamPrevented(callback) == false) {

            // A dedicated client carrying the requested timeouts
            OkHttpClient client = new OkHttpClient.Builder()
                    .eventListener(new OMHttpClientEventListener())
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();

            OMPayAtTableApplication.logInfo("Currently running calls on dispatcher: " + client.dispatcher().runningCallsCount());
            OMPayAtTableApplication.logInfo("Currently queued calls on dispatcher: " + client.dispatcher().queuedCallsCount());

            // If configured to kill all the current calls, do so
            if (isKillOnQueue(callback)) {
                OMPayAtTableApplication.logInfo("Clearing the client queue");
                client.dispatcher().cancelAll();
            }

            // If spam lockable then lock out further spam lockable calls, before the answer can
            // release the lock
            if (isSpamLockable(callback)) {
                OMPaTCallbackRequest.setCurrentlyInCall(true);
            }

            runExecute(client, callback, request);

            OMPayAtTableApplication.logInfo("Performed outgoing call, " + request.toString());
        } else {
            OMPayAtTableApplication.logInfo("Blocked call request due to spam");
        }
    }

    private boolean isKillOnQueue(Callback callback){
        return callback instanceof OMPaTCallbackRequest ? ((OMPaTCallbackRequest) callback).isKillQueueOnCall() : false;
    }

    private boolean isSpamPrevented(Callback callback){
        return  OMPaTCallbackRequest.isCurrentlyInCall() && this.isSpamLockable(callback);
    }

    private boolean isSpamLockable(Callback callback){
        return callback instanceof OMPaTCallbackRequest ? ((OMPaTCallbackRequest) callback).isHasSpamProtection() : false;
    }

    public void execute(Request request, Callback callback) {
        if (isSpamPrevented(callback) == false) {

            OMPayAtTableApplication.logInfo("Currently running calls on dispatcher: " + client.dispatcher().runningCallsCount());
            OMPayAtTableApplication.logInfo("Currently queued calls on dispatcher: " + client.dispatcher().queuedCallsCount());

            // If configured to kill all the current calls, do so
            if (isKillOnQueue(callback)) {
                OMPayAtTableApplication.logInfo("Clearing the client queue");
                client.dispatcher().cancelAll();
            }

            // If spam lockable then lock out further spam lockable calls, before the answer can
            // release the lock
            if (isSpamLockable(callback)) {
                OMPaTCallbackRequest.setCurrentlyInCall(true);
            }

            runExecute(client, callback, request);

            OMPayAtTableApplication.logInfo("Performed outgoing call, " + request.toString());
        } else {
            OMPayAtTableApplication.logInfo("Blocked call request due to spam");
        }
    }

    public Response executeSync(Request request) throws IOException {
        return client.newCall(request).execute();
    }
}
