/*
 * Treats numpad input as a dollar amount: values must parse as a double, and the field shows them
 * with a leading "$" that getValue strips.
 */
package au.com.melvefen.payattable.payflow.common.numpad.validation;

import android.widget.EditText;

public class PriceValidationStrategy implements NumberValidationStrategy {

    @Override
    public boolean isValidNumber(String value) {
        try {
            // Decimal places are not limited, so "1.234" passes, while a lone "." fails and a
            // price cannot start with the decimal point.
            Double.valueOf(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String getValue(EditText editText) {
        String value = editText.getText().toString();
        if (value.startsWith("$")) {
            return value.substring(1);
        }
        return value;
    }

    @Override
    public void setValue(EditText editText, CharSequence charSequence) {
        // An empty value or a lone "$" clears the field; backspacing "$1" leaves it empty rather
        // than showing "$".
        if (charSequence.toString().equals("$") || charSequence.toString().isEmpty()) {
            charSequence = "";
            editText.setText(charSequence);
        } else {
            if (!charSequence.toString().startsWith("$")) {
                charSequence = "$" + charSequence;
            }
            editText.setText(charSequence);
        }
    }
}
