/*
 * Screen where the customer types an email address or phone number for a receipt. The delivery
 * type arrives by name in the launching intent and sets the title, prompt, keyboard and validation
 * pattern. On send, the text must fully match the type's pattern. If it does, a receipt request is
 * made with the current account and user from StateManager and the flow moves on to the payment
 * success screen. Back simply closes this screen.
 */
package au.com.melvefen.payattable.payflow.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.connectivity.analytics.OMAnalytics;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.payflow.ActivityFlow;
import au.com.melvefen.payattable.payflow.feedback.PaymentSuccessActivity;

public class ReceiptInputCaptureActivity extends OMBaseActivity implements View.OnClickListener {

    private ReceiptDeliveryType deliveryType;

    private EditText inputField;
    private Button sendButton;
    private ImageButton backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_input);

        // Enum valueOf throws if the extra is missing or is not a constant name, so the launcher
        // must put the constant's name under INTENT_KEY.
        deliveryType = ReceiptDeliveryType.valueOf(getIntent().getStringExtra(ReceiptDeliveryType.INTENT_KEY));

        TextView txtTitle = findViewById(R.id.receipt_input_title);
        txtTitle.setText(deliveryType.getTitle());

        TextView txtPrompt = findViewById(R.id.receipt_input_prompt);
        txtPrompt.setText(deliveryType.getPrompt());

        inputField = findViewById(R.id.receipt_input_inputField);
        inputField.setInputType(deliveryType.getInputType());

        sendButton = findViewById(R.id.receipt_input_sendButton);
        sendButton.setOnClickListener(this);

        backButton = findViewById(R.id.receipt_input_backButton);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String receiptAddress = inputField.getText().toString();

            // matches() requires the whole text to fit the pattern, so an address followed by
            // extra text is rejected. The screen then stays open with a hint built from the
            // lowercased prompt.
            if (!deliveryType.getValidationPattern().matcher(receiptAddress).matches()){
                Toast.makeText(this, "Please enter a valid " + getString(deliveryType.getPrompt()).toLowerCase(), Toast.LENGTH_SHORT).show();
            } else {
                // The boolean is true for EMAIL and false for SMS. The flow moves on without
                // waiting for this call, and its callback only logs network failures.
                StateManager.INSTANCE.getWebClient().getServerMateReceipt(new ServerMateReceiptCallback(),
                        deliveryType.equals(ReceiptDeliveryType.EMAIL),
                        receiptAddress,
                        StateManager.INSTANCE.getCurrentAccount().getAccountId(),
                        StateManager.INSTANCE.getUser().getUserId()
                );

                OMAnalytics.logCustom("BOOM");

                Intent i = new Intent(this, PaymentSuccessActivity.class);
                startActivityForResult(i, ActivityFlow.REQUEST_CLEAR_STACK);
            }
        } else if (v == backButton) {
            finish();
        }
    }
}
