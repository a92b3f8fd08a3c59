/*
 * Checks that AdyenUtils.getTxnId reads
 * SaleToPOIResponse.PaymentResponse.POIData.POITransactionID.TransactionID from a raw reply, and
 * gives null, not an exception, when that path is missing, the top level is an array or the text
 * is not JSON.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AdyenUtilsTest {

    /** The POI transaction id is read from the raw reply; any reply without one gives null. */
    @Test
    public void txnIdFromTheRawReply() {
        assertEquals("8815000000000001", AdyenUtils.getTxnId(
                "{\"SaleToPOIResponse\":{\"PaymentResponse\":{\"POIData\":{\"POITransactionID\":{\"TransactionID\":\"8815000000000001\"}}}}}"));
        assertNull(AdyenUtils.getTxnId("{\"SaleToPOIResponse\":{\"PaymentResponse\":{\"POIData\":{}}}}"));
        assertNull(AdyenUtils.getTxnId("{\"SaleToPOIResponse\":{\"PaymentResponse\":{\"Response\":{\"Result\":\"Success\"}}}}"));
        assertNull(AdyenUtils.getTxnId("[1]"));
        assertNull(AdyenUtils.getTxnId("<html>Bad gateway</html>"));
    }
}
