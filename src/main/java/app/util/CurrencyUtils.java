package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number, money and date text used by the screens. Money is shown with two decimals and the
 * separators of the stored language code ("en": 1,234.56; "es" and "pt": 1.234,56); other codes
 * fall back to "en". Dates are shown as dd/MM/yyyy and stored as yyyy-MM-dd, which sorts as text.
 */
public final class CurrencyUtils {

    /**
     * Both date patterns have 10 characters, which convertDate checks for before parsing.
     */
    public static final String DISPLAY_DATE = "dd/MM/yyyy";
    public static final String STORAGE_DATE = "yyyy-MM-dd";

    private CurrencyUtils() {
    }

    private static DecimalFormat amountFormat(String language) {
        // Starts from US symbols, so digits and the minus sign do not depend on the device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        if ("es".equals(language) || "pt".equals(language)) {
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
        } else {
            symbols.setDecimalSeparator('.');
            symbols.setGroupingSeparator(',');
        }
        // A new DecimalFormat is built on each call, so no formatter is shared between threads;
        // "#,##0.00" groups by three and always shows two decimals, so 1234.5 gives 1,234.50 in
        // "en".
        return new DecimalFormat("#,##0.00", symbols);
    }

    // Money and number text for the stored language code.

    public static String format(String language, double value) {
        return amountFormat(language).format(value);
    }

    public static String formatAmount(String language, double value) {
        return format(language, value);
    }

    public static String formatCurrency(String language, double value) {
        return format(language, value);
    }

    /**
     * A count as a whole number without separators, e.g. 3.0 gives "3".
     */
    public static String formatCount(double count) {
        // Math.round rounds half up, so 2.5 gives "3" and -2.5 gives "-2".
        return String.valueOf(Math.round(count));
    }

    public static String formatNumber(double count) {
        return formatCount(count);
    }

    /**
     * Reads money text in any of the formats above, and plain literals such as "500.01". The last
     * '.' or ',' is the decimal separator when one or two digits follow it; every other separator
     * is grouping. Anything else but digits and a leading minus is ignored. Empty or unreadable
     * text gives 0.
     */
    public static double toDouble(String text) {
        if (text == null) return 0;
        String value = text.trim();
        // Only a minus at the very start counts; the digit filter drops it along with everything
        // else.
        boolean negative = value.startsWith("-");
        // Example: for "1.234,56" the comma is last with tail "56", giving 1234.56; "1,234" has a
        // three-digit tail, so its comma is grouping and the value is 1234.
        int separator = Math.max(value.lastIndexOf('.'), value.lastIndexOf(','));
        String decimals = "";
        if (separator >= 0) {
            String tail = value.substring(separator + 1).replaceAll("[^0-9]", "");
            // A tail of three or more digits, or of none, leaves the separator in place, where the
            // digit filter strips it as grouping.
            if (tail.length() > 0 && tail.length() <= 2) {
                decimals = tail;
                value = value.substring(0, separator);
            }
        }
        String digits = value.replaceAll("[^0-9]", "");
        if (digits.length() == 0 && decimals.length() == 0) return 0;
        try {
            // Rebuilt as a plain literal: for ",5", digits is empty and decimals is "5", which
            // gives "0.5".
            double result = Double.parseDouble((digits.length() == 0 ? "0" : digits) + "." + (decimals.length() == 0 ? "0" : decimals));
            return negative ? -result : result;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseAmount(String text) {
        return toDouble(text);
    }

    public static double parseCurrency(String text) {
        return toDouble(text);
    }

    /**
     * A whole number from text such as a spinner value ("2"); empty or unreadable text gives 0.
     */
    public static int toInt(String text) {
        try {
            // Only a plain integer parses; "2.0", an overflowing value or null all land in the
            // catch and give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseNumber(String text) {
        return toInt(text);
    }

    public static int parseInteger(String text) {
        return toInt(text);
    }

    public static int typeCodeOf(String text) {
        return toInt(text);
    }

    public static int parseTypeCode(String text) {
        return toInt(text);
    }

    // Checkbox flags stored as 0/1.

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    // Dates.

    public static String currentDate() {
        return new SimpleDateFormat(DISPLAY_DATE, Locale.US).format(new Date());
    }

    /**
     * dd/MM/yyyy to the storage form yyyy-MM-dd; text that is not such a date is returned as is.
     */
    public static String parseDate(String displayDate) {
        return convertDate(displayDate, DISPLAY_DATE, STORAGE_DATE);
    }

    public static String toStorageDate(String displayDate) {
        return parseDate(displayDate);
    }

    /**
     * The storage form yyyy-MM-dd back to dd/MM/yyyy; other text is returned as is.
     */
    public static String formatDate(String storageDate) {
        return convertDate(storageDate, STORAGE_DATE, DISPLAY_DATE);
    }

    public static String toDisplayDate(String storageDate) {
        return formatDate(storageDate);
    }

    private static String convertDate(String text, String from, String to) {
        // The length is checked on the trimmed text, but failures return the original text
        // unchanged.
        if (text == null || text.trim().length() != 10) return text;
        try {
            SimpleDateFormat source = new SimpleDateFormat(from, Locale.US);
            // Strict parsing rejects day 31 in month 02 instead of rolling it into the next month.
            source.setLenient(false);
            return new SimpleDateFormat(to, Locale.US).format(source.parse(text.trim()));
        } catch (Exception e) {
            return text;
        }
    }
}
