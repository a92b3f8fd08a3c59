/*
 * Turns the HTTP reply to a terminals request into an AdyenTxnTerminalsResponse and reports the
 * outcome to the Updateable given at construction. A network error reports CONNECT_FAILED, and a
 * non-2xx reply reports the HTTP reason phrase. An empty body, or an unmarshal that yields null,
 * reports Response not Found.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import melvefen.webresource.adyen.AdyenTxnTerminalsResponse;

public class AdyenTerminalsCallback implements Callback {

    private final Updateable updateable;

    public Updateable getUpdateable() {
        return updateable;
    }

    public AdyenTerminalsCallback(Updateable updateable){
        this.updateable = updateable;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OMPayAtTableApplication.logError("authoriseUser web call has failed!", e);
        updateable.updateFailure(getClass(), "CONNECT_FAILED");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Integer division drops the last two digits, so 201 or 204 become 200 and count as
        // success, while 404 becomes 400.
        int statusCode = (response.code() / 100) * 100;
        if(statusCode == 200){
            String responseContent = WebClientUtils.readResponse(response.body());
            // A 2xx reply with an empty or null body is reported as a failure.
            if(responseContent != null && !responseContent.isEmpty()){
                final AdyenMarshaller marshaller = new AdyenMarshaller();
                final AdyenTxnTerminalsResponse terminalsResponse = marshaller.unmarshal(responseContent, AdyenTxnTerminalsResponse.class);
                if(terminalsResponse == null){
                    updateable.updateFailure(getClass(), "Response not Found!");
                    return;
                }
                updateable.updateSuccess(getClass(), terminalsResponse);
            } else {
                updateable.updateFailure(getClass(), "Response not Found!");
            }
        }
        else{
            // The reason phrase is logged and also passed on as the failure result.
            // AdyenPaymentProvider shows such a string as a toast when the current screen is not
            // the payment screen.
            OMPayAtTableApplication.logInfo(response.message());
            updateable.updateFailure(getClass(), response.message());
        }
    }

}
