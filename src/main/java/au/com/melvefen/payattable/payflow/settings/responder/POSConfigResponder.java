/*
 * Shows and re-runs the POS server connection setup in the settings dialog. init starts a
 * connection check and shows either an amber checking label or a red not-connected label. Each
 * check's callback turns the label green or red and posts false on the bus, which unlocks every
 * registered section. Reconfiguring posts true to lock every section, clears the stored ServerMate
 * IP and starts ServerMateConfigurator; updateSuccess and updateFailure then run a fresh check. A
 * failed setup, or a failed check after one, puts back the IP captured at construction.
 */
package au.com.melvefen.payattable.payflow.settings.responder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.connectivity.ConnectivityUtil;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.setup.ServerMateConfigurator;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class POSConfigResponder extends AbstractSettingsResponder implements View.OnClickListener, DialogInterface.OnClickListener, Updateable {
	private final ServerMateConfigurator posConfigurator;
	/**
	 * Captured once at construction, before any reconfigure clears the stored IP, so it is the
	 * address to fall back to; the failure callback skips restoring it when it is null.
	 */
	private final String existingServerIP;
	private final ConnectivityUtil connectivityUtil;
	
	private TextView posConnectionStatus;
	private Button reconfigurePosButton;
	
	/**
	 * Set by each verification callback; decides whether tapping reconfigure first asks the user
	 * to confirm.
	 */
	private boolean verifiedConnected;

	public POSConfigResponder(final OMBaseActivity activity, final Dialog dialog, final Bus eventBus) {
		super(activity, dialog, eventBus);

		posConfigurator = new ServerMateConfigurator(activity, this, true);
		connectivityUtil = new ConnectivityUtil(activity);
		existingServerIP = ServerMateTarget.getGreenback();
	}

	@Override
	public void init() {
		// With update false, this first check only sets the label and the connected flag, leaving
		// StateManager's address alone.
		posConfigurator.verifyConfiguration(new VerificationCallback(false));

		posConnectionStatus = dialog.findViewById(R.id.settings_posConnectionStatusLabel);
		// Until the check answers, a configured POS shows amber checking text and an unconfigured
		// one shows red not-connected text.
		posConnectionStatus.setText(posConfigurator.isConfigured() ? R.string.settings_checking : R.string.settings_posNotConnected);
		posConnectionStatus.setTextColor(activity.getColor(posConfigurator.isConfigured() ? R.color.neutralAmber : R.color.negativeRed));

		reconfigurePosButton = dialog.findViewById(R.id.settings_reconfigurePosButton);
		reconfigurePosButton.setOnClickListener(this);
	}

	@Subscribe
	@Override
	public void toggleUI(final Boolean requestUILock) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				reconfigurePosButton.setEnabled(!requestUILock);
			}
		});
	}

	private void updatePOSConnectionStatus(final boolean verifiedConnected, final int stringId, final int colourId) {
		// Stored at once on the calling thread, so onClick sees the result even before the queued
		// label change runs.
		this.verifiedConnected = verifiedConnected;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Posting false reaches every registered responder, including this one, so every
				// section is unlocked once a check finishes.
				eventBus.post(false);
				posConnectionStatus.setText(stringId);
				posConnectionStatus.setTextColor(activity.getColor(colourId));
			}
		});
	}

	private void doPOSReconfigure() {
		// Locks all sections for the whole reconfigure; a verification callback unlocks them
		// through updatePOSConnectionStatus.
		eventBus.post(true);
		posConnectionStatus.setText(R.string.settings_checking);
		posConnectionStatus.setTextColor(activity.getColor(R.color.neutralAmber));

		final OMPrefs omPrefs = new OMPrefs(activity);
		// The stored IP is cleared before start; updateFailure and the failure callback restore
		// existingServerIP if the setup or the follow-up check fails.
		omPrefs.setServerMateIP(null);

		posConfigurator.start();
	}

	@Override
	public void onClick(View v) {
		if (v == reconfigurePosButton) {
			// Off Wi-Fi, or when already connected, the user must confirm first. Yes on either
			// dialog reconfigures and No does nothing, and Yes on the Wi-Fi warning skips the
			// connected check.
			if (!connectivityUtil.isWiFiConnected()) {
				new AlertDialog.Builder(activity)
						.setMessage(R.string.pos_config_wifi_warning)
						.setPositiveButton(R.string.yes, this)
						.setNegativeButton(R.string.no, this)
						.setCancelable(false)
						.show();
				return;
			}
			
			if (verifiedConnected) {
				new AlertDialog.Builder(activity)
						.setMessage(R.string.pos_config_connected_warning)
						.setPositiveButton(R.string.yes, this)
						.setNegativeButton(R.string.no, this)
						.setCancelable(false)
						.show();
				return;
			}

			doPOSReconfigure();
		}
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Shared by both warning dialogs; only the positive button acts.
		if (which == DialogInterface.BUTTON_POSITIVE)
			doPOSReconfigure();
	}

	@Override
	public void updateSuccess(final Class<?> updateClass, final Object updateData) {
		// Setup finished: check the new address, and with update true a reachable address is
		// pushed to StateManager.
		posConfigurator.verifyConfiguration(new VerificationCallback(true));
	}

	@Override
	public void updateFailure(final Class<?> updateClass, final Object updateData) {
		final OMPrefs omPrefs = new OMPrefs(activity);
		// Setup failed: the stored IP is set back to the old one before the check runs.
		omPrefs.setServerMateIP(existingServerIP);
		posConfigurator.verifyConfiguration(new VerificationCallback(true));
	}

	@Override
	public void saveChanges() {
	}

	/**
	 * Receives the result of a connection check; update says whether the result should also be
	 * written to StateManager.
	 */
	private class VerificationCallback implements Callback {
		private final boolean update;

		VerificationCallback(final boolean update) {
			this.update = update;
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			// OkHttp calls onResponse for any HTTP reply, whatever its status code, so any reply
			// counts as connected.
			updatePOSConnectionStatus(true, R.string.settings_posConnected, R.color.positiveGreen);
			if (update) {
				StateManager.INSTANCE.setServerMateAddress(ServerMateTarget.getGreenback());
			}
		}

		@Override
		public void onFailure(Call call, IOException e) {
			updatePOSConnectionStatus(false, R.string.settings_posNotConnected, R.color.negativeRed);
			// Only after a reconfigure, and only when an earlier IP existed, is the old address
			// put back in both the prefs and StateManager.
			if (update && existingServerIP != null) {
				final OMPrefs omPrefs = new OMPrefs(activity);
				omPrefs.setServerMateIP(existingServerIP);
				StateManager.INSTANCE.setServerMateAddress(existingServerIP);
			}
		}
	}
}
