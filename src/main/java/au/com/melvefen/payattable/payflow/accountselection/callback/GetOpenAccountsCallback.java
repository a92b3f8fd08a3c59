/*
 * Handles the OkHttp response to a request for the open accounts list. The body is read as text
 * and parsed into a PaTAccountList, which goes to the Updateable given at construction. A body
 * that cannot be turned into a list is logged and passed on as failure data. Transport errors are
 * logged and reported as a failure with null data.
 */
package au.com.melvefen.payattable.payflow.accountselection.callback;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountList;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GetOpenAccountsCallback implements Callback {

    private final Updateable updateable;

    public Updateable getUpdateable() {
        return updateable;
    }

    public GetOpenAccountsCallback(Updateable updateable) {
        this.updateable = updateable;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String bodyResponse = WebClientUtils.readResponse(response.body());
        PaTAccountList accountList = JacksonHelper.entityFromJson(PaTAccountList.class, bodyResponse);
        // Success is decided by parsing alone, with no check of the HTTP status; when parsing
        // yields null, the raw body text becomes the failure data.
        if (accountList != null) {
            updateable.updateSuccess(getClass(), accountList);
        } else {
            OMPayAtTableApplication.logError("Failed to retrieve open accounts! Response was:\r\n" + bodyResponse);
            updateable.updateFailure(getClass(), bodyResponse);
        }
        // Releases the response only after the Updateable has been notified.
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OMPayAtTableApplication.logError("Failed to retrieve open accounts!", e);
        // Null failure data separates a transport error from a bad response, which carries the
        // body text instead.
        updateable.updateFailure(getClass(), null);
    }
}
