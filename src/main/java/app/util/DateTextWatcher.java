/*
 * A FormattingTextWatcher that rebuilds the date mask from the digits alone on every change.
 */
package app.util;

import android.widget.EditText;

/**
 * Masks a date field as dd/MM/yyyy while the user types: the digits (at most 8) get a '/' after the
 * day and after the month once the next digit follows.
 */
public final class DateTextWatcher extends FormattingTextWatcher {

    public DateTextWatcher(EditText field) {
        super(field);
    }

    @Override
    protected String format(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() > 8) digits = digits.substring(0, 8);
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Example: digits 12345 become 12/34/5, and because a slash appears only before the
            // third and fifth digit, deleting back to two digits drops it.
            if (i == 2 || i == 4) formatted.append('/');
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }
}
