/*
 * Handles the HTTP reply to a split-by-item request. On a response, the superclass handler runs
 * first; then the body is read as JSON into a PaTAccount and passed to updateSuccess. On failure,
 * the IOException goes to updateFailure after the superclass handler. Both reports carry this
 * class as a tag so the receiver can tell which request finished.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class SplitItemCallback extends OMPaTCallbackRequest {
    public SplitItemCallback(Updateable updateable){
        // Sets the inherited updateable that both outcomes report to.
        this.updateable = updateable;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        super.onResponse(call, response);
        String json = WebClientUtils.readResponse(response.body());
        // A body that does not parse, or an IOException while reading it, ends the method before
        // updateSuccess is called.
        PaTAccount account = JacksonHelper.entityFromJson(PaTAccount.class, json);
        updateable.updateSuccess(this.getClass(), account);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        updateable.updateFailure(this.getClass(), e);
    }

    @Override
    protected String getCallbackName() {
        return "SplitItemCallback";
    }
}
