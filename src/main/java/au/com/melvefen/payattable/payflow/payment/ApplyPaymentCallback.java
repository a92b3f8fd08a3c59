package au.com.melvefen.payattable.payflow.payment;

import android.content.Context;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.redundancy.RetryManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.melvefen.payattable.core.webclient.pos.OMPOSConstants;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTError;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends a payment the provider has already approved to the POS. Because the card has already been
 * charged, an unreadable response or a transport failure queues the payment on RetryManager. It
 * then reports updateSuccess with a warning string so the flow moves on instead of charging again.
 */
public class ApplyPaymentCallback extends OMPaTCallbackRequest {

	private final PaTPaymentResult outgoingResult;
    private String APPLY_PAYMENT_ERROR = "Unknown error occured whilst attempting to send the payment to POS. Please ensure that the POS has received the transaction before proceeding\n\n" +
            "The application will attempt to resend the payment in the background, please do not close the application and check that the connections are working as intended";
    private Context ctx;
    private String sesId;

    public ApplyPaymentCallback(Updateable updateable, PaTPaymentResult outgoingResult, Context ctx) {
        this.updateable = updateable;
        this.outgoingResult = outgoingResult;
        killQueueOnCall = true;

        // Remember the session of the last payment so it can be marked as processed once the POS accepts it
        if(ctx!=null){
            this.ctx=ctx;
            // The session id is captured at construction, before the request is sent. With a null
            // context, or no recorded payment (ANZ records none), sesId stays null and the payment
            // state is never updated.
            LastPaymentAccount lastPayment = DBPersistenceHelper.getLastPayment(ctx);
            sesId = lastPayment == null ? null : lastPayment.getLastSessionId();
        }

	}

    @Override
	public void onResponse(Call call, Response response) throws IOException {
        super.onResponse(call, response);
		String responseJson = WebClientUtils.readResponse(response.body());
		PaTPaymentResult entity = JacksonHelper.entityFromJson(PaTPaymentResult.class, responseJson);
		
		if (entity==null) {
            OMPayAtTableApplication.logError("applyPayment failed! Adding to the retry queue...");

            // We've got an invalid PaTPaymentResult here, and the transaction has not been sent - so the next step
            // is to drop this transaction into the queue for resending in the background.
            RetryManager.INSTANCE.enqueue(outgoingResult);

            // A String passed to updateSuccess is shown by PaymentCompleteUpdateable as a warning
            // dialog, and the flow continues once it is dismissed.
            updateable.updateSuccess(this.getClass(), APPLY_PAYMENT_ERROR);

		} else {

			// Success needs both HTTP 200 and an APPROVED status.
			if (response.code()==200 && PaTResult.APPROVED.equals(entity.getStatus())) {
                updateable.updateSuccess(this.getClass(), entity);
                OMPayAtTableApplication.logInfo("Apply payment Successful");
                // The session is marked PROCESSED only after the POS confirms it, so the stored
                // state follows POS acceptance.
                if(sesId!=null)DBPersistenceHelper.setPaymentState(sesId, "PROCESSED", ctx);
            } else {

				PaTError paTError = entity.getError();

                if (paTError == null) {
                    OMPayAtTableApplication.logError("Response code wasn't 200 OK and no PaTError was returned. Sound the alarms.");
                    // A null error object makes PaymentCompleteUpdateable show nothing.
                    updateable.updateFailure(this.getClass(), null);

                } else {

                    OMPayAtTableApplication.logError("ServerMate responded with the following error: " + paTError.getErrorMessage() +
                            " (error code = " + paTError.getErrorCode() + ")");

                    // A duplicate means the POS already has this payment. It is handled like an
                    // approval, including marking the session processed.
                    if (OMPOSConstants.PAY_AT_TABLE_ERROR_DUPLICATE_TRANSACTION.equals(paTError.getErrorCode())) {
                        updateable.updateSuccess(this.getClass(), entity);
                        if(sesId!=null)DBPersistenceHelper.setPaymentState(sesId, "PROCESSED", ctx);
                    } else if (OMPOSConstants.PAY_AT_TABLE_ERROR_INVALID_ACCOUNT.equals(paTError.getErrorCode()) ||
                                OMPOSConstants.PAY_AT_TABLE_ERROR_ACCOUNT_ALREADY_CLOSED.equals(paTError.getErrorCode()) ||
                                OMPOSConstants.PAY_AT_TABLE_ERROR_CANT_LOCK_ACCOUNT.equals(paTError.getErrorCode()) ||
                                OMPOSConstants.PAY_AT_TABLE_ERROR_NO_CASHDRAWER.equals(paTError.getErrorCode()) ||
                                OMPOSConstants.PAY_AT_TABLE_ERROR_INTERNAL.equals(paTError.getErrorCode())) {
                        // These error codes are treated as fatal and are returned up the chain.
                        updateable.updateFailure(this.getClass(), paTError);

                    } else {
                        // Any other code is returned up the chain too, so the flow does not stall.
                        updateable.updateFailure(this.getClass(), paTError);
                    }
                }
            }
		}
	}

    @Override
	public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        OMPayAtTableApplication.logError("applyPayment failed! Adding to the retry queue...", e);

        // A transport failure is handled the same way as an unreadable body: queue the payment for
        // resending and let the flow continue.
        RetryManager.INSTANCE.enqueue(outgoingResult);
        updateable.updateSuccess(this.getClass(), APPLY_PAYMENT_ERROR);
	}

    @Override
    protected String getCallbackName() {
        return "ApplyPaymentCallback";
    }
}
