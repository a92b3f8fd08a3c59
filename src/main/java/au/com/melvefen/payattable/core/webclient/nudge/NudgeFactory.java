/*
 * Builds the NudgeRequest that DalsaVelClient posts to deliver a receipt. createRequest always
 * sets the fixed store id, then attaches either a mail part or an SMS part depending on the
 * delivery type. Any other type, or null, yields a request carrying only the store id. The mail
 * part passes the whole receipt JSON as template data. The SMS part carries a text built from
 * selected receipt fields read through ReceiptWrapper, where a missing field reads as an empty
 * string.
 */
package au.com.melvefen.payattable.core.webclient.nudge;

import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.payflow.receipt.ReceiptDeliveryType;
import au.com.melvefen.xmlintegration.dalsavel.NudgeMail;
import au.com.melvefen.xmlintegration.dalsavel.NudgeMailUnit;
import au.com.melvefen.xmlintegration.dalsavel.NudgeRequest;
import au.com.melvefen.xmlintegration.dalsavel.NudgeSMS;
import au.com.melvefen.xmlintegration.dalsavel.NudgeSMSUnit;
import au.com.melvefen.xmlintegration.dalsavel.NudgeTemplate;
import au.com.melvefen.xmlintegration.dalsavel.NudgeTemplateType;

import org.json.JSONObject;

public class NudgeFactory
{
    // Constants
    public static final long OMPAYATTABLE_STORE_ID = 1895L;
    public static final String FROM = "MelveFen";
    public static final String SUBJECT_PRE = "Your receipt from ";

    private static final String SMS_LINE_BREAK = "\n";

    // Methods
    public static NudgeRequest createRequest(ReceiptDeliveryType deliveryType, String deliveryAddress, String merchantName, JSONObject receipt)
    {
        NudgeRequest request = new NudgeRequest();
        request.setStoreId(OMPAYATTABLE_STORE_ID);

        // Calling equals on the constant avoids a NullPointerException when deliveryType is null.
        if(ReceiptDeliveryType.EMAIL.equals(deliveryType))
        {
            request.setMail(createMail(deliveryAddress, merchantName, receipt));
        }
        else if(ReceiptDeliveryType.SMS.equals(deliveryType))
        {
            request.setSms(createSms(deliveryAddress, merchantName, receipt));
        }

        return request;
    }

    public static NudgeMail createMail(String deliveryAddress, String merchantName, JSONObject receipt)
    {
        NudgeMailUnit mailUnit = new NudgeMailUnit();

        mailUnit.setRecipientsTO(deliveryAddress);
        // For example, merchant "Cafe" gives the subject "Your receipt from Cafe".
        mailUnit.setSubject(SUBJECT_PRE + merchantName);

        // Add template...
        mailUnit.setTemplate(createBladePayTemplate(receipt));

        NudgeMail nudgeMail = new NudgeMail();
        nudgeMail.getMailUnits().add(mailUnit);

        return nudgeMail;
    }

    public static NudgeTemplate createBladePayTemplate(JSONObject receipt)
    {
        NudgeTemplate template = new NudgeTemplate();
        template.setTemplateType(NudgeTemplateType.BLADEPAY_RECEIPT);
        // The whole receipt is serialised as the template data, so receipt must not be null.
        template.setJsonData(receipt.toString());

        return template;
    }

    public static NudgeSMS createSms(String deliveryAddress, String merchantName, JSONObject receipt)
    {
        NudgeSMSUnit smsUnit = new NudgeSMSUnit();

        smsUnit.setPhoneNumber(deliveryAddress);
        smsUnit.setMessage(createSMSMessageBody(merchantName, receipt));

        NudgeSMS nudgeSms = new NudgeSMS();
        nudgeSms.getSmsUnits().add(smsUnit);
        // The sender name is the fixed FROM constant for every SMS.
        nudgeSms.setFrom(FROM);

        return nudgeSms;
    }

    public static String createSMSMessageBody(String merchantName, JSONObject receiptJson)
    {
        final String formattedAmount;
        final String formattedDate;

        // build the message body
        StringBuilder msg = new StringBuilder();
        // The wrapper turns absent or non-string keys into empty strings instead of exceptions, so
        // the message is still built with blanks.
        ReceiptWrapper receipt = new ReceiptWrapper(receiptJson);

        // first thing first is the amount paid. format this into dollars and cents
        formattedAmount = "$" + FormattingUtil.decimalToString(FormattingUtil.decimalFromString(receipt.get(ReceiptWrapper.AMOUNT_PAID)));

        String timestamp = receipt.get(ReceiptWrapper.TIMESTAMP);
        // The raw receipt timestamp is expected in ISO 8601 form before it is reformatted for
        // display.
        formattedDate = FormattingUtil.getDisplayableTimestampFromISO8601(timestamp);

        msg.append(SUBJECT_PRE);
        msg.append(merchantName).append(" on ").append(formattedDate);
        // Two breaks leave a blank line between the heading and the detail lines.
        msg.append(SMS_LINE_BREAK).append(SMS_LINE_BREAK);
        // The country code comes first, then the formatted amount, which already carries a "$"
        // prefix.
        msg.append("Amount: ").append(receipt.get(ReceiptWrapper.COUNTRY_CODE)).append(" ").append(formattedAmount);
        // Card issuer and account type share one line, separated by a space, and each is empty if
        // absent.
        msg.append(SMS_LINE_BREAK).append("Card: ").append(receipt.get(ReceiptWrapper.CARD_TYPE)).append(" ").append(receipt.get(ReceiptWrapper.CARD_ACC_TYPE));
        msg.append(SMS_LINE_BREAK).append("Status: ").append(receipt.get(ReceiptWrapper.TRANSACTION_STATUS));
        msg.append(SMS_LINE_BREAK).append("Receipt No: ").append(receipt.get(ReceiptWrapper.RECEIPT_NUMBER));

        return msg.toString();
    }
}
