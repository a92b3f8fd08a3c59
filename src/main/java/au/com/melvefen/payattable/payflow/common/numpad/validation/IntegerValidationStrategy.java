package au.com.melvefen.payattable.payflow.common.numpad.validation;

import android.widget.EditText;

public class IntegerValidationStrategy implements NumberValidationStrategy {

    @Override
    public boolean isValidNumber(String value) {
        // Digits only. The text is kept as typed, so leading zeros stay: PINs such as "00110".
        return value.matches("\\d+");
    }

    @Override
    public String getValue(EditText editText) {
        return editText.getText().toString();
    }

    @Override
    public void setValue(EditText editText, CharSequence charSequence) {
        editText.setText(charSequence);
    }
}
