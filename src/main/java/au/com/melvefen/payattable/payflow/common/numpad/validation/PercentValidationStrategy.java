/*
 * Treats numpad input as a percentage: values must parse as a double, and the field shows them
 * with a trailing "%" that getValue strips.
 */
package au.com.melvefen.payattable.payflow.common.numpad.validation;

import android.widget.EditText;

public class PercentValidationStrategy implements NumberValidationStrategy {
    @Override
    public boolean isValidNumber(String value) {
        try {
            // A lone "." fails to parse, so the decimal point cannot be the first key, while "5."
            // passes.
            Double.valueOf(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String getValue(EditText editText) {
        String value = editText.getText().toString();
        if (value.endsWith("%")) {
            return value.substring(0, value.length() - 1);
        }
        return value;
    }

    @Override
    public void setValue(EditText editText, CharSequence charSequence) {
        // An empty value or a lone "%" clears the field rather than showing "%" by itself;
        // otherwise "5" becomes "5%".
        if (charSequence.toString().equals("%") || charSequence.toString().isEmpty()) {
            charSequence = "";
            editText.setText(charSequence);
        } else {
            if (!charSequence.toString().endsWith("%")) {
                charSequence = charSequence + "%";
            }
            editText.setText(charSequence);
        }
    }
}
