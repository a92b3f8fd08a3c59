/*
 * Configurator that needs no setup step: isConfigured always returns true and start does nothing,
 * so callers can go straight to payment.
 */
package au.com.melvefen.payattable.paymentprovider.tap2pay;

import android.content.Context;

import au.com.melvefen.payattable.core.setup.Configurator;

public class Tap2PayPaymentConfigurator implements Configurator {

	private final Context context;

	/**
	 * Package-private, so instances come from the provider's getConfigurator.
	 */
	Tap2PayPaymentConfigurator(Context context) {

		this.context = context;
	}

	@Override
	public boolean isConfigured() {
		return true;
	}

	@Override
	public void start() {
		// nothing to do here
	}
}
