/*
 * Tests LinklyCloudHelper's static helpers with no network: HTTP codes mapped to status constants,
 * and the amounts, surcharge and card name taken from a LinklyTransactionResponse assembled by
 * response(). Amounts go in as cents and come out as Price, which assertDollars compares by
 * BigDecimal value.
 */
package au.com.melvefen.payattable.paymentprovider.linkly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

import au.com.melvefen.util.Price;
import au.com.melvefen.xmlintegration.linklycloud.LinklyPADObject;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponse;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponseObject;

public class LinklyCloudHelperTest {

    /**
     * Wraps the given amounts, purchase analysis data and card name in a response object the way
     * the cloud's reply would carry them.
     */
    private static LinklyTransactionResponse response(long purchase, long tip, long cash, LinklyPADObject pad, String cardName) {
        LinklyTransactionResponseObject r = new LinklyTransactionResponseObject();
        r.setAmtPurchase(purchase);
        r.setAmtTip(tip);
        r.setAmtCash(cash);
        r.setPurchaseAnalysisData(pad);
        r.setCardName(cardName);
        LinklyTransactionResponse response = new LinklyTransactionResponse();
        response.setResponse(r);
        return response;
    }

    /**
     * compareTo ignores scale, so an expected "0" matches a Price of 0.00.
     */
    private static void assertDollars(String expected, Price actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual.toBigDecimal()));
    }

    /** HTTP answers of the cloud: 2xx paid, 400/401/404 failed, 408/500 recover by polling, others unknown. */
    @Test
    public void httpCodesMapToTransactionStatus() {
        for (int code : new int[] { 200, 202, 204 })
            assertEquals(LinklyCloudHelper.STATUS_RESPONSE_SUCCESS, LinklyCloudHelper.getTransactionStatus(code));
        for (int code : new int[] { 400, 401, 404 })
            assertEquals(LinklyCloudHelper.STATUS_RESPONSE_FAILED, LinklyCloudHelper.getTransactionStatus(code));
        for (int code : new int[] { 408, 500 })
            assertEquals(LinklyCloudHelper.STATUS_RESPONSE_RECOVERY, LinklyCloudHelper.getTransactionStatus(code));
        // 403 is in none of the lists above and maps to unknown.
        assertEquals(LinklyCloudHelper.STATUS_RESPONSE_UNKNOWN, LinklyCloudHelper.getTransactionStatus(403));
    }

    /** Amounts come back in cents: PAD Amt less tip and cash out, else AmtPurchase; Sur is the surcharge. */
    @Test
    public void amountsAndCardFromTheResponse() {
        // The purchase analysis data carries a 500-cent tip and a 250-cent surcharge, then Amt is
        // set to 5000.
        LinklyPADObject pad = LinklyCloudHelper.addSurchargeData(250, LinklyCloudHelper.addTippingData(500, false));
        pad.setAmt("5000");
        LinklyTransactionResponse withPad = response(3250, 500, 1000, pad, "04");
        // With purchase analysis data, 5000 − 500 tip − 1000 cash out = 3500 cents, so $35.00, and
        // AmtPurchase 3250 is not used.
        assertDollars("35.00", LinklyCloudHelper.getTotalPaid(withPad));
        // The 250-cent surcharge becomes $2.50.
        assertDollars("2.50", LinklyCloudHelper.getSurchargeAmount(withPad));
        // Card name "04" gives Visa.
        assertEquals("Visa", LinklyCloudHelper.getCardFromResponse(withPad));

        // Without purchase analysis data, AmtPurchase 3800 becomes $38.00 and the surcharge is
        // zero.
        LinklyTransactionResponse plain = response(3800, 0, 0, null, "03");
        assertDollars("38.00", LinklyCloudHelper.getTotalPaid(plain));
        assertDollars("0", LinklyCloudHelper.getSurchargeAmount(plain));
        assertEquals("Mastercard", LinklyCloudHelper.getCardFromResponse(plain));
        // A null card name gives no card.
        assertNull(LinklyCloudHelper.getCardFromResponse(response(0, 0, 0, null, null)));

        // A zero tip is sent as "0" only to a tip-equipped terminal.
        assertEquals("0", LinklyCloudHelper.addTippingData(0, true).getTip());
        assertNull(LinklyCloudHelper.addTippingData(0, false).getTip());
    }
}
