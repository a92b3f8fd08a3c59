/*
 * Handles the reply to a user or admin PIN authorisation request and reports the outcome to the
 * Updateable given at construction. On HTTP 200 the body is parsed into a PaTUser. A user without
 * an error is stored in StateManager before updateSuccess is called, so the receiver can read it
 * back from there. An empty body, a null parse result or a user carrying an error become failures,
 * as do 401, other status codes and transport errors, each with its own message.
 */
package au.com.melvefen.payattable.payflow.pinentry;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback for authorising a user session with PaT.
 */
public class AuthoriseUserCallback extends OMPaTCallbackRequest {

    // ========================================================================================
    // Constants
    // ========================================================================================

    public static final String INVALID_PIN = "Invalid PIN!";
    /**
     * Shown when the request got no response at all; see onFailure.
     */
    public static final String CONNECT_FAILED = "Couldn't reach ServerMate, please try again.";

    // ========================================================================================
    // Constructor
    // ========================================================================================

    public AuthoriseUserCallback(Updateable rootActivity) {
        super();
        // updateable is inherited, and every outcome below is reported through it, so it must be
        // set before any response arrives.
        this.updateable = rootActivity;
    }

    // ========================================================================================
    // OMPaTCallbackRequest overrides
    // ========================================================================================

    @Override
    public void onResponse(Call method, Response rawResponse) throws IOException {

        super.onResponse(method, rawResponse);

        PaTUser user;

        if (rawResponse.code() == 200)
        {
            String response = WebClientUtils.readResponse(rawResponse.body());
            // A 200 with no body is treated as a rejected PIN rather than a server error, so the
            // user sees INVALID_PIN.
            if (response == null || response.isEmpty())
            {
                // This is a valid response but not a valid login pin.
                handleNoUserReturned();
                return;
            }
            else
            {
                user = JacksonHelper.entityFromJson(PaTUser.class, response);

                if (user == null)
                {
                    // This is a valid response but not a valid login pin.
                    handleNoUserReturned();
                    return;
                }
            }

            // The user is stored before updateSuccess so that PinEntryActivity, which checks
            // StateManager.getUser(), finds it already set.
            if (user.getError() == null) {
                StateManager.INSTANCE.setUser(user);
                updateable.updateSuccess(this.getClass(), user);
            } else {
                updateable.updateFailure(this.getClass(), user.getError());
            }
        }
        else if (rawResponse.code() == 401)
        {
            // A 401 points at the credentials saved in settings, not at the PIN that was entered.
            updateable.updateFailure(getClass(), "Unauthorized, please check username and password in the settings.");
        }
        else
        {
            // This is an error
            OMPayAtTableApplication.logInfo(rawResponse.message());
            // Any other status passes the HTTP reason phrase straight to the user as the failure
            // text.
            updateable.updateFailure(getClass(), rawResponse.message());
        }
    }

    @Override
    public void onFailure(Call method, IOException e) {
        super.onFailure(method, e);
        OMPayAtTableApplication.logError("authoriseUser web call has failed!", e);
        // The exception goes only to the log; the user sees the fixed CONNECT_FAILED text instead.
        updateable.updateFailure(getClass(), CONNECT_FAILED);
    }

    @Override
    protected String getCallbackName() {
        return "AuthorizeUserCallback";
    }

    // ========================================================================================
    // Private methods
    // ========================================================================================

    // This is a valid response but not a valid login pin.
    private void handleNoUserReturned() {
        OMPayAtTableApplication.logInfo("authoriseUser did not return a user!");
        updateable.updateFailure(this.getClass(), INVALID_PIN);
    }
}
