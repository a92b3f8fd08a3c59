/*
 * Turns the outcome of one ping into a report to the updateable, carrying a PingReturnObject with
 * a flag and a message. A 200 is a success, a 401 points the user to the credentials in settings,
 * and any other code is passed on as its number. A transport error is logged and reported as a
 * connection problem.
 */
package au.com.melvefen.payattable.core.setup;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.util.Updateable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpdatablePingCallback implements Callback {

    private final Updateable updateable;

    public UpdatablePingCallback( Updateable updateable){
        this.updateable = updateable;
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            updateable.updateSuccess(this.getClass(),new PingReturnObject(true,"Ping Successful"));
        }else if(response.code() == 401){
            updateable.updateFailure(this.getClass(),new PingReturnObject(false,"Unauthorized, please check username and password in the settings"));
        }else{
            // A 500 response, for example, reports "Error Code: 500".
            updateable.updateFailure(this.getClass(),new PingReturnObject(false,"Error Code: " + response.code()));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

        OMPayAtTableApplication.logError("Ping call has failed",e);

        updateable.updateFailure(this.getClass(),new PingReturnObject(false,"Issue contacting servermate, check connection"));


    }
}
