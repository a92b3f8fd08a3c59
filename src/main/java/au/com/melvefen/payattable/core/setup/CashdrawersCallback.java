/*
 * An OkHttp callback that turns a cash-drawer response body into an AdyenCashDrawersResponse and
 * reports it to an Updateable. Network failures and non-2xx codes go to updateFailure. A
 * successfully parsed body goes to updateSuccess.
 */
package au.com.melvefen.payattable.core.setup;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import melvefen.webresource.adyen.AdyenCashDrawersResponse;

public class CashdrawersCallback implements Callback {
    private final Updateable updateable;

    public CashdrawersCallback(Updateable updateable) {
        this.updateable = updateable;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OMPayAtTableApplication.logError("authoriseUser web call has failed!", e);
        // CONNECT_FAILED is the string the Updateable receives for transport errors. HTTP errors
        // pass the response message instead.
        updateable.updateFailure(getClass(), "CONNECT_FAILED");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Integer division accepts any 2xx code: 204 / 100 is 2, while 404 / 100 is 4.
        if (response.code() / 100 == 2) {
            String content = WebClientUtils.readResponse(response.body());
            // An empty or missing body reports nothing, neither success nor failure.
            if (content != null && !content.isEmpty()) {
                AdyenMarshaller marshaller = new AdyenMarshaller();
                AdyenCashDrawersResponse adyenResponse = marshaller.unmarshal(content, AdyenCashDrawersResponse.class);
                // A body that unmarshals to null is reported as a failure with a fixed message.
                if (adyenResponse == null) {
                    updateable.updateFailure(getClass(), "Response not Found!");
                    return;
                } else {
                    updateable.updateSuccess(getClass(), adyenResponse);
                }
            }
        } else {
            OMPayAtTableApplication.logInfo(response.message());
            updateable.updateFailure(getClass(), response.message());
        }
    }

}
