/*
 * Shows the web-user settings page: username, password, and the store, terminal and cash-drawer
 * spinners. Its views and loaded terminal items sit in static fields, so the activity's static
 * saveTabSettings can read them without an instance. createdSettings stays false until startView
 * has run. onStart calls startView, which sets placeholders, loads saved preferences and requests
 * stores and terminals. Replies reach updateSuccess, which fills the spinners on the UI thread.
 */
package au.com.melvefen.payattable.core.setup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.paymentprovider.adyen.AdyenTerminalsCallback;
import au.com.melvefen.payattable.utils.core.redback.GetStoresCallback;

import melvefen.webresource.adyen.AdyenTxnTerminalItem;
import melvefen.webresource.adyen.AdyenTxnTerminalsResponse;

import org.json.JSONArray;
import org.json.JSONException;

public class POSWebUserSettingsTab extends Fragment implements Updateable {

    /**
     * Set either by the adapter's constructor or by onAttach; used as the Context and for
     * runOnUiThread.
     */
    private Activity act;

    /**
     * Static, so each startView overwrites them with the latest instance's views, and
     * saveTabSettings reads whichever views were built last.
     */
    private static TextView usernameSetting;
    private static TextView passwordSetting;
    private static Spinner storeIdSetting;
    private static Spinner terminalIDSetting;
    private static Spinner cashdrawerIDSetting;

    /**
     * Parallel to the terminal spinner entries once terminals load; null until then, which
     * saveTabSettings checks.
     */
    private static AdyenTxnTerminalItem[] terminalsArray;

    /**
     * Set by the first startView; nothing here resets it to false.
     */
    private static boolean createdSettings = false;

    /**
     * Used by the adapter; the framework instead uses the public no-argument constructor.
     */
    POSWebUserSettingsTab(Activity act) {
        this.act = act;
    }

    /**
     * The framework recreates the tab through this constructor; onAttach hands it the activity.
     */
    public POSWebUserSettingsTab() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, otherwise this cast throws.
        act = (Activity) context;
    }

    /**
     * Views are found through this fragment's view, so this runs from onStart, after the layout
     * is inflated, even for a tab the framework restored. Each spinner gets its placeholder array
     * before the server replies.
     */
    private void startView() {
        usernameSetting = requireView().findViewById(R.id.settings_username);
        passwordSetting = requireView().findViewById(R.id.settings_password);

        storeIdSetting = requireView().findViewById(R.id.settings_store_spinner);
        // The store spinner takes its placeholders from the same array resource as the terminal
        // spinner.
        String[] storePlaceholders = getResources().getStringArray(R.array.terminal_ids);
        ArrayAdapter<String> storeAdapter = new ArrayAdapter<String>(act,
                android.R.layout.simple_spinner_item, storePlaceholders);
        storeIdSetting.setAdapter(storeAdapter);

        terminalIDSetting = requireView().findViewById(R.id.settings_terminal_spinner);
        String[] terminalPlaceholders = getResources().getStringArray(R.array.terminal_ids);
        ArrayAdapter<String> terminalAdapter = new ArrayAdapter<String>(act,
                android.R.layout.simple_spinner_item, terminalPlaceholders);
        terminalIDSetting.setAdapter(terminalAdapter);

        cashdrawerIDSetting = requireView().findViewById(R.id.settings_cashdrawer_spinner);
        String[] cashdrawerPlaceholders = getResources().getStringArray(R.array.cashdrawer_ids);
        ArrayAdapter<String> cashdrawerAdapter = new ArrayAdapter<String>(act,
                android.R.layout.simple_spinner_item, cashdrawerPlaceholders);
        cashdrawerIDSetting.setAdapter(cashdrawerAdapter);

        // Text fields are reloaded from saved preferences on every start, so unsaved edits are
        // replaced when the tab starts again.
        OMPrefs prefs = new OMPrefs(act);
        usernameSetting.setText(prefs.getRBUsername());
        passwordSetting.setText(prefs.getRBPassword());

        // Any exception from either request is swallowed. The store request runs first, so if it
        // throws, the terminal request is skipped.
        try {
            fillStoreIDSpinner();
            fillTerminalIDSpinner();
        } catch(Exception e) {

        }

        // Set even when both requests failed, so save can run against placeholder spinners; the
        // terminal guard in saveTabSettings covers that case.
        createdSettings = true;


    }

    @Override
    public void onStart() {
        super.onStart();
        startView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because ViewPager2 adds the page view itself.
        return inflater.inflate(R.layout.fragment_username_settings, parent, false);
    }

    public void fillTerminalIDSpinner() {
        // Same gate as the activity's version; the callback replies to this fragment rather than
        // the activity.
        if (StateManager.INSTANCE.getWebClient().validateSettings()) {
            StateManager.INSTANCE.getWebClient().getAdyenTerminals(new AdyenTerminalsCallback(this));
        }
    }

    public void fillCashDrawerIDSpinner() {
        if (StateManager.INSTANCE.getWebClient().validateSettings()) {
            StateManager.INSTANCE.getWebClient().getCashdrawers(new CashdrawersCallback(this));
        }
    }

    public void fillStoreIDSpinner() {
        if (StateManager.INSTANCE.getWebClient().hasUserAndPwd()) {
            StateManager.INSTANCE.getWebClient().getStores(new GetStoresCallback(this));
        }
    }

    /**
     * Writes to the static store spinner. Preferences are read inside the UI-thread runnable, so
     * the stored ID is checked at the moment of filling.
     */
    private void fillStoreIDSpinner(JSONArray stores) throws JSONException {
        final Context c = act;
        act.runOnUiThread(new Runnable() {
            public void run() {
                String[] storeSpinner = new String[stores.length()];
                for (int i = 0; i < stores.length(); i++) {

                    try {
                        storeSpinner[i] = stores.getJSONObject(i).getString("@StoreId") + " - " + stores.getJSONObject(i).getString("@Label");
                    } catch (JSONException e) {
                        storeSpinner[i] = "Invalid Store ID";
                    }
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(c,
                        android.R.layout.simple_spinner_item, storeSpinner);
                storeIdSetting.setAdapter(adapter);
                OMPrefs prefs = new OMPrefs(c);
                if (!prefs.getRBStoreID().isEmpty()) {
                    storeIdSetting.setSelection(findIndexofStart(prefs.getRBStoreID(), storeSpinner));
                }
            }
        });
    }

    /**
     * Rebuilds the static terminalsArray, keeping index i matched to spinner entry i so save can
     * map the selected position to a terminal item.
     */
    private void fillTerminalIDSpinner(AdyenTxnTerminalsResponse terminals) {
        final Context c = act;
        act.runOnUiThread(new Runnable() {
            public void run() {
                String[] terminalsSpinner = new String[terminals.getTerminals().length];
                terminalsArray = new AdyenTxnTerminalItem[terminals.getTerminals().length];
                for (int i = 0; i < terminals.getTerminals().length; i++) {
                    String terminalString = terminals.getTerminals()[i].getTerminalID() + " - " + terminals.getTerminals()[i].getLabel();
                    terminalsArray[i] = terminals.getTerminals()[i];
                    terminalsSpinner[i] = terminalString;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(c,
                        android.R.layout.simple_spinner_item, terminalsSpinner);
                terminalIDSetting.setAdapter(adapter);
                OMPrefs prefs = new OMPrefs(c);
                if (!prefs.getTerminalId().isEmpty() && !prefs.getTerminalLbl().isEmpty()) {
                    String pos = prefs.getTerminalId() + " - " + prefs.getTerminalLbl();
                    terminalIDSetting.setSelection(findIndex(pos, terminalsSpinner));
                }
            }
        });
    }

    @Override
    public void updateSuccess(Class<?> resultClass, Object result) {
        if (result instanceof AdyenTxnTerminalsResponse) {
            fillTerminalIDSpinner((AdyenTxnTerminalsResponse) result);
        } else if (result instanceof JSONArray){
            try{
                fillStoreIDSpinner((JSONArray)result);
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void updateFailure(Class<?> cls, Object failureResult) {
        // Null failures are dropped without a message.
        if (failureResult != null) {
                act.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(act, failureResult.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }

    /**
     * Does nothing before startView has run. The store ID saved is the text before the first " -
     * ": "12 - Bar" saves "12", while "Invalid Store ID" has no separator and is saved whole.
     */
    public static void saveTabSettings(OMPrefs prefs) {
        if(createdSettings) {
            prefs.setRBUsername(usernameSetting.getText().toString());
            prefs.setRBPassword(passwordSetting.getText().toString());

            if (storeIdSetting.getSelectedItem() != null) {
                prefs.setRBStoreID(storeIdSetting.getSelectedItem().toString().split(" - ")[0]);
            }

            // The terminal spinner only maps to terminalsArray once terminals have been loaded.
            if (terminalIDSetting.getSelectedItem() != null && terminalsArray != null
                    && terminalIDSetting.getSelectedItemPosition() < terminalsArray.length) {
                prefs.setTerminalId(terminalsArray[terminalIDSetting.getSelectedItemPosition()].getTerminalID());
                prefs.setTerminalLbl(terminalsArray[terminalIDSetting.getSelectedItemPosition()].getLabel());
            }
        }

    }
    /**
     * Returns the first entry that starts with the stored ID and its separator, or 0 when none does.
     */
    private int findIndexofStart(String currentPOS, String[] storeSpinner) {
        for(int i=0; i<storeSpinner.length; i++) {
            if (storeSpinner[i].startsWith(currentPOS + " - ")) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Exact match against "ID - Label"; returns 0 when no entry matches.
     */
    private int findIndex(String currentPOS, String[] terminalsSpinner) {
        for(int i=0; i<terminalsSpinner.length; i++) {
            if (terminalsSpinner[i].equals(currentPOS)) {
                return i;
            }
        }
        return 0;
    }
}
