/*
 * Drives the payment flow through the receipt prompt and checks what the POS fixture `pos`
 * records. Each screen test pays a table with pay(openTable(...), null), then moves through the
 * prompt, the address entry screen and the success screen with click and next, and reads back the
 * fixture's receipts and account balance. One test restarts the back end with data whose receipt
 * channel list it chooses, written to a temporary JSON file, to show how the prompt follows the
 * venue config. The last test checks ReceiptDeliveryType's patterns, prompts and input types
 * directly, with no screens involved.
 */
package au.com.melvefen.payattable.payflow.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.payflow.payment.PaymentFlowTestBase;
import au.com.melvefen.payattable.payflow.feedback.PaymentSuccessActivity;
import standin.pos.StandInPos;

public class ReceiptTest extends PaymentFlowTestBase {

    /** J23, and J25's confirmation of a full payment. */
    @Test
    public void promptOffersTheVenuesChannelsAndNoReceiptConfirmsThePayment() {
        // Table 4 is the account that is read back below as id 42.
        Activity prompt = pay(openTable("Table 4"), null);
        assertEquals(ReceiptPromptActivity.class, prompt.getClass());
        // The default data lists both channels, so both buttons are shown.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.receipt_prompt_smsButton).getVisibility());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.receipt_prompt_emailButton).getVisibility());

        // Choosing no receipt leads straight to the success screen, and nothing reaches the
        // fixture's receipt list.
        click(prompt, R.id.receipt_prompt_noReceiptButton);
        Activity success = next(prompt);
        assertEquals(PaymentSuccessActivity.class, success.getClass());
        // $38.00 due, no tip, the Dummy terminal's $1.00 surcharge.
        assertEquals("Paid: $39.00\nSurcharge: $1.00", ((TextView) success.findViewById(R.id.payment_transaction_summary)).getText().toString());
        // findViewById returning null means this success screen has no new-payment button in its
        // layout at all, not merely a hidden one.
        assertNull(success.findViewById(R.id.payment_success_newPaymentButton));
        assertTrue(pos.getReceipts().isEmpty());
        // signum() checks for zero whatever the BigDecimal's scale, so a due of 0 or 0.00 both
        // pass where equals would fail on scale.
        assertTrue(pos.getAccount(42).getDue().signum() == 0);
    }

    /** The buttons follow the channels the venue's config lists; with none the prompt is skipped. */
    @Test
    public void promptFollowsTheReceiptChannelsOfTheConfig() throws Exception {
        // With only EMAIL listed, the SMS button is GONE, so it also takes no space in the layout.
        restartBackEnd(dataWithReceiptChannels("EMAIL"));
        Activity prompt = pay(openTable("Table 4"), null);
        assertEquals(View.GONE, prompt.findViewById(R.id.receipt_prompt_smsButton).getVisibility());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.receipt_prompt_emailButton).getVisibility());

        // An empty channel list makes the activity returned by pay lack the prompt's buttons, and
        // next goes straight on to the success screen.
        restartBackEnd(dataWithReceiptChannels());
        prompt = pay(openTable("Table 7"), null);
        assertNull(prompt.findViewById(R.id.receipt_prompt_noReceiptButton));
        assertEquals(PaymentSuccessActivity.class, next(prompt).getClass());
    }

    /** J24. */
    @Test
    public void receiptIsSentByEmailAndBySmsToTheTypedAddress() {
        Activity prompt = pay(openTable("Table 4"), null);
        click(prompt, R.id.receipt_prompt_emailButton);
        Activity email = next(prompt);
        EditText field = email.findViewById(R.id.receipt_input_inputField);
        // The field is set up as text with the email-address variation, which gives an email
        // keyboard.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field.getInputType());
        // With no @ the address fails validation, so sending shows a toast and starts no screen.
        field.setText("jo.citizen");
        click(email, R.id.receipt_input_sendButton);
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        // A null next activity confirms the failed send left the user on the same screen.
        assertNull(shadowOf(email).getNextStartedActivity());

        field.setText("jo@example.com");
        click(email, R.id.receipt_input_sendButton);
        assertEquals(PaymentSuccessActivity.class, next(email).getClass());
        // The receipt reaches the fixture asynchronously, so the test polls until it is recorded
        // instead of asserting at once.
        waitUntil(() -> pos.getReceipts().size() == 1);
        StandInPos.Receipt sent = pos.getReceipts().get(0);
        assertTrue(sent.email);
        assertEquals("jo@example.com", sent.address);
        assertEquals(42, sent.accountId);
        // The receipt carries the paid account and the logged-in user's id, as a Long.
        assertEquals(Long.valueOf(1), sent.userId);

        // Back twice to the prompt, then by SMS.
        click(prompt, R.id.receipt_prompt_smsButton);
        // The prompt activity is still usable, so the SMS path is taken from it without paying
        // again.
        Activity sms = next(prompt);
        field = sms.findViewById(R.id.receipt_input_inputField);
        // The phone number keeps its spaces, and the fixture stores it exactly as typed.
        field.setText("0400 123 456");
        click(sms, R.id.receipt_input_sendButton);
        assertEquals(PaymentSuccessActivity.class, next(sms).getClass());
        waitUntil(() -> pos.getReceipts().size() == 2);
        // email false marks the second receipt as an SMS one.
        assertFalse(pos.getReceipts().get(1).email);
        assertEquals("0400 123 456", pos.getReceipts().get(1).address);
    }

    @Test
    public void deliveryTypesValidateTheWholeAddress() {
        // A plus tag and a multi-part domain are accepted.
        assertTrue(ReceiptDeliveryType.EMAIL.getValidationPattern().matcher("jo.citizen+t4@example.com.au").matches());
        // matches() needs the whole string to fit the pattern, so trailing words, a domain without
        // a dot, an empty string or a bare number all fail.
        for (String bad : new String[] { "", "jo", "jo@example", "jo@example.com please", "0400123456" })
            assertFalse(bad, ReceiptDeliveryType.EMAIL.getValidationPattern().matcher(bad).matches());
        // SMS numbers may contain a plus sign, spaces, parentheses and hyphens.
        for (String good : new String[] { "0400123456", "+61 400 123 456", "(03) 9876-5432" })
            assertTrue(good, ReceiptDeliveryType.SMS.getValidationPattern().matcher(good).matches());
        // Letters or an @ anywhere make an SMS number invalid, as does an empty string.
        for (String bad : new String[] { "", "jo@example.com", "call 0400123456" })
            assertFalse(bad, ReceiptDeliveryType.SMS.getValidationPattern().matcher(bad).matches());
        assertEquals(R.string.emailAddress, ReceiptDeliveryType.EMAIL.getPrompt());
        assertEquals(R.string.phoneNumber, ReceiptDeliveryType.SMS.getPrompt());
        // SMS entry uses a plain number keyboard.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ReceiptDeliveryType.SMS.getInputType());
        // valueOf(toString()) giving SMS back shows toString returns the constant's name.
        assertEquals(ReceiptDeliveryType.SMS, ReceiptDeliveryType.valueOf(ReceiptDeliveryType.SMS.toString()));
    }

    /**
     * Reads the default fixture data, sets config.receiptChannels to the given names (an empty
     * array when called with none) and writes the result to a temporary file.
     */
    private static File dataWithReceiptChannels(String... channels) throws Exception {
        ObjectMapper json = new ObjectMapper();
        ObjectNode data = (ObjectNode) json.readTree(new File("stubs/standin/pos/standin-pos.json"));
        ((ObjectNode) data.get("config")).putPOJO("receiptChannels", channels);
        // createTempFile picks a unique name, and deleteOnExit removes the file when the JVM ends.
        File file = File.createTempFile("standin-pos", ".json");
        file.deleteOnExit();
        json.writeValue(file, data);
        return file;
    }
}
