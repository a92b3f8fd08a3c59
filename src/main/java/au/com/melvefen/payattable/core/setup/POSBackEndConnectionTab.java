/*
 * Settings tab for choosing a payment provider and a backend environment, saving both to OMPrefs,
 * and running a Linkly logon test. Each onStart binds the spinners from the inflated layout and
 * fills them from PaymentProviderHelper and WebEnvironment. It then restores the saved choices.
 * The spinner listeners hide the Linkly button and the local-IP fields when they do not apply.
 * saveTabSettings writes the choices back only after views exist. The tab is also handed to the
 * logon callback and shows results in dialogs.
 */
package au.com.melvefen.payattable.core.setup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.config.WebEnvironment;
import au.com.melvefen.payattable.log.OMLog;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;
import au.com.melvefen.payattable.paymentprovider.linkly.LinklyPaymentCallback;
import au.com.melvefen.payattable.paymentprovider.linkly.LinklyRequestBuilder;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionRequest;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponse;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * Settings tab for payment provider and backend environment. The views are found through this
 * fragment's own view.
 */
public class POSBackEndConnectionTab extends Fragment implements View.OnClickListener, Updateable {

    /**
     * Static and never reset, so it stays true for every instance once any tab has built its
     * views. It keeps saveTabSettings from reading spinners that were never bound.
     */
    private static boolean createdSettings = false;
    private final Logger LOG = OMLog.getLogger(POSBackEndConnectionTab.class);
    /**
     * Set by the package constructor or by onAttach. It is the Context for the adapters and
     * OMPrefs.
     */
    private Activity act;
    /**
     * Static and reassigned on each startView. onClick compares the clicked view against it by
     * identity.
     */
    private static Button linklyLogonButton;
    private Spinner environmentSetting;
    private TextView localIpSetting;
    private Spinner paymentProviderSetting;

    /**
     * The activity hosts the tab; its views are looked up through the tab's own view.
     */
    POSBackEndConnectionTab(Activity act) {
        this.act = act;
    }

    /**
     * The framework recreates the tab through this constructor; onAttach hands it the activity.
     */
    public POSBackEndConnectionTab() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any activity given to the constructor, so a recreated tab still has one.
        act = (Activity) context;
    }

    private String createUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Must run after onCreateView, because requireView throws while there is no view. The fields
     * are bound first because fillPaymentProvider and populateEnvironment use them.
     */
    private void startView() {
        paymentProviderSetting = requireView().findViewById(R.id.settings_payment_provider);
        linklyLogonButton = requireView().findViewById(R.id.linkly_logon_button);
        environmentSetting = requireView().findViewById(R.id.settings_environment);
        localIpSetting = requireView().findViewById(R.id.settings_localip);
        linklyLogonButton.setOnClickListener(this);
        fillPaymentProvider();
        populateEnvironment();
        // Visibility is set directly from the restored selection, so the screen is right before
        // any selection callback arrives.
        if (!paymentProviderSetting.getSelectedItem().equals("Linkly"))
            linklyLogonButton.setVisibility(View.GONE);
        // Only environments whose name starts with LOCAL keep the IP label and field visible.
        if (!environmentSetting.getSelectedItem().toString().startsWith("LOCAL")) {
            requireView().findViewById(R.id.ipTextView).setVisibility(View.GONE);
            localIpSetting.setVisibility(View.GONE);
        }
        createdSettings = true;
    }

    private void populateEnvironment() {
        // Spinner positions follow the order of WebEnvironment.values(), so indexOf on this list
        // maps a saved environment to its position.
        List<WebEnvironment> environments = Arrays.asList(WebEnvironment.values());

        ArrayAdapter<WebEnvironment> environmentAdapter = new ArrayAdapter<>(act, android.R.layout.simple_spinner_item, environments);

        environmentSetting.setAdapter(environmentAdapter);
        environmentSetting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                //If not local environment remove display elements
                if (environmentSetting.getSelectedItem().toString().startsWith("LOCAL")) {
                    requireView().findViewById(R.id.ipTextView).setVisibility(View.VISIBLE);
                    localIpSetting.setVisibility(View.VISIBLE);
                } else {
                    requireView().findViewById(R.id.ipTextView).setVisibility(View.GONE);
                    localIpSetting.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        OMPrefs prefs = new OMPrefs(act);
        // With no saved environment, the spinner keeps its default first entry.
        if (prefs.getEnvironment() != null) {
            environmentSetting.setSelection(environments.indexOf(prefs.getEnvironment()));
        }
        // The local IP is restored even when its field is hidden.
        localIpSetting.setText(prefs.getLocalIp());
    }

    private void fillPaymentProvider() {
        // Names are compared as plain strings. The Linkly button logic depends on the exact entry
        // "Linkly".
        List<String> paymentProviders = Arrays.asList(PaymentProviderHelper.PROVIDER_NAMES);

        ArrayAdapter<String> paymentProviderAdapter = new ArrayAdapter<String>(act, android.R.layout.simple_spinner_item, paymentProviders);

        paymentProviderSetting.setAdapter(paymentProviderAdapter);
        paymentProviderSetting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                //If Linkly, show Linkly Cloud button
                if (!paymentProviderSetting.getSelectedItem().equals("Linkly"))
                    linklyLogonButton.setVisibility(View.GONE);
                else linklyLogonButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        OMPrefs prefs = new OMPrefs(act);
        // An empty saved provider leaves the first entry selected. Otherwise findIndex finds its
        // position.
        if (!prefs.getPaymentProvider().isEmpty()) {
            paymentProviderSetting.setSelection(findIndex(prefs.getPaymentProvider(),paymentProviders.toArray(new String[0])));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views and listeners are rebound, and prefs reread, on every start.
        startView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_backend_connection_tab, container, false);
    }

    /**
     * Does nothing until some tab has run startView. The provider is always saved. The environment
     * and IP are saved only while the environment spinner is visible. valueOf requires each
     * WebEnvironment's toString to equal its constant name, or it throws IllegalArgumentException.
     */
    public void saveTabSettings(OMPrefs prefs) {
        if (createdSettings) {
            prefs.setPaymentProvider(this.paymentProviderSetting.getSelectedItem().toString());
            PaymentProviderHelper.setProvider(null);
            if (environmentSetting.getVisibility() == View.VISIBLE) {
                prefs.setEnvironment(WebEnvironment.valueOf(environmentSetting.getSelectedItem().toString()));
                prefs.setLocalIpAddress(localIpSetting.getText().toString());
            }
        }
    }

    /**
     * Linear search using equals. A name not in the list yields 0, so a saved provider missing
     * from PROVIDER_NAMES selects the first entry.
     */
    private int findIndex(String paymentProvider, String[] values) {
        for(int i = 0; i < values.length; i++){
            if (values[i].equals(paymentProvider))
                return i;
        }
        return 0;
    }

    @Override
    public void updateSuccess(Class<?> aClass, Object o) {
        // Only a LinklyTransactionResponse is shown. Any other object is ignored.
        if (o instanceof LinklyTransactionResponse) {
            Activity act = getActivity();
            LinklyTransactionResponse response = (LinklyTransactionResponse) o;
            // The dialog is built on the UI thread because this result may arrive on another
            // thread.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(act)
                            .setTitle(response.getResponse().isSuccess() ? "Success" : "Failure")
                            .setCancelable(true)
                            .setMessage(response.getResponse().getResponseText())
                            .setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.dismiss())
                            .create()
                            .show();
                    // Failures are also logged with the terminal's response text.
                    if (!response.getResponse().isSuccess())
                        LOG.warn("Failure: " + response.getResponse().getResponseText());
                }
            });
        }
    }

    @Override
    public void updateFailure(Class<?> aClass, Object o) {
        // Every failure shows the same fixed message and log line, whatever aClass and o hold.
        Activity act = getActivity();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(act)
                        .setTitle("Failure")
                        .setCancelable(true)
                        .setMessage("Unable to ping the eftpos terminal")
                        .setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.dismiss())
                        .create()
                        .show();
                LOG.warn("Failure: Unable to ping the eftpos terminal");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Identity check against the static button bound in startView.
        if (view == linklyLogonButton) {
            // Each logon request is sent with a new random UUID.
            String uuid = createUUID();
            LinklyTransactionRequest request = LinklyRequestBuilder.createLogonRequest();
            OMPaTCallbackRequest.startProgress(getContext());
            // The reset runs before the new callback is created and the request is sent.
            LinklyPaymentCallback.resetRetryAttempts();
            // This tab is handed to the callback, which gives the callback a way to reach its
            // updateSuccess and updateFailure methods.
            StateManager.INSTANCE.getWebClient().performLinklyLogon(request, uuid, new LinklyPaymentCallback(this, getContext()));
        }
    }
}
