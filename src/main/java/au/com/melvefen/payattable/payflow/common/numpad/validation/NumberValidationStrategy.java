/*
 * Defines how numpad input is checked, read back without its display decoration, and written back
 * with that decoration.
 */
package au.com.melvefen.payattable.payflow.common.numpad.validation;

import android.widget.EditText;

public interface NumberValidationStrategy {
    boolean isValidNumber(String value);
    String getValue(EditText editText);
    void setValue(EditText editText,CharSequence charSequence);
}
