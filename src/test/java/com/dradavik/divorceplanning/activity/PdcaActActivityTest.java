/*
 * Checks PdcaActActivity, the Act summary, by writing scenery preferences and table rows through
 * the SummaryRows helpers and then reading texts and text colours from the built screen through
 * Screens.text and SummaryRows.colour. The activity reads its data while it is set up, so each
 * test seeds data first and opens a new instance after every change. The first test reaches the
 * screen from MainActivity and follows its rows into the detail screens, which must open
 * read-only. Colours are compared against SummaryRows.ALERT.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.follow;
import static com.dradavik.divorceplanning.activity.Screens.started;
import static com.dradavik.divorceplanning.activity.Screens.text;
import static com.dradavik.divorceplanning.activity.SummaryRows.ALERT;
import static com.dradavik.divorceplanning.activity.SummaryRows.action;
import static com.dradavik.divorceplanning.activity.SummaryRows.colour;
import static com.dradavik.divorceplanning.activity.SummaryRows.context;
import static com.dradavik.divorceplanning.activity.SummaryRows.history;
import static com.dradavik.divorceplanning.activity.SummaryRows.process;
import static com.dradavik.divorceplanning.activity.SummaryRows.scenery;
import static com.dradavik.divorceplanning.activity.SummaryRows.swot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import app.database.SwotTable;
import app.divorce.model.AppSettings;
import app.divorce.model.SceneryPreferences;
import com.dradavik.divorceplanning.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Act summary: scenery answers, lawyers, witnesses, targets, processes, SWOT band and balance. */
@RunWith(RobolectricTestRunner.class)
public class PdcaActActivityTest {

    /**
     * Text shown in a field whose table has no rows; the empty-tables test expects it in the ALERT
     * colour for the lawyer, witness and SWOT fields.
     */
    private static final String NONE = "Not registered yet";

    /**
     * setup() takes the activity through create, start and resume, so the returned screen already
     * reflects what the preferences and tables hold at this moment.
     */
    private static PdcaActActivity open() {
        return Robolectric.buildActivity(PdcaActActivity.class).setup().get();
    }

    /**
     * Clicks the label view inside one row of a RecyclerView. findViewHolderForAdapterPosition
     * returns null for a row that is not laid out, which would end the test with a
     * NullPointerException. position is an adapter position, so it follows the list's sort order.
     */
    private static void tapRow(PdcaActActivity activity, int list, int position, int label) {
        RecyclerView rows = activity.findViewById(list);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(label).performClick();
    }

    /**
     * Opens a fresh summary for one strengths/weaknesses mix and returns the band name, with "
     * (alert)" appended when the name is drawn in ALERT, so one string checks both text and
     * colour. The SWOT table is emptied first because one test calls this several times and would
     * otherwise stack rows. For example, band(1, 3) seeds swot(0, 1) and swot(1, 3) and must read
     * "Unfavorable (alert)".
     */
    private static String band(int strengths, int weaknesses) {
        new SwotTable(context()).deleteAll();
        swot(0, strengths);
        swot(1, weaknesses);
        PdcaActActivity activity = open();
        boolean alert = colour(activity, R.id.textSwotName) == ALERT;
        return text(activity, R.id.textSwotName) + (alert ? " (alert)" : "");
    }

    @Test
    public void mainOpensTheSummaryAndItsRowsOpenTheirDetailsReadOnly() {
        new AppSettings(context());
        // With this flag left unset, the main button shows message14 and starts no Act screen, as
        // the second test checks.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("setting_app_questions", true).commit();
        SceneryPreferences scenery = scenery();
        // These four answers give the four situation lines asserted below. Because no disagreement
        // is set, the result stays consensual.
        scenery.question1 = scenery.question2 = scenery.question5 = scenery.question6 = true;
        // Echoed as textBudget1 and used as the start of the balance: 10,000.00 minus the 400.00
        // history entry below gives 9,600.00.
        scenery.value = "10,000.00";
        scenery.save();
        long matt = SummaryRows.lawyer("MATT");
        long foggy = SummaryRows.lawyer("FOGGY");
        process("DIVORCE", 0, 5000, matt);
        process("ALIMONY", 1, 300, foggy);
        long custody = process("CUSTODY", 1, 700, foggy);
        // Only this 400 entry appears as textBudget2. The process amounts 5000, 300 and 700 show
        // in none of the budget fields asserted here.
        history(custody, "P", 400);
        SummaryRows.ally("SISTER");
        SummaryRows.ally("BROTHER");
        SummaryRows.target("KEEP THE HOUSE");
        // Three against one must show as 75.00 % and 25.00 % (3/4 and 1/4) and fall in the
        // Favorable band.
        swot(0, 3);
        swot(1, 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_pdca_action).performClick();
        PdcaActActivity activity = follow(started(main), PdcaActActivity.class);

        // Each selected answer becomes one line that starts with "-" and ends in a newline, the
        // last line included.
        assertEquals("-You have children under age\n-You agree on their custody and support\n"
                + "-You own no property together\n-You have debts together\n", text(activity, R.id.textSituation));
        assertEquals("Consensual divorce", text(activity, R.id.textResult));
        // One lawyer's name, then "+1" for the other lawyer on record. The witness field follows
        // the same pattern, and BROTHER comes before SISTER by name.
        assertEquals("FOGGY\n+1", text(activity, R.id.textDefender));
        assertEquals("BROTHER\n+1", text(activity, R.id.textWitnesses));
        // Both alert texts stay hidden while the tables hold rows; the empty-tables test expects
        // them visible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textAlert1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textAlert2).getVisibility());
        assertEquals("75.00 %", text(activity, R.id.textSwot1));
        assertEquals("25.00 %", text(activity, R.id.textSwot2));
        assertEquals("Favorable", text(activity, R.id.textSwotName));
        assertEquals("10,000.00", text(activity, R.id.textBudget1));
        assertEquals("400.00", text(activity, R.id.textBudget2));
        assertEquals("9,600.00", text(activity, R.id.textBudget3));
        // A positive balance keeps the normal colour; the empty-tables test shows a negative one
        // in ALERT.
        assertNotEquals(ALERT, colour(activity, R.id.textBudget3));

        tapRow(activity, R.id.rvList1, 0, R.id.textTargetName);
        TargetDetailActivity target = follow(started(activity), TargetDetailActivity.class);
        assertEquals("KEEP THE HOUSE", text(target, R.id.editName));
        // A target opened from the summary cannot be edited, and its action button closes the
        // screen without setting a result.
        assertFalse(target.findViewById(R.id.editName).isFocusable());
        target.findViewById(R.id.fabAction1).performClick();
        assertTrue(target.isFinishing());
        assertNull(shadowOf(target).getResultIntent());

        // Processes are listed by name: ALIMONY, CUSTODY, DIVORCE.
        tapRow(activity, R.id.rvList2, 1, R.id.textProcessName);
        // The process detail opened from the summary must be read-only as well.
        ProcessDetailActivity detail = follow(started(activity), ProcessDetailActivity.class);
        assertEquals("CUSTODY", text(detail, R.id.editName));
        assertFalse(detail.findViewById(R.id.editName).isFocusable());
    }

    @Test
    public void actWaitsForTheSceneryAnswersAndEmptyTablesShowTheAlerts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_pdca_action).performClick();
        // Without the scenery answers, the button only shows message14.
        assertEquals(context().getString(R.string.message14), ShadowToast.getTextOfLatestToast());
        // Started intents that carry no component are skipped, so the null check fails only if an
        // explicit screen was launched.
        Intent started = shadowOf(main).getNextStartedActivity();
        while (started != null && started.getComponent() == null) started = shadowOf(main).getNextStartedActivity();
        assertNull(started);

        // Opening directly skips MainActivity's check. With no scenery value saved, the 500 given
        // here comes back as -500.00 in the balance.
        action(500, 1);
        PdcaActActivity activity = open();
        // Lawyers, witnesses and SWOT rows are all empty here, so each of these fields shows NONE
        // in ALERT.
        for (int id : new int[]{R.id.textDefender, R.id.textWitnesses, R.id.textSwotName}) {
            assertEquals(NONE, text(activity, id));
            assertEquals(ALERT, colour(activity, id));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textAlert1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textAlert2).getVisibility());
        // With no SWOT rows, the share reads 0.00 %.
        assertEquals("0.00 %", text(activity, R.id.textSwot1));
        assertEquals("-500.00", text(activity, R.id.textBudget3));
        assertEquals(ALERT, colour(activity, R.id.textBudget3));
    }

    @Test
    public void eachDisagreementOrAHostileSpouseMakesTheDivorceLitigious() {
        // With the default answers, the three "no" lines appear and the divorce is consensual.
        PdcaActActivity calm = open();
        assertEquals("-You have no children under age\n-You own no property together\n-You have no debts together\n",
                text(calm, R.id.textSituation));
        assertEquals("Consensual divorce", text(calm, R.id.textResult));

        // The same preferences object is changed and saved between cases, so earlier answers stay
        // set unless they are cleared explicitly.
        SceneryPreferences scenery = scenery();
        scenery.question3 = true;
        scenery.save();
        PdcaActActivity property = open();
        assertTrue(text(property, R.id.textSituation).contains("-You do not agree on how to divide the property\n"));
        assertEquals("Litigious divorce", text(property, R.id.textResult));

        scenery.question3 = false;
        // Three spouse traits alone keep the result consensual.
        scenery.opponent1 = scenery.opponent2 = scenery.opponent3 = true;
        scenery.save();
        assertEquals("Consensual divorce", text(open(), R.id.textResult));

        // Adding the fourth trait to the three still set tips the result to litigious and appends
        // the personality line.
        scenery.opponent4 = true;
        scenery.save();
        PdcaActActivity hostile = open();
        assertTrue(text(hostile, R.id.textSituation).endsWith("-Your spouse's personality points to a litigious divorce\n"));
        assertEquals("Litigious divorce", text(hostile, R.id.textResult));

        scenery.opponent4 = false;
        // opponent4 is cleared but traits 1 to 3 stay set, which alone were consensual. other26
        // then adds the violence line and makes the divorce litigious.
        scenery.other26 = true;
        scenery.save();
        PdcaActActivity violent = open();
        assertTrue(text(violent, R.id.textSituation).endsWith("-Your spouse has been reported for violence\n"));
        assertEquals("Litigious divorce", text(violent, R.id.textResult));
    }

    @Test
    public void theSwotScoreFallsIntoItsBandAndBelowMinusThirtyIsMarked() {
        // Alert marks start at Unfavorable; Balanced and the favorable bands are drawn in the
        // normal colour.
        assertEquals("Very favorable", band(3, 0));
        assertEquals("Balanced", band(1, 1));
        assertEquals("Unfavorable (alert)", band(1, 3));
        assertEquals("Very unfavorable (alert)", band(0, 3));
        // Scores between the whole numbers of the bands: 30.77 and -30.77.
        assertEquals("Favorable", band(15, 11));
        assertEquals("Unfavorable (alert)", band(11, 15));
    }

    @Test
    public void oneNameShowsAloneAndWithoutProcessesTheFirstLawyerLeads() {
        // With no processes on record, a single lawyer or witness shows alone, without a "+n"
        // line.
        SummaryRows.lawyer("MATT");
        SummaryRows.ally("SISTER");
        PdcaActActivity single = open();
        assertEquals("MATT", text(single, R.id.textDefender));
        assertEquals("SISTER", text(single, R.id.textWitnesses));

        SummaryRows.lawyer("FOGGY");
        SummaryRows.lawyer("KAREN");
        // Of MATT, FOGGY and KAREN, the field shows FOGGY, first by name, and counts the other
        // two.
        assertEquals("FOGGY\n+2", text(open(), R.id.textDefender));
    }
}
