/*
 * Handles the response to a request that locks the selected account. The lock counts as successful
 * only on HTTP 200 with a body that parses to a PaTAccountRequest carrying no error. The account
 * is then stored as the current account in StateManager and passed to the Updateable. If the
 * server returned its own copy of the account, that copy replaces the one passed in. Otherwise the
 * error text is logged, and the parsed request goes to updateFailure; it is null if parsing
 * failed.
 */
package au.com.melvefen.payattable.payflow.accountselection.callback;

import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.WebClientUtils;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LockAccountCallback implements Callback {

    /**
     * Not final because a successful lock swaps in the server's copy, so getSelectedAccount
     * returns the refreshed account afterwards.
     */
    private PaTAccount selectedAccount;
    private final Updateable updateable;

    public PaTAccount getSelectedAccount() {
        return selectedAccount;
    }

    public Updateable getUpdateable() {
        return updateable;
    }

    public LockAccountCallback(PaTAccount selectedAccount, Updateable updateable) {
        this.selectedAccount = selectedAccount;
        this.updateable = updateable;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String bodyResponse = WebClientUtils.readResponse(response.body());
        PaTAccountRequest request = JacksonHelper.entityFromJson(PaTAccountRequest.class, bodyResponse);
        if (response.code() == 200 && request != null && request.getError() == null) {
            OMPayAtTableApplication.logInfo("200 OK returned for lockAccount! Setting account to StateManager.");
            if (request.getAccountInfo() != null) {
                // The equals check only decides whether to log a refresh; the server copy is taken
                // whether or not it differs.
                if (!selectedAccount.equals(request.getAccountInfo()))
                    OMPayAtTableApplication.logInfo("Account has been refreshed");
                selectedAccount = request.getAccountInfo();
            }
            // With no account info in the response, the account passed to the constructor is
            // stored unchanged.
            StateManager.INSTANCE.setCurrentAccount(selectedAccount);
            updateable.updateSuccess(getClass(), selectedAccount);
        } else {
            // Falls back to a fixed message when the body did not parse or carried no error
            // object, for example a non-200 status with an error-free body.
            String error = request != null && request.getError() != null ?
                    request.getError().getErrorMessage() :
                    "Error Not Defined";
            OMPayAtTableApplication.logWarn("Failed to lock account with ID = " + selectedAccount.getAccountId() + "!\r\nError: " + error);
            updateable.updateFailure(getClass(), request);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OMPayAtTableApplication.logError("Failed to lock account with ID = " + selectedAccount.getAccountId() + "!", e);
        updateable.updateFailure(getClass(), null);
    }
}
