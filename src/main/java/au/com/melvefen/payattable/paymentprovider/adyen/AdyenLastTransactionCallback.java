/*
 * Handles the HTTP reply to a last-transaction request to an Adyen terminal. A 200 body is
 * unmarshalled into an AdyenMessage and checked down to the repeated payment response. It is given
 * a transaction ID when POI data is missing and then passed to the Updateable as a success. Every
 * other outcome reaches updateFailure with one fixed message: an empty body, a missing part, a
 * non-200 status or an exception while parsing. A network failure is logged and reported with a
 * connection message.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.utils.core.jackson.AdyenMarshaller;
import au.com.melvefen.xmlintegration.adyen.AdyenMessage;
import au.com.melvefen.xmlintegration.adyen.AdyenPOIData;
import au.com.melvefen.xmlintegration.adyen.AdyenPOITxnID;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class AdyenLastTransactionCallback extends OMPaTCallbackRequest {

    public AdyenLastTransactionCallback(Updateable updateable) {
        // Sets the inherited updateable field that every outcome below reports to.
        super.updateable = updateable;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        super.onFailure(call, e);
        OMPayAtTableApplication.logError("AdyenLastTransaction web call has failed!", e);
        updateable.updateFailure(this.getClass(), "Issue contacting servermate, check connection");
    }

    /**
     * Callback for GetLastTransaction method request
     */
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        super.onResponse(call, response);


        try {
            // Only exactly 200 counts; other 2xx codes such as 204 take the failure branch below.
            if (response.code() == 200) {
                String resp = WebClientUtils.readResponse(response.body());

                if (resp == null || resp.isEmpty()) {
                    updateable.updateFailure(this.getClass(), "Failed To Get Last Transaction From Terminal");
                    return;
                }

                final AdyenMarshaller marshaller = new AdyenMarshaller();

                AdyenMessage msgReceived = marshaller.unmarshal(resp , AdyenMessage.class);

                if (msgReceived == null || msgReceived.getSaleToPOIResponse() == null) {
                    updateable.updateFailure(this.getClass(), "Failed To Get Last Transaction From Terminal");
                } else {
                    if (msgReceived.getSaleToPOIResponse().getTransactionStatusResponse() == null) {
                        updateable.updateFailure(this.getClass(), "Failed To Get Last Transaction From Terminal");
                        return;
                    }

                    // Descends through TransactionStatusResponse and RepeatedMessageResponse; if a
                    // link in that chain returns null, the NullPointerException is caught below
                    // and becomes the same failure message.
                    AdyenSaleToPOIResponse payment = msgReceived.getSaleToPOIResponse().getTransactionStatusResponse().getRepeatedMessageResponse().getRepeatedResponseMessageBody();

                    if (payment == null || payment.getPaymentResponse() == null) {
                        updateable.updateFailure(this.getClass(), "Failed To Get Last Transaction From Terminal");
                        return;
                    }

                    // When the terminal omits POIData, AdyenUtils.getTxnIdLastTxn reads the ID
                    // from the raw response text and new POIData and POITxnID objects are attached
                    // to hold it, so the message given to updateSuccess carries it; a null or
                    // empty ID leaves POIData null.
                    if (payment.getPaymentResponse().getPOIData() == null) {
                        String txnId = AdyenUtils.getTxnIdLastTxn(resp);

                        if (txnId != null && !txnId.isEmpty()) {
                            payment.getPaymentResponse().setPOIData(new AdyenPOIData());
                            payment.getPaymentResponse().getPOIData().setPoiTransactionID(new AdyenPOITxnID());

                            payment.getPaymentResponse().getPOIData().getPoiTransactionID().setTransactionID(txnId);
                        }
                    }
                    // Passes the whole AdyenMessage rather than the extracted payment response.
                    updateable.updateSuccess(this.getClass(), msgReceived);
                }
            } else {
                updateable.updateFailure(this.getClass(), "Failed To Get Last Transaction From Terminal");
            }
        } catch (Exception ex) {
            updateable.updateFailure(this.getClass(), "Failed To Get Last Transaction From Terminal");
        }
    }

    @Override
    protected String getCallbackName() {
        return "AdyenLastTransactionCallback";
    }
}
