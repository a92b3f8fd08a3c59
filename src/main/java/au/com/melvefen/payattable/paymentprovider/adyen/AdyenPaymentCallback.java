/*
 * Handles the HTTP reply to an Adyen payment request and reports the outcome to an Updateable. A
 * 2xx body is unmarshalled into an AdyenMessage and given a transaction ID parsed from the raw
 * text when POIData is missing. It then goes to updateSuccess or updateFailure depending on
 * whether the result reads Success. Non-2xx replies report the HTTP status message, network
 * failures are logged and reported as CONNECT_FAILED, and the response is closed on every path
 * through onResponse.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

import android.os.Looper;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller;
import au.com.melvefen.xmlintegration.adyen.AdyenMessage;
import au.com.melvefen.xmlintegration.adyen.AdyenPOIData;
import au.com.melvefen.xmlintegration.adyen.AdyenPOITxnID;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class AdyenPaymentCallback extends OMPaTCallbackRequest {

    public AdyenPaymentCallback(Updateable updateable) {
        this.updateable = updateable;
        // Sets the inherited killQueueOnCall flag for every payment callback, which the
        // last-transaction callback leaves unset.
        killQueueOnCall = true;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        OMPayAtTableApplication.logError("AdyenPaymentCallback: web call has failed!", e);
        updateable.updateFailure(getClass(), "CONNECT_FAILED");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            super.onResponse(call, response);
            OMPayAtTableApplication.logInfo("AdyenPaymentCallback: Received Response");
            int responseCode = response.code();

            // Integer division accepts any 2xx status: 200 / 100 and 204 / 100 both give 2, while
            // 404 / 100 gives 4 and goes to the else branch.
            if ((responseCode / 100) == 2) {
                String resp = WebClientUtils.readResponse(response.body());

                // An empty body is reported as a failure, as a reply with no message is.
                if (resp == null || resp.isEmpty()) {
                    updateable.updateFailure(this.getClass(), "Response not Found!");
                    return;
                }

                AdyenMarshaller marshaller = new AdyenMarshaller();

                AdyenMessage msgReceived = marshaller.unmarshal(resp, AdyenMessage.class);

                if (msgReceived == null) {
                    updateable.updateFailure(this.getClass(), "Response not Found!");
                    return;
                }

                if (msgReceived.getSaleToPOIResponse() == null) {
                    updateable.updateFailure(this.getClass(), "Response not Found!");
                    return;
                }

                // When POIData is absent, AdyenUtils.getTxnId extracts the ID from the raw
                // response text and new POIData and POITxnID objects are attached to hold it; an
                // empty ID leaves POIData null.
                if (msgReceived.getSaleToPOIResponse().getPaymentResponse().getPOIData() == null) {
                    String txnId = AdyenUtils.getTxnId(resp);

                    if (!txnId.isEmpty()) {
                        msgReceived.getSaleToPOIResponse().getPaymentResponse().setPOIData(new AdyenPOIData());
                        msgReceived.getSaleToPOIResponse().getPaymentResponse().getPOIData().setPoiTransactionID(new AdyenPOITxnID());

                        msgReceived.getSaleToPOIResponse().getPaymentResponse().getPOIData().getPoiTransactionID().setTransactionID(txnId);
                    }
                }

                // The result is trimmed before an exact, case-sensitive comparison, so " Success "
                // counts as success while "success" or "Failure" takes the failure path, which
                // receives the whole message rather than a string.
                if (!"Success".equals(msgReceived.getSaleToPOIResponse().getPaymentResponse().getResponse().getResult().trim())) {
                    OMPayAtTableApplication.logInfo(msgReceived.getSaleToPOIResponse().getPaymentResponse().getResponse().getResult() + ": " + msgReceived.getSaleToPOIResponse().getPaymentResponse().getResponse().getErrorCondition());

                    // Prepares a Looper on this callback thread, unless it has one, but only on the
                    // failure branch, before updateFailure runs.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    updateable.updateFailure(this.getClass(), msgReceived);
                } else {
                    OMPayAtTableApplication.logInfo("Adyen Transaction Successful");
                    updateable.updateSuccess(this.getClass(), msgReceived);
                }

            } else {

                OMPayAtTableApplication.logInfo("AdyenPaymentCallback: Received Error Code - " + response.code());
                // Passes the HTTP reason phrase as a String; across this class updateFailure
                // receives Strings except on the result-not-Success branch, which passes the
                // AdyenMessage.
                updateable.updateFailure(this.getClass(), response.message());
            }
        } finally {
            // Closing in finally also covers the early returns above and any exception thrown
            // while reading or unmarshalling, which, with no catch here, propagates out of
            // onResponse.
            response.close();
        }
    }

    @Override
    protected String getCallbackName() {
        return "AdyenPaymentCallback";
    }
}
