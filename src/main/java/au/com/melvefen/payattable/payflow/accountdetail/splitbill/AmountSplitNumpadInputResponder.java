/*
 * Numpad handler for money entry that edits the text through the inherited strategy and
 * numberEntry, then asks the split responder, if one was given, to refresh its button text.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import au.com.melvefen.payattable.payflow.common.numpad.NumpadInputResponder;

public class AmountSplitNumpadInputResponder extends NumpadInputResponder {

    AbstractSplitBillResponder splitBillResponder = null;

    public AmountSplitNumpadInputResponder(Dialog dialog, AbstractSplitBillResponder responder) {
        super(dialog);
        splitBillResponder = responder;
    }

    @Override
    public void onClick(View v) {
        // Backspace drops the last character; a field left holding "0" is cleared so no lone zero
        // stays.
        if (v == buttonBackspace) {
            if (getInput().length() != 0) {
                strategy.setValue(numberEntry, getInput().subSequence(0, getInput().length() - 1));
            }

            if (getInput().equals("0")) {
                clearInput();
            }
        } else {

            String appendValue = ((Button) v).getText().toString();

            String newValue = getInput() + appendValue;

            // A leading dot becomes "0." and a leading zero is dropped, so input such as 05 cannot
            // form.
            if (newValue.equals(".")) {
                newValue = "0.";
            } else if (newValue.equals("0")) {
                clearInput();
                newValue = "";
            }

            // The keystroke is kept only if the strategy accepts the whole new string; otherwise
            // the field is left as it was.
            if (strategy.isValidNumber(newValue)) {
                strategy.setValue(numberEntry, newValue);
            }

        }

        if(splitBillResponder != null) {
        splitBillResponder.adjustButtonText();  // Adjust button text!
        }
    }
}
