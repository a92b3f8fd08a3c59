/*
 * Sends two kinds of HTTP call to a back end through the execute methods inherited from
 * BaseWebClient: a GET ping, and a POST that authorises a user by PIN. Each call builds a fresh
 * Request in a private helper, which starts from WebClientUtils.buildRequest with the stored
 * username and password and appends a path straight onto host. The synchronous methods return null
 * when an IOException occurs. The asynchronous ping reports its outcome only through the given
 * callback.
 */
package au.com.melvefen.payattable.core.webclient.greenback;

import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.webclient.BaseWebClient;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.jaltavo.xmlintegration.payattable.ObjectFactory;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GreenBackClient extends BaseWebClient
{
    // Members
    private String redbackUsername;
    private String redbackPassword;

    private String redbackId;

    private String host;
    private String apiVersion;

    // Constructor
    protected GreenBackClient(String redbackUsername, String redbackPassword, String redbackId, String host, String apiVersion)
    {
        this.redbackUsername = redbackUsername;
        this.redbackPassword = redbackPassword;

        this.redbackId = redbackId;

        this.host = host;
        this.apiVersion = apiVersion;
    }

    // Public Methods
    public Response ping()
    {
        Response response = null;

        try
        {
            // A null result means the call failed with an IOException, not that the server
            // answered with an error status.
            response = executeSync(buildPingRequest());
        }
        catch (IOException ignored){}

        return response;
    }

    public void pingAsync(Callback callback)
    {
        execute(buildPingRequest(), callback);
    }

    public Response authoriseUser(String pin)
    {
        Response response = null;

        // The check runs before any object is built, so a blank PIN never reaches the server.
        if(pin == null || pin.isEmpty()) throw new IllegalArgumentException("PIN IS NULL OR EMPTY");

        ObjectFactory objectFactory = new ObjectFactory();
        PaTUser patUser = objectFactory.createPaTUser();
        // Integer.valueOf throws NumberFormatException for a non-numeric PIN. For "0042" the int
        // field gets 42 while the string field keeps "0042", so leading zeros survive only in the
        // string field.
        patUser.setPin(Integer.valueOf(pin));
        patUser.setPinString(pin);

        RequestBody body = RequestBody.create(WebClientUtils.JSON_TYPE, JacksonHelper.jsonFromEntity(patUser));

        try
        {
           response = executeSync(buildAuthUserRequest(body));
        }
        catch (IOException ignored){}

        return response;
    }

    // Private helper methods
    private Request buildPingRequest()
    {
        return WebClientUtils.buildRequest(redbackUsername, redbackPassword)
                .url(host + "ping/pingserver")
                .get()
                .build();
    }

    private Request buildAuthUserRequest(RequestBody body)
    {
        return WebClientUtils.buildRequest(redbackUsername, redbackPassword)
                .url(host + "pos/v4/pat/RB" + redbackId + "/authoriseUser")
                .post(body)
                .build();
    }
}
