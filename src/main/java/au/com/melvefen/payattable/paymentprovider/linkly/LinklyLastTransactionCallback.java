/*
 * Handles the HTTP reply to a request for the terminal's last transaction and reports through the
 * Updateable given at construction. Success needs exactly HTTP 200 and a non-empty body that
 * unmarshals into a response with its inner response set. The transaction's own success flag is
 * not checked, so a declined last transaction still goes to updateSuccess. Every other case,
 * including a network failure, goes to updateFailure with a text message.
 */
package au.com.melvefen.payattable.paymentprovider.linkly;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class LinklyLastTransactionCallback extends OMPaTCallbackRequest {

    public LinklyLastTransactionCallback(Updateable updateable) {
        this.updateable = updateable;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        super.onResponse(call, response);
        // Only 200 is accepted, unlike LinklyPaymentCallback which takes any 2xx, so a 202 here is
        // reported as a failure.
        if (200 == response.code()) {
            final String responseStr = WebClientUtils.readResponse(response.body());

            if (responseStr != null && !responseStr.isEmpty()) {
                LinklyTransactionResponse linklyTransactionResponse = new AdyenMarshaller().unmarshal(responseStr, LinklyTransactionResponse.class);
                if (linklyTransactionResponse != null && linklyTransactionResponse.getResponse() != null) {
                    updateable.updateSuccess(getClass(), linklyTransactionResponse);
                } else {
                    updateable.updateFailure(getClass(), "Failed To Get Last Transaction From Terminal");
                }
            } else {
                updateable.updateFailure(getClass(), "Failed To Get Last Transaction From Terminal");
            }

        } else {
            updateable.updateFailure(getClass(), "Failed To Get Last Transaction From Terminal");
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        OMPayAtTableApplication.logError("AdyenLastTransaction web call has failed!", e);
        updateable.updateFailure(getClass(), "Issue contacting servermate, check connection");
    }

    @Override
    protected String getCallbackName() {
        return "LinklyLastTransactionCallback";
    }
}
