/*
 * Handles the reply to the cash drawer configuration request and passes the outcome to the
 * Updateable. On HTTP 200 the body, unmarshalled into an AdyenConfigResponse, goes to
 * updateSuccess; every other outcome becomes a failure message.
 */
package au.com.melvefen.payattable.payflow.pinentry;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import melvefen.webresource.adyen.AdyenConfigResponse;

public class ValidateCashdrawerCallback extends OMPaTCallbackRequest {

    public ValidateCashdrawerCallback(Updateable rootActivity) {
        super();
        this.updateable = rootActivity;
        killQueueOnCall = true;
    }


    @Override
    public void onResponse(Call method, Response rawResponse) throws IOException {
        super.onResponse(method, rawResponse);


        AdyenConfigResponse config = null;
        // The body is read and parsed before the status is checked, but the config is passed on
        // only for a 200; a null body reaches updateSuccess as a null config.
        String response = WebClientUtils.readResponse(rawResponse.body());
        if (response != null)
        {
            // deserialize
            config = new AdyenMarshaller().unmarshal(response,
                    AdyenConfigResponse.class);
        }

        if (rawResponse.code() == 200)
        {
            updateable.updateSuccess(this.getClass(),config);
        }
        else if (rawResponse.code() == 401)
        {
            updateable.updateFailure(getClass(), "Unauthorized, please check username and password in the settings.");
        }
        else
        {
            // Every status other than 200 and 401 gets this same message, whatever the server
            // returned.
            String msg = "ServerMate does not have an associated CashDrawer";
            updateable.updateFailure(getClass(), msg );
        }
    }

    @Override
    public void onFailure(Call method, IOException e) {
        super.onFailure(method, e);
        OMPayAtTableApplication.logError("ValidateCashdrawer web call has failed!", e);
        // The exception goes only to the log; the user sees a fixed connection message.
        updateable.updateFailure(this.getClass(), "Issue contacting servermate, check connection");
    }

    @Override
    protected String getCallbackName() {
        return "ValidateCashdrawerCallback";
    }
}
