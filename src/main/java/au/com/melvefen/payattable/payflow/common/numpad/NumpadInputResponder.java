/*
 * Connects the digit and backspace buttons of a numpad layout, looked up in either an activity or
 * a dialog, to one click handler that edits a text field. A swappable NumberValidationStrategy
 * formats and checks the field's content. It is integer by default, and the enable methods switch
 * it to price or percent and show the decimal button. Each key press appends to the unformatted
 * input and is kept only if the strategy accepts the result, while backspace removes the last
 * character.
 */
package au.com.melvefen.payattable.payflow.common.numpad;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.payflow.common.numpad.validation.IntegerValidationStrategy;
import au.com.melvefen.payattable.payflow.common.numpad.validation.NumberValidationStrategy;
import au.com.melvefen.payattable.payflow.common.numpad.validation.PercentValidationStrategy;
import au.com.melvefen.payattable.payflow.common.numpad.validation.PriceValidationStrategy;

public class NumpadInputResponder implements View.OnClickListener {
    /**
     * Only one of activity or dialog is set, depending on which constructor ran; findViewById
     * searches whichever one is non-null.
     */
    protected OMBaseActivity activity;
    protected Dialog dialog;
    protected EditText numberEntry;
    protected Button buttonBackspace;
    protected NumberValidationStrategy strategy;

    public NumpadInputResponder(OMBaseActivity activity) {
        this.activity = activity;
        init();
    }

    public NumpadInputResponder(Dialog dialog) {
        this.dialog = dialog;
        init();
    }

    // Default IntegerValidate
    public NumpadInputResponder enablePriceValidation() {
        // findButton also makes this responder the decimal button's listener, so a decimal press
        // is appended like a digit and checked by the new strategy; init does not register that
        // button.
        Button buttonDecimal = findButton(R.id.buttonDecimal);
        buttonDecimal.setEnabled(true);
        buttonDecimal.setVisibility(View.VISIBLE);
        // Only the strategy changes; text already in the field keeps its old formatting until the
        // next key press rewrites it.
        this.strategy = new PriceValidationStrategy();
        return this;
    }

    public NumpadInputResponder disablePriceValidation() {
        Button buttonDecimal = findButton(R.id.buttonDecimal);
        buttonDecimal.setEnabled(false);
        buttonDecimal.setVisibility(View.INVISIBLE);
        // The same strategy that init installs, so this undoes either enable method.
        this.strategy = new IntegerValidationStrategy();
        return this;
    }

    public NumpadInputResponder enablePriceValidationPercent() {
        Button buttonDecimal = findButton(R.id.buttonDecimal);
        buttonDecimal.setEnabled(true);
        buttonDecimal.setVisibility(View.VISIBLE);
        this.strategy = new PercentValidationStrategy();
        return this;
    }

    /**
     * Runs from both constructors; each lookup registers this object as the button's listener, so
     * a layout missing one of these ids fails with a NullPointerException.
     */
    private void init() {
        // Price validation starts disabled
        strategy = new IntegerValidationStrategy();

        // The digit buttons are not stored, because onClick reads their label text rather than
        // telling them apart.
        findButton(R.id.buttonOne);
        findButton(R.id.buttonTwo);
        findButton(R.id.buttonThree);
        findButton(R.id.buttonFour);
        findButton(R.id.buttonFive);
        findButton(R.id.buttonSix);
        findButton(R.id.buttonSeven);
        findButton(R.id.buttonEight);
        findButton(R.id.buttonNine);
        findButton(R.id.buttonZero);
        buttonBackspace = findButton(R.id.numpad_entry_buttonBackspace);

        numberEntry = (EditText) findViewById(R.id.numpad_entry_numberInputField);
    }

    @Override
    public void onClick(View view) {
        if (view == buttonBackspace) {
            if (getInput().length() != 0) {
                if (getInput().endsWith("%") && getInput().length() > 1) {
                    // drop the percent sign together with the last digit
                    strategy.setValue(numberEntry, getInput().subSequence(0, getInput().length() - 2));
                } else {
                    // getInput has already stripped the strategy's decoration, so "$12" becomes
                    // "12", then "1", then "$1" again; under percent, "12%" ends as "1%".
                    strategy.setValue(numberEntry, getInput().subSequence(0, getInput().length() - 1));
                }
            }
        } else {
            // The button label is the text appended, so for example price input "$1.5" plus "0"
            // gives "1.50", which shows as "$1.50".
            String inputValue = ((Button) view).getText().toString();
            String newInput = getInput() + inputValue;
            // Rejected input leaves the field untouched; under price validation "1.5" plus "."
            // gives "1.5.", which Double.valueOf refuses.
            if (strategy.isValidNumber(newInput)) {
                strategy.setValue(numberEntry, newInput);
            }
        }
    }

    private View findViewById(int id) {
        // Returns null when neither owner is set.
        return activity != null ? activity.findViewById(id) :
                dialog != null ? dialog.findViewById(id) :
                        null;
    }

    private Button findButton(int buttonId) {
        Button button = (Button) findViewById(buttonId);
        button.setOnClickListener(this);
        return button;
    }

    public EditText getNumberEntryField() {
        return numberEntry;
    }

    public String getInput() {
        return strategy.getValue(numberEntry);
    }

    public void clearInput() {
        // Writes the field directly, bypassing the strategy, so no "$" or "%" remains.
        numberEntry.setText(null);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }
}
