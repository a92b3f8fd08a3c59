/*
 * Runs the point-of-sale settings screen. It hosts two tabs in a ViewPager2 and saves their fields
 * into OMPrefs before returning to PinEntryActivity. A shared-preferences listener rebuilds the
 * StateManager web client after every preference change. Requests for terminals, cash drawers,
 * stores and the connection ping hand this activity to their callbacks as its Updateable.
 * updateSuccess and updateFailure then route each reply by its runtime type to a spinner filler, a
 * ping dialog or a toast. Spinner fillers run on the UI thread and preselect the stored entry.
 */
package au.com.melvefen.payattable.core.setup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.pos.ServerMateClientProvider;
import au.com.melvefen.payattable.log.OMLog;
import au.com.melvefen.payattable.payflow.pinentry.PinEntryActivity;
import au.com.melvefen.payattable.paymentprovider.adyen.AdyenTerminalsCallback;
import au.com.melvefen.payattable.utils.core.redback.GetStoresCallback;

import com.google.android.material.tabs.TabLayout;

import java.io.File;

import melvefen.webresource.adyen.AdyenCashDrawerItem;
import melvefen.webresource.adyen.AdyenCashDrawersResponse;
import melvefen.webresource.adyen.AdyenTxnTerminalItem;
import melvefen.webresource.adyen.AdyenTxnTerminalsResponse;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;

public class POSSettingsActivity extends OMBaseActivity implements View.OnClickListener, Updateable {

    /**
     * Created in onCreate; the preference listener, the spinner fillers and save all read it, so
     * none of them may run before onCreate.
     */
    OMPrefs prefs;
    private Logger LOG = OMLog.getLogger(POSSettingsActivity.class);

    private TextView usernameSetting;
    private TextView passwordSetting;
    private Spinner storeIdSetting;
    private Spinner terminalIDSetting;
    private Spinner cashdrawerIDSetting;

    private Button saveButton;
    private Button pingButton;
    private Button shareLogsButton;
    private ImageButton backButton;
    private String storedTerminalID;
    private SharedPreferences.OnSharedPreferenceChangeListener clientUpdater;
    /**
     * Parallel to the terminal spinner's strings: the item at index i is the one shown at spinner
     * position i.
     */
    private AdyenTxnTerminalItem[] terminalsArray;
    private AdyenCashDrawerItem[] cashDrawerArray;

    private POSSettingsViewPagerAdapter adapter;
    private ViewPager2 settingsTabPager;

    /**
     * Called from both onCreate and onResume so the label follows a user change made while another
     * screen was open; with no user the layout's own text stays.
     */
    private void setUserLabel() {
        TextView userLabel =findViewById(R.id.settings_currentUserLabel);
        if(StateManager.INSTANCE.getUser() != null) {
            userLabel.setText(StateManager.INSTANCE.getUser().getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_pos);
        setUserLabel();
        backButton = findViewById(R.id.settings_arrow_back);
        backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.save_settings_btn);
        saveButton.setOnClickListener(this);
        pingButton = findViewById(R.id.testConnectBtn);
        pingButton.setOnClickListener(this);
        shareLogsButton = findViewById(R.id.shareLogsBtn);
        shareLogsButton.setOnClickListener(this);

        settingsTabPager = findViewById(R.id.settingsViewPager);
        // Kept as a field because the save button reaches the connection tab through it.
        adapter = new POSSettingsViewPagerAdapter(this);
        settingsTabPager.setAdapter(adapter);
        settingsTabLayout = findViewById(R.id.settingsTypeTabs);
        settingsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions equal page indices, 0 for web user settings and 1 for the back-end
                // connection.
                settingsTabPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This callback only calls super, so swiping pages does not move the tab strip here.
        settingsTabPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });


        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Must exist before the listener below is built, because the listener passes it to the web
        // client factory.
        prefs = new OMPrefs(this);

        // Recreate the web client whenever the preferences change.

        clientUpdater = (preferences, key) -> {
            // Fires for every changed key, so saving several settings rebuilds the client once per
            // key that actually changed.
            StateManager.INSTANCE.setWebClient(new ServerMateClientProvider().createWebClient(prefs));
        };

        // The listener is held in a field because SharedPreferences keeps only a weak reference to
        // it; a lambda held nowhere else could be collected and stop firing.
        prefs.getPrefs().registerOnSharedPreferenceChangeListener(clientUpdater);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same instance that onCreate registered; a fresh lambda would not be
        // removed.
        prefs.getPrefs().unregisterOnSharedPreferenceChangeListener(clientUpdater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUserLabel();
    }

    /**
     * Requests nothing unless the web client's settings validate; the callback gets this activity
     * as its Updateable, so a reply goes to updateSuccess or updateFailure.
     */
    public void fillTerminalIDSpinner() {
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
        // Stores need only a username and password, a looser check than the full validation used
        // for terminals and cash drawers.
        if (StateManager.INSTANCE.getWebClient().hasUserAndPwd()) {
            StateManager.INSTANCE.getWebClient().getStores(new GetStoresCallback(this));
        }
    }

    /**
     * Builds "ID - Label" strings, so terminal T1 labelled Bar shows as "T1 - Bar". The stored ID
     * and label must both match exactly; if the label was renamed, findIndex falls back to
     * position 0.
     */
    private void fillTerminalIDSpinner(AdyenTxnTerminalsResponse terminals) {
        final POSSettingsActivity c = this;
        this.runOnUiThread(new Runnable() {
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
                terminalIDSetting = findViewById(R.id.settings_terminal_spinner);
                terminalIDSetting.setAdapter(adapter);
                if (!prefs.getTerminalId().isEmpty() && !prefs.getTerminalLbl().isEmpty()) {
                    String pos = prefs.getTerminalId() + " - " + prefs.getTerminalLbl();
                    terminalIDSetting.setSelection(findIndex(pos, terminalsSpinner));
                }
            }
        });
    }

    /**
     * Cash drawers are matched on the stored ID plus " - " alone, so a renamed label still
     * selects. Stored "5" selects "5 - Till" and never "50 - Bar".
     */
    private void fillCashdrawerIDSpinner(AdyenCashDrawersResponse cashdrawers) {
        final POSSettingsActivity c = this;
        this.runOnUiThread(new Runnable() {
            public void run() {
                String[] cashdrawerSpinner = new String[cashdrawers.getCashdrawers().length];
                cashDrawerArray = new AdyenCashDrawerItem[cashdrawers.getCashdrawers().length];
                for (int i = 0; i < cashdrawers.getCashdrawers().length; i++) {
                    String drawerString = cashdrawers.getCashdrawers()[i].getCashdrawerId() + " - " + cashdrawers.getCashdrawers()[i].getLabel();
                    cashDrawerArray[i] = cashdrawers.getCashdrawers()[i];
                    cashdrawerSpinner[i] = drawerString;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(c,
                        android.R.layout.simple_spinner_item, cashdrawerSpinner);
                cashdrawerIDSetting = findViewById(R.id.settings_cashdrawer_spinner);
                cashdrawerIDSetting.setAdapter(adapter);
                if (!prefs.getCashdrawerId().isEmpty() && !prefs.getCashdrawerId().isEmpty()) {
                    String pos = prefs.getCashdrawerId() + " - ";
                    cashdrawerIDSetting.setSelection(findIndexStartsWith(pos, cashdrawerSpinner));
                }
            }
        });
    }

    private void fillStoreIDSpinner(JSONArray stores) throws JSONException {
        final POSSettingsActivity c = this;
        this.runOnUiThread(new Runnable() {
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
                storeIdSetting = findViewById(R.id.settings_store_spinner);
                storeIdSetting.setAdapter(adapter);
                if (!prefs.getRBStoreID().isEmpty()) {
                    // The stored ID is matched with its separator, so stored "1" selects "1 - B"
                    // and not an earlier "17 - A".
                    storeIdSetting.setSelection(findIndexofStart(prefs.getRBStoreID(), storeSpinner));
                }
            }
        });
    }

    /**
     * Exact string comparison; returns 0, the first entry, when nothing matches or the array is
     * empty.
     */
    private int findIndex(String currentPOS, String[] terminalsSpinner) {
        for(int i=0; i<terminalsSpinner.length; i++) {
            if (terminalsSpinner[i].equals(currentPOS)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Prefix match; the caller includes the separator itself.
     */
    private int findIndexStartsWith(String currentPOS, String[] terminalsSpinner) {
        for(int i=0; i<terminalsSpinner.length; i++) {
            if (terminalsSpinner[i].startsWith(currentPOS)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Appends the separator here, so callers pass the bare stored ID.
     */
    private int findIndexofStart(String currentPOS, String[] storeSpinner) {
        for(int i=0; i<storeSpinner.length; i++) {
            if (storeSpinner[i].startsWith(currentPOS + " - ")) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            startActivity(new Intent(this, PinEntryActivity.class));
        } else if (v == saveButton) {
            // Static call on the web-user tab, which writes only after its views have been built.
            // The connection tab may be null when it has never been created or restored, and is
            // then skipped.
            POSWebUserSettingsTab.saveTabSettings(prefs);
            if(adapter.getConnectionTab() != null) {
                adapter.getConnectionTab().saveTabSettings(prefs);
            }
            startActivity(new Intent(this, PinEntryActivity.class));
        } else if (v == pingButton) {
            // The ping reply comes back as a PingReturnObject to either updateSuccess or
            // updateFailure, and both show the same dialog.
            StateManager.INSTANCE.getWebClient().ping(new UpdatablePingCallback(this));
        } else if (v== shareLogsButton) {
            shareLogs();
        }
    }

    @Override
    public void updateSuccess(Class<?> resultClass, Object result) {
        if (result instanceof AdyenTxnTerminalsResponse) {
            fillTerminalIDSpinner((AdyenTxnTerminalsResponse) result);
        } else if(result instanceof AdyenCashDrawersResponse) {
            fillCashdrawerIDSpinner((AdyenCashDrawersResponse) result);
        } else if (result instanceof PingReturnObject) {
            createPingDialog(this, (PingReturnObject) result);
        } else if (result instanceof JSONArray){
            try{
                fillStoreIDSpinner((JSONArray)result);
            } catch (JSONException e) {
            }
        } else {
            this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(POSSettingsActivity.this, "Settings Saved", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The title reflects isSuccess, and failures are also logged at warn level. The dialog is
     * built inside runOnUiThread because callbacks may arrive off the main thread.
     */
    public void createPingDialog(OMBaseActivity activity, PingReturnObject responseData) {
        OMPayAtTableApplication.logInfo("Transaction aborted, landing the user back on the previous screen.");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(responseData.isSuccess() ? "Success" : "Failure")
                        .setCancelable(true)
                        .setMessage(responseData.getMessage())
                        .setPositiveButton("Ok", (dialog, which) -> {
                            dialog.dismiss();
                        });
                builder.create().show();
                if (!responseData.isSuccess()) {
                    LOG.warn("Failure: " + responseData.getMessage());
                }
            }
        });
    }

    /**
     * A background thread calls saveLogToFTP six times on the same log path with indexes 0 to 5
     * and counts the true results. For example, four successes report "Successfully sent 4 logs".
     * That toast is posted back to the UI thread.
     */
    public void shareLogs() {
        new Thread() {
        public void run() {
            int count = 0;
            for(int i = 0; i < 6; i++){
                if(StateManager.INSTANCE.getWebClient().saveLogToFTP(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+ "log/opay.log", i)){
                    count++;
                }
            }


            final int sentCount = count;

            POSSettingsActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(POSSettingsActivity.this, "Successfully sent " + sentCount + " logs", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }.start();
            // Queued at once from the calling thread, so this toast appears before the background
            // uploads finish.
            this.runOnUiThread(new Runnable() {
        public void run() {
            Toast.makeText(POSSettingsActivity.this, "Logs sent to MelveFen", Toast.LENGTH_SHORT).show();
        }
    });
    }

    @Override
    public void updateFailure(Class<?> cls, Object failureResult) {
        if (failureResult != null) {
            if (failureResult instanceof PingReturnObject) {
                createPingDialog(this, (PingReturnObject) failureResult);
            } else {
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(POSSettingsActivity.this, failureResult.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Assigned in onCreate, where the tab listener is attached.
     */
    private TabLayout settingsTabLayout;
}
