/*
 * Posts a NudgeRequest as JSON to a fixed nudge path, using fixed credentials. The call is
 * asynchronous: execute returns at once and the callback receives the result. The server address
 * starts as an HTTPS default and can be replaced through the constructor or setServer.
 */
package au.com.melvefen.payattable.core.webclient.nudge;

import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.webclient.BaseWebClient;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.xmlintegration.dalsavel.NudgeRequest;

import okhttp3.Callback;
import okhttp3.RequestBody;

public class DalsaVelClient extends BaseWebClient
{
    /**
     * This initializer can use constants declared below it because they are compile-time constant
     * strings.
     */
    private String server = "https://" + DEFAULT_NB_SERVER + DEFAULT_PORT;

    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final String NUDGE = "/DalsaVel/dalsavel/customer/nudge";

    private static final String USER = "dalsavel";
    private static final String PASS = "<DALSAVEL_PASSWORD>";
    private static final String DEFAULT_NB_SERVER = "203.0.113.10";
    private static final String DEFAULT_PORT = ":8181";

    public DalsaVelClient()
    {
    }

    public DalsaVelClient(boolean useHTTPS, String server)
    {
        setServer(useHTTPS, server);
    }

    public void setServer(boolean useHTTPS, String server)
    {

        if (server != null)
        {
            this.server = (useHTTPS ? HTTPS : HTTP) + server + DEFAULT_PORT;
        }
    }

    public void nudge(NudgeRequest request, Callback callback)
    {
        execute(WebClientUtils.buildRequest(USER, PASS)
                .url(server + NUDGE)
                .post(RequestBody.create(WebClientUtils.JSON_TYPE, JacksonHelper.jsonFromEntity(request)))
                .build(), callback);
    }
}
