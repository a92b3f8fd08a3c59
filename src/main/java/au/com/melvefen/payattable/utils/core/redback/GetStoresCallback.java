/*
 * Handles the asynchronous HTTP reply to a store list request and passes the outcome to the
 * Updateable given at construction. A 2xx reply whose body is a JSON object holding a Store array
 * sends that array to updateSuccess. Every other case calls updateFailure with this class and a
 * message, or with null after a transport failure.
 */
package au.com.melvefen.payattable.utils.core.redback;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStoresCallback implements Callback {

    private static final String JSON_STORE = "Store";

    private final Updateable updateable;

    public GetStoresCallback(Updateable updateable) {
        this.updateable = updateable;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        updateable.updateFailure(getClass(), null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Integer division keeps only the status class, so any code from 200 to 299 counts as
        // success; for example, 204 / 100 = 2.
        if ((response.code() / 100) == 2){
            String unmarshalledString = WebClientUtils.readResponse(response.body());
            if (unmarshalledString != null && !(unmarshalledString.isEmpty())) {
                try {
                    JSONObject jsonObject = new JSONObject(unmarshalledString);
                    // getJSONArray throws when the key is missing or is not an array, which leads
                    // to the same failure as unparseable text.
                    JSONArray storesJSonArray = jsonObject.getJSONArray(JSON_STORE);
                    updateable.updateSuccess(getClass(), storesJSonArray);

                } catch (JSONException jsonException) {
                    updateable.updateFailure(getClass(), "Response not Found!");
                }
            } else {
                updateable.updateFailure(getClass(), "Response not Found!");
            }
        } else {
            // For a non-2xx reply, the status message is logged and also passed to the failure
            // call.
            OMPayAtTableApplication.logInfo(response.message());
            updateable.updateFailure(getClass(), response.message());
        }
    }

    public Updateable getUpdateable() {
        return updateable;
    }
}
