/*
 * Handles the result of one discovery ping to a candidate address. On HTTP 200 with a body
 * containing " - Version", it saves that address as the ServerMate IP and the text before the
 * marker as the venue name in preferences. Failures are only logged, with a timeout told apart
 * from other errors. Both paths end by reporting back to the configurator so it can count returned
 * pings.
 */
package au.com.melvefen.payattable.core.setup;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PingCallback implements Callback {

    protected final ServerMateConfigurator configurator;
    private final String baseIP;

    protected PingCallback(ServerMateConfigurator configurator, String baseIP) {
        this.configurator = configurator;
        this.baseIP = baseIP;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            OMPayAtTableApplication.logInfo("Found a ServerMate at " + baseIP + "!");

            String result = WebClientUtils.readResponse(response.body());
            // A body of "Main Bar - Version 3" yields the venue "Main Bar"; a 200 without the
            // marker saves nothing.
            if (result.contains(" - Version")) {
                //Assume there was an error if this text isn't present
                String venue = result.substring(0, result.indexOf(" - Version"));

                OMPrefs prefs = createPrefs();
                prefs.setServerMateIP(baseIP);
                prefs.setVenueName(venue);
                OMPayAtTableApplication.logInfo("Saving ServerMate IP as " + baseIP + " and venue name as " + venue + ".");
            }
        }

        // Runs whether or not the response matched, so the configurator's count can reach the
        // number of addresses pinged.
        configurator.pingRequestReturned();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (e instanceof SocketTimeoutException) {
            OMPayAtTableApplication.logError("Ping web request has timed out for " + baseIP + ", no ServerMate here!");
        } else {
            OMPayAtTableApplication.logError("Ping web request has unexpectedly failed for " + baseIP + "!", e);
        }

        // Failed pings must be counted too, or the configurator would wait forever for the last
        // return.
        configurator.pingRequestReturned();
    }

    /**
     * Overridable so the preferences used for saving can be swapped out.
     */
    protected OMPrefs createPrefs() {
        return new OMPrefs(configurator.getActivity());
    }
}
