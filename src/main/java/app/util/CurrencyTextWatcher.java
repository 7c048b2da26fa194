package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money field in the format of CurrencyUtils.format for the stored language while the user
 * types: the digits are read as cents, so typing 1, 2, 3 shows 0.01, 0.12, 1.23. A leading minus is
 * kept.
 */
public final class CurrencyTextWatcher implements TextWatcher {

    private final EditText field;
    private final String language;
    private boolean editing;

    public CurrencyTextWatcher(EditText field, String language) {
        this.field = field;
        this.language = language;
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
        String formatted = "";
        if (digits.length() > 0) {
            double value = Double.parseDouble(digits) / 100.0;
            formatted = CurrencyUtils.format(language, text.trim().startsWith("-") ? -value : value);
        }
        if (formatted.equals(text)) return;
        editing = true;
        field.setText(formatted);
        field.setSelection(formatted.length());
        editing = false;
    }
}
