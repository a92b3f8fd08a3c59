package standin.apps;

import java.math.BigDecimal;
import java.math.RoundingMode;

import android.content.Intent;
import android.net.Uri;
import standin.pos.OolioCloud;

/**
 * Stand-in for Oolio's Tap2Pay app. It takes the ooliotap2pay://pay deep link that the app opens
 * (amount, currency, callbackURI, storeRef, requestId, key, surcharge, tip), takes the card
 * payment for the amount asked, tells the Oolio cloud stand-in (standin.pos.OolioCloud) of it
 * under storeRef and requestId, and answers with the callbackURI deep link:
 * result=Successful&authorizedAmount=..&tipAmount=..&surchargeAmount=.. (dollars).
 */
public class Tap2PayApp {
	public static Intent pay(Intent request) {
		Uri link = request.getData();
		if (link == null || !"ooliotap2pay".equals(link.getScheme()) || !"pay".equals(link.getHost()))
			throw new IllegalArgumentException("Not a Tap2Pay payment link: " + link);
		BigDecimal amount = new BigDecimal(link.getQueryParameter("amount")).setScale(2, RoundingMode.HALF_UP);
		BigDecimal surcharge = dollars(link.getQueryParameter("surcharge"));
		BigDecimal tip = dollars(link.getQueryParameter("tip"));
		OolioCloud.recordPayment(link.getQueryParameter("storeRef"), link.getQueryParameter("requestId"),
				amount.movePointRight(2).longValueExact(), surcharge.movePointRight(2).longValueExact(), "VISA");
		Uri result = Uri.parse(link.getQueryParameter("callbackURI")).buildUpon()
				.appendQueryParameter("result", "Successful")
				.appendQueryParameter("authorizedAmount", amount.toPlainString())
				.appendQueryParameter("tipAmount", tip.toPlainString())
				.appendQueryParameter("surchargeAmount", surcharge.toPlainString())
				.build();
		return new Intent(Intent.ACTION_VIEW, result);
	}

	private static BigDecimal dollars(String amount) {
		return amount == null || amount.isEmpty() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
	}
}
