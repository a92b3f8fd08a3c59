/*
 * Names the keys used to read or write Adyen metadata and card and transaction properties; the
 * five metadata keys share a "metadata." prefix, the property keys do not.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

public class AdyenConstants {

	public static final String ADYEN_METADATA_ACCOUNTID = "metadata.accountId";
	public static final String ADYEN_METADATA_ACCOUNTLBL = "metadata.accountLabel";
	public static final String ADYEN_METADATA_SURAMOUNT = "metadata.surchargeAmount";
	public static final String ADYEN_METADATA_TIPAMOUNT = "metadata.tipAmount";
	public static final String ADYEN_METADATA_TIMESTAMP = "metadata.timeStamp";
	
	public static final String ADYEN_PROPERTY_CARD_TYPE = "cardType";
	public static final String ADYEN_PROPERTY_CARD_SCHEME = "cardScheme";
	public static final String ADYEN_PROPERTY_CARD_SUMMARY = "cardSummary";
	public static final String ADYEN_PROPERTY_TRANS_REF = "transactionReferenceNumber";
	public static final String ADYEN_PROPERTY_PSP = "pspReference";
	
}
