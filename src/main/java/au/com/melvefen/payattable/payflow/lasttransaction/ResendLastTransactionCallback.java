/*
 * Handles the POS reply to a resend of the last transaction and turns it into a success or failure
 * message for the given Updateable, using text from string resources. A reply counts as success
 * when it has HTTP 200 and an approved status. It also counts as success when the POS reports the
 * transaction as a duplicate, meaning the POS already holds it. Any other reply, and any network
 * failure, is reported as a failure.
 */
package au.com.melvefen.payattable.payflow.lasttransaction;

import android.content.res.Resources;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.core.webclient.pos.OMPOSConstants;
import au.com.jaltavo.xmlintegration.payattable.PaTError;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResendLastTransactionCallback implements Callback {

    private final Updateable updateable;
    private final Resources resources;

    public ResendLastTransactionCallback(Updateable updateable, Resources resources) {

        this.updateable = updateable;
        this.resources = resources;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // The body is read and parsed whatever the HTTP status, because the error branch below
        // takes its detail from the parsed result.
        String responseJson = WebClientUtils.readResponse(response.body());
        PaTPaymentResult entity = JacksonHelper.entityFromJson(PaTPaymentResult.class, responseJson);

        // A body that does not parse to a payment result gives the generic unexpected-response
        // message.
        if (entity == null) {
            updateable.updateFailure(this.getClass(),
                    resources.getString(R.string.last_tran_unexpectedResponse));
        } else {
            // Both checks must pass: an approved status under a non-200 code, or a 200 without
            // approval, goes to the error branch.
            if (response.code() == 200 && PaTResult.APPROVED.equals(entity.getStatus()))
                updateable.updateSuccess(this.getClass(), resources.getString(R.string.last_tran_successResponse));
            else {
                PaTError paTError = entity.getError();
                // With no error object there is nothing specific to show, so the generic message
                // is used; otherwise the POS's own error message is passed on, except for the
                // duplicate code.
                if (paTError == null)
                    updateable.updateFailure(this.getClass(), resources.getString(R.string.last_tran_unexpectedResponse));
                else if (OMPOSConstants.PAY_AT_TABLE_ERROR_DUPLICATE_TRANSACTION.equals(paTError.getErrorCode()))
                    updateable.updateSuccess(this.getClass(), resources.getString(R.string.last_tran_duplicateResponse));
                else updateable.updateFailure(this.getClass(), paTError.getErrorMessage());
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The exception is logged here because the Updateable only receives the generic message.
        OMPayAtTableApplication.logError("An attempt to resend a transaction to the POS via applyPayment has failed!", e);
        updateable.updateFailure(this.getClass(), resources.getString(R.string.last_tran_unexpectedResponse));
    }
}
