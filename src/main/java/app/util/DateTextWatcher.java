package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Masks a date field as dd/MM/yyyy while the user types: the digits (at most 8) get a '/' after the
 * day and after the month once the next digit follows.
 */
public final class DateTextWatcher implements TextWatcher {

    private final EditText field;
    private boolean editing;

    public DateTextWatcher(EditText field) {
        this.field = field;
    }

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
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() > 8) digits = digits.substring(0, 8);
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 2 || i == 4) formatted.append('/');
            formatted.append(digits.charAt(i));
        }
        if (formatted.toString().equals(text)) return;
        editing = true;
        field.setText(formatted);
        field.setSelection(formatted.length());
        editing = false;
    }
}
