/*
 * Binds the tipping and split-bill checkboxes to stored preferences. init loads each OMPrefs flag
 * into its checkbox, saveChanges writes the checked states back, and Boolean bus events enable or
 * disable both boxes.
 */
package au.com.melvefen.payattable.payflow.settings.responder;

import android.app.Dialog;
import android.widget.CheckBox;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.persistence.OMPrefs;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class AppConfigResponder extends AbstractSettingsResponder {
	private CheckBox enableTipping;
	private CheckBox enableSplitBill;

	public AppConfigResponder(final OMBaseActivity activity, final Dialog dialog, final Bus eventBus) {
		super(activity, dialog, eventBus);
	}

	@Override
	public void init() {
		final OMPrefs omPrefs = new OMPrefs(activity);

		enableTipping = dialog.findViewById(R.id.settings_enableTippingCheckbox);
		enableTipping.setChecked(omPrefs.isTippingEnabled());

		enableSplitBill = dialog.findViewById(R.id.settings_enableSplitBillCheckbox);
		enableSplitBill.setChecked(omPrefs.isSplitBillEnabled());
	}

	@Subscribe
	@Override
	public void toggleUI(final Boolean requestUILock) {
		// View changes must happen on the UI thread, so the update is queued there whatever thread
		// posted the event; true disables both boxes and false enables them.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				enableTipping.setEnabled(!requestUILock);
				enableSplitBill.setEnabled(!requestUILock);
			}
		});
	}

	@Override
	public void saveChanges() {
		final OMPrefs omPrefs = new OMPrefs(activity);
		omPrefs.setTippingEnabled(enableTipping.isChecked());
		omPrefs.setSplitBillEnabled(enableSplitBill.isChecked());
	}
}
