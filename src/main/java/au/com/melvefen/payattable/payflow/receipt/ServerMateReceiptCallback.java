package au.com.melvefen.payattable.payflow.receipt;

import au.com.melvefen.payattable.OMPayAtTableApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Network failures are logged. Any HTTP reply, error codes included, is closed but not acted on.
 */
public class ServerMateReceiptCallback implements Callback {

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        response.code();
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OMPayAtTableApplication.logError("ServerMateReceipt web call has failed!", e);
    }
}
