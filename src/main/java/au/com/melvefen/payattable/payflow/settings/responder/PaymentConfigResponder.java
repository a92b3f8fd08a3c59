/*
 * Shows whether payments are authorised and lets the user re-run the payment provider's setup. The
 * configurator comes from the provider that PaymentProviderHelper returns for the application
 * context. init colours the status label from isConfigured, the reauthorise button calls start,
 * and Boolean bus events enable or disable that button.
 */
package au.com.melvefen.payattable.payflow.settings.responder;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.setup.Configurator;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class PaymentConfigResponder extends AbstractSettingsResponder implements View.OnClickListener {
	private final Configurator paymentsConfigurator;

	private Button reauthorisePaymentsButton;

	public PaymentConfigResponder(final OMBaseActivity activity, final Dialog dialog, final Bus eventBus) {
		super(activity, dialog, eventBus);

		// Built in the constructor, so it exists before init reads isConfigured.
		paymentsConfigurator = PaymentProviderHelper.getPaymentProvider(activity.getApplicationContext())
				.getConfigurator(activity);
	}

	@Override
	public void init() {
		reauthorisePaymentsButton = dialog.findViewById(R.id.settings_reauthorisePaymentsButton);
		reauthorisePaymentsButton.setOnClickListener(this);
		final TextView paymentsAuthCheckLabel = dialog.findViewById(R.id.settings_paymentsAuthorisedStatusLabel);
		// Read once in init: green with the authorised text when configured, red with the
		// not-authorised text otherwise.
		paymentsAuthCheckLabel.setText(paymentsConfigurator.isConfigured() ? R.string.settings_paymentsAuthorised
				: R.string.settings_paymentsNotAuthorised);
		paymentsAuthCheckLabel.setTextColor(activity.getColor(paymentsConfigurator.isConfigured() ? R.color.positiveGreen
				: R.color.negativeRed));
	}

	@Subscribe
	@Override
	public void toggleUI(final Boolean requestUILock) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Queued to the UI thread; true disables the button and false enables it.
				reauthorisePaymentsButton.setEnabled(!requestUILock);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == reauthorisePaymentsButton)
			paymentsConfigurator.start();
	}

	@Override
	public void saveChanges() {

	}
}
