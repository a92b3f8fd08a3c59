/*
 * Turns the response to an account refresh into an account and reports the outcome to an
 * Updateable. Success is reported only when the status is exactly 200 and parsing yields an
 * account. Any other result is a failure carrying a fixed message, and a transport error passes
 * the exception text instead.
 */
package au.com.melvefen.payattable.payflow.feedback;

import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RefreshAccountCallback implements Callback {
    private final Updateable updateable;

    public RefreshAccountCallback(Updateable updateable) {
        this.updateable = updateable;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        PaTAccount account = JacksonHelper.entityFromJson(PaTAccount.class, WebClientUtils.readResponse(response.body()));

        // Any status other than 200, including another 2xx such as 201, is reported as a failure,
        // as is a null parse result.
        if (response.code() == 200 && account != null) {
            // success!
            updateable.updateSuccess(getClass(), account);
        } else {
            updateable.updateFailure(getClass(), "Account Update Failed");
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        updateable.updateFailure(getClass(), e.toString());
    }
}
