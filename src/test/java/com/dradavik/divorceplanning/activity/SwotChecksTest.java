/*
 * Checks the three summaries SwotActivity builds from stored rows, chosen by the CHECK extra: 1
 * gives answer shares and a meter score, 2 financial figures, and 3 legal figures by process type.
 * Each test writes rows through SummaryRows before the screen is built. The screen is then opened
 * either through PdcaCheckActivity's buttons with check() or directly with open(), and the text of
 * its views is compared. Amounts show grouping and two decimals, and only negative balances take
 * the ALERT colour.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.follow;
import static com.dradavik.divorceplanning.activity.Screens.started;
import static com.dradavik.divorceplanning.activity.Screens.text;
import static com.dradavik.divorceplanning.activity.SummaryRows.ALERT;
import static com.dradavik.divorceplanning.activity.SummaryRows.action;
import static com.dradavik.divorceplanning.activity.SummaryRows.colour;
import static com.dradavik.divorceplanning.activity.SummaryRows.context;
import static com.dradavik.divorceplanning.activity.SummaryRows.debit;
import static com.dradavik.divorceplanning.activity.SummaryRows.history;
import static com.dradavik.divorceplanning.activity.SummaryRows.income;
import static com.dradavik.divorceplanning.activity.SummaryRows.patrimony;
import static com.dradavik.divorceplanning.activity.SummaryRows.process;
import static com.dradavik.divorceplanning.activity.SummaryRows.swot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import app.divorce.model.SceneryPreferences;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.util.LinearMeterView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PdcaCheckActivity's three options: SwotActivity with CHECK 1 (SWOT score), 2 (financial), 3 (legal). */
@RunWith(RobolectricTestRunner.class)
public class SwotChecksTest {

    /**
     * Clicks the hub button for the option (1 to 3, used as index option - 1) and builds the
     * SwotActivity it started, so the CHECK extra is the one the hub sets.
     */
    private static SwotActivity check(int option) {
        PdcaCheckActivity hub = Robolectric.buildActivity(PdcaCheckActivity.class).setup().get();
        int[] buttons = {R.id.bt_check_option1, R.id.bt_check_option2, R.id.bt_check_option3};
        hub.findViewById(buttons[option - 1]).performClick();
        return follow(started(hub), SwotActivity.class);
    }

    /**
     * Builds SwotActivity with the extra directly, without going through the hub.
     */
    private static SwotActivity open(int option) {
        Intent intent = new Intent(context(), SwotActivity.class).putExtra("CHECK", option);
        return Robolectric.buildActivity(SwotActivity.class, intent).setup().get();
    }

    /**
     * speed is private in LinearMeterView, so it is read by reflection; renaming that field breaks
     * these tests.
     */
    private static double speed(SwotActivity activity) throws Exception {
        Field field = LinearMeterView.class.getDeclaredField("speed");
        field.setAccessible(true);
        return field.getDouble(activity.findViewById(R.id.swotLinearMeter));
    }

    @Test
    public void checkOneShowsTheShareOfEachAnswerTypeAndTheScoreOnTheMeter() throws Exception {
        // Three kind-0 answers and one kind-1 answer: 3 of 4 is 75.00 % and 1 of 4 is 25.00 %.
        swot(0, 3);
        swot(1, 1);
        SwotActivity activity = check(1);
        assertEquals("SWOT score", activity.getSupportActionBar().getTitle().toString());
        assertEquals("75.00 %", text(activity, R.id.textPerc1));
        assertEquals("25.00 %", text(activity, R.id.textPerc2));
        assertEquals("0.00 %", text(activity, R.id.textPerc3));
        assertEquals("0.00 %", text(activity, R.id.textPerc4));
        assertEquals("100.00 %", text(activity, R.id.textIndex));
        // The meter sits at 50 plus a quarter of the index: 50 + 100 / 4 = 75.
        assertEquals(75, speed(activity), 0);
    }

    @Test
    public void theMeterStaysCentredWithNoAnswersAndMovesAQuarterForTheScoreBeyondAHundred() throws Exception {
        // With no answers every share and the index show 0 and the meter stays at 50, so an empty
        // table must not fail.
        SwotActivity empty = open(1);
        assertEquals("0.00 %", text(empty, R.id.textPerc1));
        assertEquals("0.00 %", text(empty, R.id.textIndex));
        assertEquals(50, speed(empty), 0);

        // One kind-2 answer and five kind-3 answers: 1 of 6 is 16.67 %, and the index reaches
        // -133.33 %, beyond -100.
        swot(2, 1);
        swot(3, 5);
        SwotActivity threatened = open(1);
        assertEquals("16.67 %", text(threatened, R.id.textPerc3));
        assertEquals("-133.33 %", text(threatened, R.id.textIndex));
        // The same rule holds below zero: 50 - 133.33 / 4 = 16.67, written here as 50 - 25 - 33.33
        // / 4.
        assertEquals(50 - 25 - 33.33 / 4, speed(threatened), 0.01);
    }

    @Test
    public void checkTwoShowsEachFigureOnItsRow() {
        // Two pending actions (100 and 50) and one done action (200): pending shows count 2 and
        // 150.00, done shows count 1 and 200.00.
        action(100, 0);
        action(50, 0);
        action(200, 1);
        // A DIVORCE process with one payment "P" of 300 and one receipt "R" of 1000.
        long process = process("DIVORCE", 0, 9999, 0);
        history(process, "P", 300);
        history(process, "R", 1000);
        income(3000);
        debit(3500);
        patrimony(20000);
        SceneryPreferences scenery = SummaryRows.scenery();
        // The scenery value is written in the same grouped, two-decimal form the screen displays.
        scenery.value = "10,000.00";
        scenery.save();

        SwotActivity activity = check(2);
        int[] quantities = {R.id.textQuantity1, R.id.textQuantity2, R.id.textQuantity4, R.id.textQuantity5,
                R.id.textQuantity6, R.id.textQuantity7, R.id.textQuantity8};
        // textQuantity3 is skipped; only these seven counts are checked.
        String[] counts = {"2", "1", "1", "1", "1", "1", "1"};
        for (int i = 0; i < quantities.length; i++) assertEquals(counts[i], text(activity, quantities[i]));
        // Rows: pending, done actions, payments, income, debits, patrimony, received, balance, remaining.
        int[] values = {R.id.textValue1, R.id.textValue2, R.id.textValue4, R.id.textValue5, R.id.textValue6,
                R.id.textValue7, R.id.textValue8, R.id.textValue9, R.id.textValue10};
        String[] amounts = {"150.00", "200.00", "300.00", "3,000.00", "3,500.00", "20,000.00", "1,000.00",
                "30,000.00", "9,000.00"};
        for (int i = 0; i < values.length; i++) assertEquals(amounts[i], text(activity, values[i]));
        // The positive balance keeps the normal colour.
        assertNotEquals(ALERT, colour(activity, R.id.textValue9));
    }

    @Test
    public void checkThreeShowsValuePaidAndBalanceByProcessType() {
        // DIVORCE (type 0, value 5000) has payments of 1000 and 200 and a receipt of 800, which
        // does not count as paid.
        long divorce = process("DIVORCE", 0, 5000, 0);
        history(divorce, "P", 1000);
        history(divorce, "P", 200);
        history(divorce, "R", 800);
        // Two type-1 processes worth 300 and 700; there is no type-2 process.
        process("ALIMONY", 1, 300, 0);
        process("CUSTODY", 1, 700, 0);

        SwotActivity activity = check(3);
        // Counts per type are 1, 2 and 0, with 3 in total.
        assertEquals("1", text(activity, R.id.textQty1));
        assertEquals("2", text(activity, R.id.textQty2));
        assertEquals("0", text(activity, R.id.textQty3));
        assertEquals("3", text(activity, R.id.textQty4));
        // Value, paid and balance come in groups of three. Type 0 is 5000, 1200 and 5000 - 1200 =
        // 3800. Type 1 is 300 + 700 = 1000, then 0 and 1000. Type 2 is all 0. The total is 6000,
        // 1200 and 4800.
        String[] amounts = {"5,000.00", "1,200.00", "3,800.00", "1,000.00", "0.00", "1,000.00", "0.00", "0.00",
                "0.00", "6,000.00", "1,200.00", "4,800.00"};
        int[] values = {R.id.textValue1, R.id.textValue2, R.id.textValue3, R.id.textValue4, R.id.textValue5,
                R.id.textValue6, R.id.textValue7, R.id.textValue8, R.id.textValue9, R.id.textValue10,
                R.id.textValue11, R.id.textValue12};
        for (int i = 0; i < values.length; i++) assertEquals(amounts[i], text(activity, values[i]));
        // No balance is negative, so none takes ALERT; a zero balance, as for type 2, is not
        // negative.
        for (int id : new int[]{R.id.textValue3, R.id.textValue6, R.id.textValue9, R.id.textValue12}) {
            assertNotEquals(ALERT, colour(activity, id));
        }
    }

    @Test
    public void onlyNegativeBalancesTakeTheAlertColour() {
        // More paid than the process is worth: its row and the total go negative, the others do not.
        long claim = process("CLAIM", 2, 100, 0);
        // CLAIM is type 2, worth 100, with 600 paid, so its balance is 100 - 600 = -500. With
        // DIVORCE worth 200 and nothing paid, the total is 300 - 600 = -300.
        history(claim, "P", 600);
        process("DIVORCE", 0, 200, 0);
        SwotActivity legal = open(3);
        assertEquals("-500.00", text(legal, R.id.textValue9));
        assertEquals(ALERT, colour(legal, R.id.textValue9));
        assertEquals(ALERT, colour(legal, R.id.textValue12));
        // The type-0 balance of 200 and the type-1 balance of 0 keep the normal colour.
        assertNotEquals(ALERT, colour(legal, R.id.textValue3));
        assertNotEquals(ALERT, colour(legal, R.id.textValue6));

        // Paid more than the assets and everything else: a negative balance.
        SwotActivity financial = open(2);
        // The same rows give the financial check a balance of -600.00 in textValue9, while
        // patrimony in textValue7 keeps the normal colour.
        assertEquals("-600.00", text(financial, R.id.textValue9));
        assertEquals(ALERT, colour(financial, R.id.textValue9));
        assertNotEquals(ALERT, colour(financial, R.id.textValue7));
    }

    @Test
    public void aMissingOrUnknownCheckClosesTheScreenWithoutACard() {
        // A missing CHECK extra and an unknown CHECK of 4 are handled alike.
        for (Intent intent : new Intent[]{new Intent(context(), SwotActivity.class),
                new Intent(context(), SwotActivity.class).putExtra("CHECK", 4)}) {
            SwotActivity activity = Robolectric.buildActivity(SwotActivity.class, intent).setup().get();
            // The screen finishes and adds no card to its container.
            assertTrue(activity.isFinishing());
            ViewGroup container = activity.findViewById(R.id.container);
            assertEquals(0, container.getChildCount());
        }
    }
}
