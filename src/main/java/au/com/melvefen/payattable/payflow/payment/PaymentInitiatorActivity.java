/*
 * Base for screens that start payments. It creates a PaymentHandler in onCreate through an
 * overridable factory and has it drop its activity reference in onDestroy. Every activity result
 * except the one from the post-payment screen goes to the handler: an OK result goes with its
 * intent data to onCompletion, and any other result goes with the stored last response to
 * createErrorDialog, each with a fresh PaymentCompleteUpdateable. Subclasses name the screen to
 * open after a payment through getNextActivity.
 */
package au.com.melvefen.payattable.payflow.payment;

import android.content.Intent;
import android.os.Bundle;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.payflow.ActivityFlow;

/**
 * This abstraction should be used for activities that initiate a payment, encapsulating the interaction with all the payment providers
 *
 */
public abstract class PaymentInitiatorActivity extends OMBaseActivity {

    private PaymentHandler paymentHandler;

    /**
     * Held for the error path of onActivityResult, which passes it to createErrorDialog. That
     * method casts it to PaymentProviderError, so only that type or null may be stored here.
     */
    private Object lastResponse;

    public PaymentHandler getPaymentHandler() {
        return paymentHandler;
    }

    //default - but can be overridden by subclasses
    protected PaymentHandler createPaymentHandler() {
        return new PaymentHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentHandler = createPaymentHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paymentHandler.cleanUp();
    }

    /**
     * Overridable; the default reports success and failure back to this activity.
     */
    protected Updateable createUpdateable() {
        return new PaymentCompleteUpdateable(this);
    }

    /**
     * Lets other code feed a result straight into onActivityResult, where it takes the same route
     * as a result delivered by the system.
     */
    public void forceOnActivity(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3207 is the request code used when the post-payment activity is started
        if (requestCode != ActivityFlow.REQUEST_CLEAR_STACK) {
            if (resultCode == RESULT_OK) {
                paymentHandler.onCompletion(this, createUpdateable(), data);
            } else {
                paymentHandler.createErrorDialog(this, createUpdateable(), lastResponse);
            }
        }
    }

    public Object getLastResponse() {
        return lastResponse;
    }

    public void setLastResponse(Object lastResponse) {
        this.lastResponse = lastResponse;
    }

    public abstract Class<? extends OMBaseActivity> getNextActivity();
}
