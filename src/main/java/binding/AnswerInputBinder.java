/*
 * Runs each time the preference dialog binds its field: sets the plain-text input class and
 * single-line mode, so the answer cannot span lines.
 */
package binding;

import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/**
 * Sets up the reset answer preference's field: one line of plain text.
 */
public final class AnswerInputBinder implements EditTextPreference.OnBindEditTextListener {

    @Override
    public void onBindEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
    }
}
