/*
 * Looks for a ServerMate by pinging every candidate address through one client, each with its own
 * PingCallback. Each callback calls pingRequestReturned, which counts returns in an atomic
 * counter. Once as many returns as candidates have arrived, the presence of a ServerMateTarget
 * greenback decides the outcome: on success the state manager's client is pointed at it and the
 * updateable is told; otherwise a dialog asks for an address, and its OK button pings that input
 * the same way. start resets the count, so it must begin each search.
 */
package au.com.melvefen.payattable.core.setup;

import android.content.DialogInterface;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.OMPayAtTableApplication;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.pos.ServerMateClient;
import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Callback;

/**
 * Handler of quest for ServerMate.
 */
public class ServerMateConfigurator implements
        Configurator,
        DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {
    /**
     * Every entry, the first included, is put into the host part of the target's base URL by
     * doPing. The list's size is how many returns pingRequestReturned waits for.
     */
    private static final List<String> KNOWN_IPS = Arrays.asList(
            //Special case
            "MELVEFEN",
            "192.168.0.100",
            "192.168.1.100",
            "10.0.0.100",
            "10.1.1.100",
            "10.0.1.100",
            "10.1.0.100");

    private final OMBaseActivity activity;
    private final Updateable updateable;
    private final boolean cancelable;

    /**
     * Incremented from network callbacks, which may arrive on other threads.
     */
    private final AtomicInteger responseCount;

    /**
     * Created on first use by getPrefs and then reused for every ping.
     */
    private OMPrefs prefs;
    private EditText ipEntry;

    private final ServerMateClient client;
    /**
     * Set by the OK button before the dialog dismisses, so onDismiss can tell a button press from
     * a cancel; cleared after every dismiss.
     */
    private boolean dismissedWithButton;

    public ServerMateConfigurator(OMBaseActivity activity, Updateable updateable) {
        this(activity, updateable, false);
    }

    public ServerMateConfigurator(OMBaseActivity activity, Updateable updateable, boolean cancelable) {
        this.activity = activity;
        this.updateable = updateable;
        this.cancelable = cancelable;

        responseCount = new AtomicInteger();
        client = new ServerMateClient(new ServerMateTarget());
    }

    @Override
    public boolean isConfigured() {
        return ServerMateTarget.getGreenback() != null;
    }

    @Override
    public void start() {
        // Without this reset a second search would start past the threshold and decide on its
        // first return.
        responseCount.set(0);
        findServerMate();
    }

    public void verifyConfiguration(Callback callback) {
        // Uses the target's own base URL as is, unlike doPing, which rewrites the host.
        client.setIP(new ServerMateTarget().getBaseURL());
        client.setSettings(getPrefs());
        client.ping(callback);
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    private OMPrefs getPrefs() {
        if (prefs == null) {
            prefs = createPrefs();
        }
        return prefs;
    }

    protected OMPrefs createPrefs() {
        return new OMPrefs(activity);
    }

    protected PingCallback createCallback(String ip) {
        return new PingCallback(this, ip);
    }

    protected String getTextInput() {
        return ipEntry.getText().toString().trim();
    }

    /**
     * The test is "at least", not "equal". After the seven candidates have returned the count is
     * 7, so a manually entered address's ping makes it 8 and its single return decides again.
     */
    void pingRequestReturned() {
        //Can only know for sure when all responses have returned
        if (KNOWN_IPS.size() <= responseCount.incrementAndGet()) {
            //Check this through ServerMateTarget, not OMPrefs
            if (isConfigured()) {
                // Hands the discovered address to the shared state so later requests use it.
                StateManager.INSTANCE.setServerMateAddress(ServerMateTarget.getGreenback());
                updateable.updateSuccess(this.getClass(), null);
            } else {
                // Nothing found after all returns, so the user is asked for an address.
                promptForIPAddress();
            }
        }
    }

    /**
     * Pings every known address looking for a ServerMate.
     */
    private void findServerMate() {
        OMPayAtTableApplication.logInfo("Attempting to find ServerMate...");
        Toast.makeText(getActivity(), "Attempting to find ServerMate...", Toast.LENGTH_SHORT).show();
        // Pings go out one after another on the same client, with the IP set just before each ping
        // call.
        for (String baseIP : KNOWN_IPS) {
            doPing(baseIP);
        }
    }

    private void doPing(String baseIP) {
        // The candidate takes the place of the target's host and port.
        String finalURL = new ServerMateTarget().getBaseURL().replaceFirst("//[^/]*", "//" + baseIP);

        client.setIP(finalURL);
        client.setSettings(getPrefs());
        client.ping(createCallback(baseIP));

        OMPayAtTableApplication.logInfo("Pinging " + baseIP + "...");
    }

    private void promptForIPAddress() {
        // pingRequestReturned runs from a network callback, so the dialog has to be built on the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each prompt builds a new dialog, and ipEntry is rebound to it so getTextInput
                // reads the one the user just saw.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.prompt_couldntFindServermate)
                        .setMessage(R.string.prompt_enterIp)
                        .setView(R.layout.dialog_server_ip_entry)
                        .setPositiveButton(R.string.ok, ServerMateConfigurator.this)
                        .setOnDismissListener(ServerMateConfigurator.this)
                        .setCancelable(cancelable)
                        .show();
                //Force show keyboard
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                //Ensure new dialog is always addressable
                ipEntry = dialog.findViewById(R.id.ipEntry);
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //"OK" button was clicked, we should prompt for the IP again if bad input
        dismissedWithButton = true;
        // Reads the field of the most recently shown dialog, trimmed of surrounding spaces.
        String input = getTextInput();
        if (isInputValid(input)) {
            // The entered address goes through the same path as discovery, so its callback again
            // ends in pingRequestReturned.
            doPing(input);
        } else {
            // Bad input opens a fresh dialog instead of leaving the user with none.
            promptForIPAddress();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //If the dismiss wasn't triggered by a button push dismiss it and notify the update
        if (!dismissedWithButton && cancelable) {
            // Only a cancelable dialog can be dismissed without the button, and only then is
            // failure reported, with no class or data.
            updateable.updateFailure(null, null);
        }
        dismissedWithButton = false;
    }

    /**
     * Accepts a bare IP address or a web URL; null or empty input is rejected before matching.
     */
    protected boolean isInputValid(String input) {
        return input != null && !input.isEmpty() &&
                (Patterns.IP_ADDRESS.matcher(input).matches() ||
                        Patterns.WEB_URL.matcher(input).matches());
    }

}
