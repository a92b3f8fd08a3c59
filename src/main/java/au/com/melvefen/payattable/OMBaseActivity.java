package au.com.melvefen.payattable;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import au.com.melvefen.payattable.payflow.ActivityFlow;

/**
 * Base of every screen. Screens of the payment flow are started with
 * ActivityFlow.REQUEST_CLEAR_STACK; when one of them finishes with RESULT_CLEAR_STACK_TRUE, each
 * screen in between passes the result on and finishes, until a screen that handles it
 * (AccountDetailActivity) is reached.
 */
public class OMBaseActivity extends AppCompatActivity {

    /**
     * Built and shown by subclasses (the idle warning); dismissed here so it never outlives the
     * activity's window.
     */
    protected AlertDialog idleWarningDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityFlow.REQUEST_CLEAR_STACK && resultCode == ActivityFlow.RESULT_CLEAR_STACK_TRUE) {
            setResult(ActivityFlow.RESULT_CLEAR_STACK_TRUE);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (idleWarningDialog != null && idleWarningDialog.isShowing()) {
            idleWarningDialog.dismiss();
        }
        super.onDestroy();
    }
}
