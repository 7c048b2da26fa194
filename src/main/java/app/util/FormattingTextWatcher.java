/*
 * A base for masked fields: subclasses supply format, and afterTextChanged applies it to the
 * field.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Rewrites a field's text through format() after each change and puts the cursor at the end; the
 * rewrite itself does not trigger another pass.
 */
public abstract class FormattingTextWatcher implements TextWatcher {

    private final EditText field;
    /**
     * True while this watcher writes the field, so the afterTextChanged that its own setText fires
     * returns at once.
     */
    private boolean editing;

    protected FormattingTextWatcher(EditText field) {
        this.field = field;
    }

    protected abstract String format(String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        String text = s.toString();
        String formatted = format(text);
        // Text that is already formatted is left alone, which also ends the cycle without a
        // rewrite.
        if (formatted.equals(text)) return;
        editing = true;
        field.setText(formatted);
        // The cursor always goes to the end, so an edit in the middle of the text moves it.
        field.setSelection(formatted.length());
        editing = false;
    }
}
