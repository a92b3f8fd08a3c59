/*
 * Describes the two ways a receipt can be delivered. Each one ties a title and prompt string
 * resource to a keyboard input type and a pattern that the capture screen uses to check what was
 * typed. The constant travels between screens by its name under INTENT_KEY.
 */
package au.com.melvefen.payattable.payflow.receipt;

import android.text.InputType;
import android.util.Patterns;

import au.com.melvefen.payattable.R;

import java.util.regex.Pattern;

public enum ReceiptDeliveryType {

    /**
     * The input type ORs the text class with the email variation flag so the keyboard offers an
     * address layout.
     */
    EMAIL(R.string.emailReceipt, R.string.emailAddress, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, Patterns.EMAIL_ADDRESS),
    SMS(R.string.smsReceipt, R.string.phoneNumber, InputType.TYPE_CLASS_NUMBER, Patterns.PHONE);

    public static final String INTENT_KEY = "RECEIPT_DELIVERY_TYPE";

    private final int title;
    private final int prompt;
    private final int inputType;
    private final Pattern validationPattern;

    ReceiptDeliveryType(int title, int prompt, int inputType, Pattern validationPattern) {
        this.title = title;
        this.prompt = prompt;
        this.inputType = inputType;
        this.validationPattern = validationPattern;
    }

    public int getTitle() {
        return title;
    }

    public int getPrompt() {
        return prompt;
    }

    public int getInputType() {
        return inputType;
    }

    public Pattern getValidationPattern() {
        return validationPattern;
    }

}
