/*
 * Builds and runs the settings dialog, whose views are driven by responder objects sharing one
 * Otto bus. The constructor sizes and creates the dialog, start shows it and then wires up the
 * responders, and the OK button saves app config and closes it. Strict mode uses its own layout
 * with only the POS responder. Responders can post a Boolean on the bus to lock or unlock the OK
 * button.
 */
package au.com.melvefen.payattable.payflow.settings;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.payflow.settings.responder.AppConfigResponder;
import au.com.melvefen.payattable.payflow.settings.responder.POSConfigResponder;
import au.com.melvefen.payattable.payflow.settings.responder.PaymentConfigResponder;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

public class SettingsController implements DialogInterface.OnClickListener {

    private static final int DIALOG_MAX_WIDTH = 800;
    private static int DIALOG_WIDTH;

    private final AlertDialog dialog;
    private final OMBaseActivity activity;
    private final boolean strictMode;

    private POSConfigResponder posConfigResponder;
    private PaymentConfigResponder paymentResponder;
    private AppConfigResponder appConfigResponder;


    public SettingsController(OMBaseActivity activity, boolean strictMode) {
        this.activity = activity;
        this.strictMode = strictMode;

        // Width is 90% of the screen, capped at 800 pixels: a 1080-pixel screen gives 972, cut to
        // 800, while 720 gives 648. The field is static, so each new controller overwrites it.
        DIALOG_WIDTH = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        if (DIALOG_WIDTH > DIALOG_MAX_WIDTH) {
            DIALOG_WIDTH = DIALOG_MAX_WIDTH;
        }

        // Not cancelable, so back presses and outside taps do not close it; OK is the only way
        // out.
        dialog = new AlertDialog.Builder(activity)
                .setView(strictMode ? R.layout.layout_settings_strict : R.layout.layout_settings)
                .setPositiveButton(R.string.ok, this)
                .setCancelable(false)
                .create();
    }


    /**
     * configure runs after show because the dialog's content views are only set up once it is
     * shown, and it looks them up with findViewById.
     */
    public void start() {
        dialog.show();
        dialog.getWindow().setLayout(DIALOG_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        configure();
    }


    private void configure() {
        TextView versionLabel = dialog.findViewById(R.id.settings_versionLabel);
        versionLabel.setText("1.2.0.0");

        // ThreadEnforcer.ANY lets responders post from any thread, which is why toggleUI switches
        // to the UI thread; posting true disables OK and false enables it.
        Bus settingsBus = new Bus(ThreadEnforcer.ANY);
        settingsBus.register(this);

        posConfigResponder = new POSConfigResponder(activity, dialog, settingsBus);
        posConfigResponder.init();

        if (!strictMode) {
            paymentResponder = new PaymentConfigResponder(activity, dialog, settingsBus);
            paymentResponder.init();

            appConfigResponder = new AppConfigResponder(activity, dialog, settingsBus);
            appConfigResponder.init();
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The app config responder exists only outside strict mode, so it is only asked to save
        // then.
        if (!strictMode) {
            appConfigResponder.saveChanges();
        }

        dialog.dismiss();
    }


    @Subscribe
    public void toggleUI(final Boolean lock) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!lock);
            }
        });
    }
}
