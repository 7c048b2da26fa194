/*
 * Offers a static field reader for forms and, as an instance, the bind hook that shapes the PIN
 * field's input.
 */
package app.util;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/**
 * Form text helper. As a bind listener it sets up the PIN preference's field: 4 digits, hidden
 * as typed.
 */
public final class TextFieldUtils implements EditTextPreference.OnBindEditTextListener {

    /**
     * The field's text as it is stored: trimmed and upper-cased.
     */
    public static String textOf(EditText field) {
        return field.getText().toString().trim().toUpperCase();
    }

    @Override
    public void onBindEditText(EditText editText) {
        // The number class with the password variation gives a digit keypad and masked characters.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters the field had, and the length filter stops a fifth
        // digit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }
}
