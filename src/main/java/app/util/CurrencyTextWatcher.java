/*
 * A FormattingTextWatcher whose format turns typed text into a money amount for the given
 * language.
 */
package app.util;

import android.widget.EditText;

/**
 * Keeps a money field in the format of CurrencyUtils.format for the stored language while the user
 * types: the digits are read as cents, so typing 1, 2, 3 shows 0.01, 0.12, 1.23. A leading minus is
 * kept.
 */
public final class CurrencyTextWatcher extends FormattingTextWatcher {

    private final String language;

    public CurrencyTextWatcher(EditText field, String language) {
        super(field);
        this.language = language;
    }

    @Override
    protected String format(String text) {
        // Separators already shown are dropped with the rest, so each pass rereads all digits as
        // cents: "1.23" plus a typed 4 gives 1234, shown as 12.34.
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() == 0) return "";
        double value = Double.parseDouble(digits) / 100.0;
        return CurrencyUtils.format(language, text.trim().startsWith("-") ? -value : value);
    }
}
