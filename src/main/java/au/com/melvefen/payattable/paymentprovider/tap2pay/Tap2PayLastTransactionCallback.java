/*
 * Receives the reply to a last-transaction lookup and reports the outcome to the Updateable passed
 * in. The base class handles each callback first. A 200 reply with a non-empty body is
 * unmarshalled into an OolioTransactionSessionResponse and passed to updateSuccess. A network
 * failure, any other status code, an empty body or a null unmarshal result each end in
 * updateFailure, with this class as the sender.
 */
package au.com.melvefen.payattable.paymentprovider.tap2pay;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.util.JSONObjectMarshaller;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import melvefen.integration.eftpos.oolio.json.OolioTransactionSessionResponse;

public class Tap2PayLastTransactionCallback extends OMPaTCallbackRequest {

	/**
	 * Stores the receiver in the inherited updateable field, which every outcome below reports to.
	 */
	public Tap2PayLastTransactionCallback(Updateable reciever) {
		this.updateable = reciever;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		super.onFailure(call, e);
		OMPayAtTableApplication.logError("AdyenLastTransaction web call has failed!", e);
		// The message is a plain String, so receivers that check for a session response object get
		// the generic error.
		updateable.updateFailure(getClass(), "Issue contacting servermate, check connection");
	}

	@Override
	public void onResponse(Call call, final Response response) throws IOException {
		super.onResponse(call, response);
		// Only status 200 is read; a 201 or 204 reply is treated like any error code.
		if (response.code() == 200) {
			final String body = WebClientUtils.readResponse(response.body());
			if (body != null && !body.isEmpty()) {
				JSONObjectMarshaller<OolioTransactionSessionResponse> marshaller = new JSONObjectMarshaller<>();
				OolioTransactionSessionResponse lastResponse = marshaller.unmarshal(body, OolioTransactionSessionResponse.class);
				// A body that parses to nothing is reported with the same message as a missing
				// body.
				if (lastResponse == null) {
					updateable.updateFailure(getClass(), "Failed To Get Last Transaction From Terminal");
				} else {
					updateable.updateSuccess(getClass(), lastResponse);
				}
			} else {
				updateable.updateFailure(getClass(), "Failed To Get Last Transaction From Terminal");
			}
		} else {
			updateable.updateFailure(getClass(), "Failed To Get Last Transaction From Terminal");
		}
	}

	@Override
	protected String getCallbackName() {
		return "LinklyLastTransactionCallback";
	}
}
