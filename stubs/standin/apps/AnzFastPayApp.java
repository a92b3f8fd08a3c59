package standin.apps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import android.content.Intent;
import android.os.Bundle;
import au.com.melvefen.payattable.paymentprovider.anz.ANZConstants;

/**
 * Stand-in for the ANZ FastPay app (fastpay.anz.com/.MainActivity). It takes the intent that the
 * app starts, reads its "FastPayBundle" and answers with the result intent ("ANZFastPayApplicationResponse"):
 * AUTH gives an authentication key and the device IMEI (result 00); SALE, with that key, approves
 * the amount asked (result 01) and keeps the answer, with its receipt bundle; LASTTRANSACTION gives
 * the kept sale back. A sale without the key is an error (04) with an error bundle.
 */
public class AnzFastPayApp {
	/**
	 * The IMEI here is a fixed value, whereas the real FastPay app reports the IMEI of the device
	 * it runs on.
	 */
	private static final String IMEI = "356938035643809";
	private static final AtomicLong RECEIPT_NUMBERS = new AtomicLong(4000);
	private static String authenticationKey;
	private static Bundle lastSale;

	public static synchronized Intent handle(Intent request) {
		if (request.getComponent() == null || !ANZConstants.Common.APP_CLASS.equals(request.getComponent().getClassName()))
			throw new IllegalArgumentException("Not an intent for FastPay: " + request);
		Bundle asked = request.getBundleExtra(ANZConstants.Common.EXTRA_NAME);
		Bundle answer = new Bundle();
		String launchType = asked.getString(ANZConstants.Common.LAUNCH_TYPE);
		if (ANZConstants.LaunchType.TYPE_AUTH.equals(launchType)) {
			authenticationKey = UUID.nameUUIDFromBytes((asked.getString(ANZConstants.Common.MERCHANT_ID) + "/" + asked.getString(ANZConstants.Common.MERCHANT_USERNAME)).getBytes()).toString();
			answer.putString(ANZConstants.Common.RESULT_CODE, ANZConstants.Auth.RESULT_CODE_SUCCESS);
			answer.putString(ANZConstants.Common.AUTHENTICATION_KEY, authenticationKey);
			answer.putString(ANZConstants.Common.IMEI, IMEI);
		} else if (ANZConstants.LaunchType.TYPE_PAYMENT.equals(launchType)) {
			if (authenticationKey == null || !authenticationKey.equals(asked.getString(ANZConstants.Common.AUTHENTICATION_KEY)))
				return error(answer, "AUTH", "Not authorised", "Please log in to FastPay again");
			long cents = asked.getLong(ANZConstants.Payment.TRANSACTION_AMOUNT);
			String receiptNumber = String.valueOf(RECEIPT_NUMBERS.incrementAndGet());
			Bundle receipt = new Bundle();
			receipt.putString(ANZConstants.Receipt.MERCHANT_NAME, asked.getString(ANZConstants.Common.MERCHANT_USERNAME));
			receipt.putString(ANZConstants.Receipt.MERCHANT_ID, asked.getString(ANZConstants.Common.MERCHANT_ID));
			receipt.putString(ANZConstants.Receipt.AMOUNT, String.format("%d.%02d", cents / 100, cents % 100));
			// Every sale here is approved on the same VISA credit card ending 4242, with no card
			// read. The real FastPay app takes the payment from the card presented and can decline
			// it.
			receipt.putString(ANZConstants.Receipt.CARD_TYPE, "VISA");
			receipt.putString(ANZConstants.Receipt.ACC_TYPE_DESC, "CREDIT");
			receipt.putString(ANZConstants.Receipt.DIGITS, "4242");
			receipt.putString(ANZConstants.Receipt.TERMINAL_ID, "FP" + IMEI.substring(IMEI.length() - 6));
			receipt.putString(ANZConstants.Receipt.RECEIPT_NUMBER, receiptNumber);
			receipt.putString(ANZConstants.Receipt.STAN, receiptNumber);
			receipt.putString(ANZConstants.Receipt.AUTH_CODE, "A" + receiptNumber);
			receipt.putString(ANZConstants.Receipt.RC_DESCRIPTION, "APPROVED");
			receipt.putString(ANZConstants.Receipt.DATE, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
			answer.putString(ANZConstants.Common.RESULT_CODE, ANZConstants.Payment.RESULT_CODE_SUCCESS);
			answer.putString(ANZConstants.Common.RESULT_DESCRIPTION, "APPROVED");
			answer.putString(ANZConstants.Common.AUTHENTICATION_KEY, authenticationKey);
			answer.putString(ANZConstants.Payment.TRANS_UUID, UUID.randomUUID().toString());
			answer.putLong(ANZConstants.Payment.TRANSACTION_AMOUNT, cents);
			answer.putString(ANZConstants.Payment.TRANS_REF_NO, asked.getString(ANZConstants.Payment.TRANS_REF_NO));
			answer.putString(ANZConstants.Payment.TRANS_DESCRIPTION, asked.getString(ANZConstants.Payment.TRANS_DESCRIPTION));
			answer.putBoolean(ANZConstants.Payment.IS_RECEIPT_REQUIRED, asked.getBoolean(ANZConstants.Payment.IS_RECEIPT_REQUIRED));
			answer.putBoolean(ANZConstants.Payment.IS_RECEIPT_DATA_AVAILABLE, true);
			answer.putBundle(ANZConstants.Payment.RECEIPT_BUNDLE, receipt);
			lastSale = new Bundle(answer);
		} else if (ANZConstants.LaunchType.TYPE_LAST_TRANSACTION.equals(launchType)) {
			if (lastSale == null) {
				answer.putString(ANZConstants.Common.RESULT_DESCRIPTION, ANZConstants.LastTransaction.STATUS_ERROR);
				return error(answer, "NO_TRANSACTION", "No last transaction", "There is no transaction on this device");
			}
			answer.putAll(lastSale);
		} else {
			return error(answer, "LAUNCH_TYPE", "Unknown launch type " + launchType, "FastPay cannot do that");
		}
		return new Intent().putExtra(ANZConstants.Common.RESULT_BUNDLE, answer);
	}

	private static Intent error(Bundle answer, String type, String description, String message) {
		Bundle error = new Bundle();
		error.putString(ANZConstants.Error.ERROR_TYPE, type);
		error.putString(ANZConstants.Error.ERROR_DESCRIPTION, description);
		error.putString(ANZConstants.Error.ERROR_MESSAGE, message);
		error.putString(ANZConstants.Error.ERROR_REFERENCE, UUID.randomUUID().toString());
		answer.putString(ANZConstants.Common.RESULT_CODE, ANZConstants.Payment.RESULT_CODE_ERROR);
		answer.putBundle(ANZConstants.Error.ERROR_BUNDLE, error);
		return new Intent().putExtra(ANZConstants.Common.RESULT_BUNDLE, answer);
	}
}
