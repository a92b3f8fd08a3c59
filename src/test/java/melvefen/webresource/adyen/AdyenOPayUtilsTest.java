/*
 * Tests AdyenOPayUtils without any network: reading key-value data from a terminal's additional
 * response, decoding percent escapes, and building a payment request. withData wraps an
 * additional-response string in a result and a payment response, which the tests attach as either
 * the payment response or the reversal response of an AdyenSaleToPOIResponse. The request test
 * pins the default time zone to a fixed offset while building, because the sale time stamp takes
 * its offset from it, and restores the zone in finally.
 */
package melvefen.webresource.adyen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.TimeZone;

import org.junit.Test;

import au.com.melvefen.xmlintegration.adyen.AdyenAmountReq;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentRequest;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentResponse;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentResult;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIResponse;

public class AdyenOPayUtilsTest {

    private static AdyenPaymentResponse withData(String additional) {
        AdyenPaymentResult result = new AdyenPaymentResult();
        result.setAdditionalResponse(additional);
        AdyenPaymentResponse response = new AdyenPaymentResponse();
        response.setResponse(result);
        return response;
    }

    @Test
    public void dataPropertiesAreReadFromTheResponseThatIsThere() {
        AdyenSaleToPOIResponse payment = new AdyenSaleToPOIResponse();
        // The data is an &-separated list of key=value pairs.
        payment.setPaymentResponse(withData("pspReference=881&cardType=mc&metadata.accountLabel=Table%204"));
        assertEquals("881", AdyenOPayUtils.getDataProperty(payment, "pspReference"));
        assertEquals("mc", AdyenOPayUtils.getDataProperty(payment, "cardType"));
        // Values come back still percent-encoded.
        assertEquals("Table%204", AdyenOPayUtils.getDataProperty(payment, "metadata.accountLabel"));
        // Keys must match whole, so card does not match cardType.
        assertNull(AdyenOPayUtils.getDataProperty(payment, "card"));
        payment.setPaymentResponse(withData("note=&sig=ab=="));
        // An empty value reads as an empty string, and a value containing = keeps everything after
        // the first one.
        assertEquals("|ab==", AdyenOPayUtils.getDataProperty(payment, "note") + "|" + AdyenOPayUtils.getDataProperty(payment, "sig"));

        AdyenSaleToPOIResponse reversal = new AdyenSaleToPOIResponse();
        reversal.setReversalResponse(withData("pspReference=990"));
        // With only a reversal response, the data is read from that.
        assertEquals("990", AdyenOPayUtils.getDataProperty(reversal, "pspReference"));
        // With neither response the result is an empty string, not null.
        assertEquals("", AdyenOPayUtils.getDataProperty(new AdyenSaleToPOIResponse(), "pspReference"));
    }

    @Test
    public void cleanHtmlCharactersDecodesTheTerminalsEscapes() {
        // Lowercase hex escapes are decoded: %20 to a space, %24 to $, %3a to a colon, %2a to *
        // and %2f to /.
        assertEquals("Table 4 $12.50 at 10:30 */", AdyenOPayUtils.cleanHTMLCharacters("Table%204%20%2412.50%20at%2010%3a30%20%2a%2f"));
        // Uppercase hex is left undecoded.
        assertEquals("a%3Ab", AdyenOPayUtils.cleanHTMLCharacters("a%3Ab"));
    }

    @Test
    public void paymentRequestCarriesOnlyPositiveTipAndCashbackAndAFullCardReference() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        AdyenPaymentRequest plain;
        try {
            // A tip of zero and a cashback of -1 are dropped, and a null card reference leaves out
            // payment data.
            plain = AdyenOPayUtils.createPaymentPOIRequest(null, "0000000123", new BigDecimal("38.57"), BigDecimal.ZERO,
                    new BigDecimal("-1"), "2024-03-05T14:07:09", null, "pkg", "App", "2.1").getPaymentRequest();
        } finally {
            TimeZone.setDefault(zone);
        }
        // The sale's time carries the zone the server runs in.
        assertTrue(plain.getSaleData().getSaleTransactionID().getTimeStamp().endsWith("+05:00"));
        AdyenAmountReq amounts = plain.getPaymentTransaction().getAmountsReq();
        // The currency is set to AUD, and the dropped tip and cashback read as null.
        assertEquals("AUD 38.57 null null", amounts.getCurrency() + " " + amounts.getRequestedAmount() + " " + amounts.getTipAmount() + " " + amounts.getCashBackAmount());
        assertNull(plain.getPaymentData());
        assertEquals("0000000123", plain.getSaleData().getSaleTransactionID().getTransactionID());
        // The acquirer data begins with the package and app name joined by a dash, then the
        // version.
        assertTrue(plain.getSaleData().getSaleToAcquirerData().startsWith("applicationInfo.externalPlatform.name=pkg - App&applicationInfo.externalPlatform.version=2.1&"));

        // A positive tip and cashback are kept, and a card reference adds payment data that points
        // at that card acquisition with the given time stamp.
        AdyenPaymentRequest full = AdyenOPayUtils.createPaymentPOIRequest(null, "0000000124", new BigDecimal("20.00"), new BigDecimal("2.50"),
                new BigDecimal("10.00"), "2024-03-05T14:07:09", "8815", "pkg", "App", "2.1").getPaymentRequest();
        amounts = full.getPaymentTransaction().getAmountsReq();
        assertEquals("20.00 2.50 10.00", amounts.getRequestedAmount() + " " + amounts.getTipAmount() + " " + amounts.getCashBackAmount());
        assertEquals("8815", full.getPaymentData().getCardAcquisitionReference().getTransactionID());
        // The supplied time stamp is passed through as given, with no zone added.
        assertEquals("2024-03-05T14:07:09", full.getPaymentData().getCardAcquisitionReference().getTimeStamp());
    }
}
