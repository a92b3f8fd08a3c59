/*
 * Blocks the way to PIN entry until two setup steps have run, in order: server configuration
 * first, then payment-provider configuration. onResume picks the first unfinished step and shows a
 * progress dialog only for the server step. This activity implements Updateable and is handed to
 * the server configurator. updateSuccess closes the dialog, then either starts payment setup or
 * opens PIN entry.
 */
package au.com.melvefen.payattable.core.setup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.pos.ServerMateClientProvider;
import au.com.melvefen.payattable.payflow.pinentry.PinEntryActivity;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;

public class AppSetupActivity extends OMBaseActivity implements Updateable {

    private Configurator serverConfigurator;
    private Configurator paymentConfigurator;
    /**
     * Null until startProgressDialog runs on the UI thread, so updateSuccess checks it before
     * dismissing.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives this activity, which also implements Updateable, so the configurator can report
        // back to updateSuccess.
        serverConfigurator = new ServerMateConfigurator(this, this, false);
        paymentConfigurator = PaymentProviderHelper.getPaymentProvider(getApplicationContext()).getConfigurator(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //set webclient, for the purpose of configuration.
        OMPrefs prefs = new OMPrefs(this);
        // Rebuilt from saved prefs on every resume and before either configurator starts, so
        // configuration uses the current settings.
        StateManager.INSTANCE.setWebClient(new ServerMateClientProvider().createWebClient(prefs));
        // When both steps are done, PIN entry opens at once. Otherwise the server step always runs
        // before the payment step.
        if( serverConfigurator.isConfigured() && paymentConfigurator.isConfigured()){
            Intent intent = new Intent(getApplicationContext(), PinEntryActivity.class);
            startActivity(intent);
        }
        else if (!serverConfigurator.isConfigured()) {
            startProgressDialog();
            serverConfigurator.start();
        }
        else if (!paymentConfigurator.isConfigured()) {
            paymentConfigurator.start();
        }
    }

    @Override
    public void updateSuccess(Class<?> aClass, Object o) {
        // Posted to the UI thread because the dialog and startActivity must be handled there, and
        // this result may arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

                if (!paymentConfigurator.isConfigured())
                {
                    paymentConfigurator.start();
                } else {
                    Intent intent = new Intent(getApplicationContext(), PinEntryActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void updateFailure(Class<?> aClass, Object o) {

    }

    private void startProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress = ProgressDialog.show(AppSetupActivity.this, getString(R.string.pos_config_configuring),
                        getString(R.string.pos_config_connecting_to_server));
            }
        });
    }
}
