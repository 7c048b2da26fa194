/*
 * Each assertion fixes one concrete string or number, so a change to separators, rounding,
 * defaults for empty input or date order in CurrencyUtils or the two watchers fails here.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text round trips the screens rely on: amounts, dates and the two input watchers. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyUtilsTest {

    @Test
    public void amountsAreWrittenForTheLanguageAndReadBack() {
        // Values are rounded to two decimals; English groups with commas and uses a decimal point,
        // Spanish the reverse, Portuguese follows Spanish, and an empty language falls back to the
        // English form.
        assertEquals("1,234,567.89", CurrencyUtils.formatAmount("en", 1234567.891));
        assertEquals("1.234.567,89", CurrencyUtils.formatCurrency("es", 1234567.891));
        assertEquals("-0,50", CurrencyUtils.format("pt", -0.5));
        assertEquals("0.00", CurrencyUtils.format("", 0));
        for (String language : new String[]{"en", "es", "pt"}) {
            // parseAmount is given no language, yet it reads every language's output back within
            // 0.0001, negatives and grouping included.
            for (double value : new double[]{0, 0.01, 12.3, 999.99, 1000, 1234567.89, -3200.45}) {
                assertEquals(language + value, value,
                        CurrencyUtils.parseAmount(CurrencyUtils.format(language, value)), 0.0001);
            }
        }
        // Plain literals of the sample data and of the stored scenery value.
        assertEquals(500.01, CurrencyUtils.parseAmount("500.01"), 0);
        assertEquals(10000, CurrencyUtils.toDouble("10000.00"), 0);
        // "1.234" reads as 1234 and "7,5" as 7.5.
        assertEquals(1234, CurrencyUtils.parseCurrency("1.234"), 0);
        assertEquals(7.5, CurrencyUtils.parseCurrency("7,5"), 0);
        // Empty and null text both give 0.
        assertEquals(0, CurrencyUtils.toDouble(""), 0);
        assertEquals(0, CurrencyUtils.toDouble(null), 0);
        // Whole counts print without decimals.
        assertEquals("3", CurrencyUtils.formatCount(3.0));
        assertEquals("12", CurrencyUtils.formatNumber(12));
    }

    @Test
    public void codesAndFlagsAreReadFromText() {
        assertEquals(2, CurrencyUtils.toInt("2"));
        // Surrounding spaces are ignored, and empty or null codes give 0.
        assertEquals(4, CurrencyUtils.parseInteger(" 4 "));
        assertEquals(0, CurrencyUtils.typeCodeOf(""));
        assertEquals(0, CurrencyUtils.parseTypeCode(null));
        assertEquals(1, CurrencyUtils.booleanToInt(true));
        assertTrue(CurrencyUtils.toBoolean(1));
        assertFalse(CurrencyUtils.toBoolean(CurrencyUtils.booleanToInt(false)));
    }

    @Test
    public void datesAreStoredSortableAndShownBack() {
        String today = CurrencyUtils.currentDate();
        assertTrue(today, today.matches("\\d\\d/\\d\\d/\\d{4}"));
        // Display dates are day/month/year; the storage form is year-month-day and converts back
        // without loss.
        assertEquals(today, CurrencyUtils.toDisplayDate(CurrencyUtils.toStorageDate(today)));
        assertEquals("2023-03-10", CurrencyUtils.parseDate("10/03/2023"));
        assertEquals("10/03/2023", CurrencyUtils.formatDate("2023-03-10"));
        // Storage dates start with the year, so plain string comparison orders them in time:
        // 2023-04-20 sorts after 2022-05-11.
        assertTrue(CurrencyUtils.parseDate("20/04/2023").compareTo(CurrencyUtils.parseDate("11/05/2022")) > 0);
    }

    @Test
    public void watchersFormatTheFieldsAsTheUserTypes() {
        EditText value = new EditText(RuntimeEnvironment.getApplication());
        // Digits fill in from the right as cents: 1 shows 0,01, 12345 shows 123,45, and a sixth
        // digit brings in the thousands dot.
        value.addTextChangedListener(new CurrencyTextWatcher(value, "es"));
        value.setText("1");
        assertEquals("0,01", value.getText().toString());
        value.append("2345");
        assertEquals("123,45", value.getText().toString());
        value.append("6");
        assertEquals("1.234,56", value.getText().toString());
        assertEquals(1234.56, CurrencyUtils.parseCurrency(value.getText().toString()), 0);
        // Text already in the watcher's format stays as it was set.
        value.setText(CurrencyUtils.formatCurrency("es", 99.5));
        assertEquals("99,50", value.getText().toString());

        EditText date = new EditText(RuntimeEnvironment.getApplication());
        // Slashes go in after the day and the month once more digits follow; a lone 1 stays as
        // typed.
        date.addTextChangedListener(new DateTextWatcher(date));
        date.setText("1");
        assertEquals("1", date.getText().toString());
        date.append("0032");
        assertEquals("10/03/2", date.getText().toString());
        // The digits 100320239 are one too many; the ninth is dropped, which limits the year to
        // four digits.
        date.append("0239");
        assertEquals("10/03/2023", date.getText().toString());
        assertEquals("2023-03-10", CurrencyUtils.toStorageDate(date.getText().toString()));
    }
}
