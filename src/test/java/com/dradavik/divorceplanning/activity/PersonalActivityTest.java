/*
 * Checks PersonalActivity, which turns the saved scenery answers into a list of SWOT
 * recommendations, a LinearMeterView split by group and a spouse personality section, and which
 * can copy its recommendations into the SWOT table. Tests read the container's direct TextViews in
 * order and read the meter's limits array by reflection. The add action is driven through
 * onOptionsItemSelected and the confirmation dialog it shows, and table rows are read back with
 * SwotTable.loadItems.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.follow;
import static com.dradavik.divorceplanning.activity.Screens.started;
import static com.dradavik.divorceplanning.activity.SummaryRows.ALERT;
import static com.dradavik.divorceplanning.activity.SummaryRows.context;
import static com.dradavik.divorceplanning.activity.SummaryRows.scenery;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.database.SwotTable;
import app.divorce.model.DetailRecord;
import app.divorce.model.SceneryPreferences;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.util.LinearMeterView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The SWOT graphic and recommendations built from the scenery answers, and adding them to TBANSWOT. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private static PersonalActivity open() {
        return Robolectric.buildActivity(PersonalActivity.class).setup().get();
    }

    /** The texts of the container's own TextViews, top to bottom. */
    private static List<TextView> lines(PersonalActivity activity) {
        // Only direct children are inspected; TextViews nested inside another ViewGroup are not
        // collected.
        List<TextView> lines = new ArrayList<>();
        ViewGroup container = activity.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) lines.add((TextView) child);
        }
        return lines;
    }

    private static List<String> texts(PersonalActivity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView line : lines(activity)) texts.add(line.getText().toString());
        return texts;
    }

    /**
     * getDeclaredField throws if the field is renamed, and the callers' throws Exception turns
     * that into a test failure. setAccessible lets the field be read from outside LinearMeterView.
     */
    private static int[] limits(PersonalActivity activity) throws Exception {
        Field field = LinearMeterView.class.getDeclaredField("limits");
        field.setAccessible(true);
        return (int[]) field.get(activity.findViewById(R.id.linearMeter));
    }

    private static Dialog addToSwot(PersonalActivity activity) {
        // The menu item goes straight to the handler, which must report it handled by returning
        // true and must leave a dialog showing.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.itemAddSwot)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static List<DetailRecord> swotRows() {
        SwotTable table = new SwotTable(context());
        // loadItems runs first so that items holds the table's current rows.
        table.loadItems();
        @SuppressWarnings("unchecked") List<DetailRecord> rows = table.items;
        return rows;
    }

    @Test
    public void structureOpensTheGraphicAndItsRecommendationsGoIntoTheSwotTable() throws Exception {
        // Default scenery: sex 0, income 0 and stable; the spouse has no income.
        StructureActivity structure = Robolectric.buildActivity(StructureActivity.class).setup().get();
        // The first structure option opens the graphic screen.
        structure.findViewById(R.id.bt_structure_option1).performClick();
        PersonalActivity activity = follow(started(structure), PersonalActivity.class);

        List<String> texts = texts(activity);
        // Index 3 is the line under "-Income of your own", which is that item's explanation.
        assertEquals("Your own income lets you pay a lawyer and keep your home during the process.", texts.get(3));
        // Walking backwards removes every line that follows a "-" item, leaving only headings and
        // items; going backwards keeps the indices not yet visited stable. For example, index 3 is
        // removed because index 2 starts with "-".
        for (int i = texts.size() - 1; i > 0; i--) if (texts.get(i - 1).startsWith("-")) texts.remove(i);
        assertEquals(List.of("SWOT recommendations", "Strengths", "-Income of your own", "-Stable income",
                "Opportunities", "-Your spouse has no income", "Weaknesses", "-Gender and custody",
                "Threats", "-Business in the division"), texts);
        // Two strengths and one item in each other group make five items, so the shares are 2/5 =
        // 40 and 1/5 = 20 for each of the rest.
        assertArrayEquals(new int[]{40, 20, 20, 20}, limits(activity));

        // OK writes the rows and closes the screen.
        addToSwot(activity).findViewById(R.id.textDialogOk).performClick();
        assertTrue(activity.isFinishing());
        List<DetailRecord> rows = swotRows();
        assertEquals(5, rows.size());
        DetailRecord first = rows.get(0);
        // The first row read back is the threat, kind 3, with its name in upper case.
        assertEquals("BUSINESS IN THE DIVISION", first.name);
        assertEquals(3, first.kind);
        assertEquals(0, first.flag);
        assertTrue(first.label.startsWith("A BUSINESS MAY ENTER"));
        int[] kinds = new int[4];
        // Counting rows by kind gives two of kind 0 and one each of kinds 1 to 3, one row per
        // listed item.
        for (DetailRecord row : rows) kinds[row.kind]++;
        assertArrayEquals(new int[]{2, 1, 1, 1}, kinds);
    }

    @Test
    public void addingSkipsNamesAlreadyThereAndCancelWritesNothing() {
        SwotTable table = new SwotTable(context());
        DetailRecord own = new DetailRecord();
        // Despite the lower case and surrounding spaces, this row still matches "Stable income",
        // as the row counts below show.
        own.name = " stable income ";
        own.label = "MINE";
        table.swot = own;
        table.insert();

        PersonalActivity activity = open();
        Dialog dialog = addToSwot(activity);
        // Cancel closes the dialog, leaves the screen open and writes nothing.
        dialog.findViewById(R.id.textDialogCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(1, swotRows().size());

        // Four of the five recommendations are added and stable income is skipped, so 1 + 4 = 5
        // rows.
        addToSwot(activity).findViewById(R.id.textDialogOk).performClick();
        assertEquals(5, swotRows().size());
        // A second add finds every name and writes nothing more.
        addToSwot(open()).findViewById(R.id.textDialogOk).performClick();
        List<DetailRecord> rows = swotRows();
        assertEquals(5, rows.size());
        // The row that was already there keeps its spaces, lower case and label, so a match is not
        // overwritten.
        assertEquals(" stable income ", rows.get(0).name);
        assertEquals("MINE", rows.get(0).label);
    }

    @Test
    public void meterSharesAddUpToAHundredAndTheSpousesPersonalityIsListed() throws Exception {
        // Same sex, no income: 1 weakness (33 %) and 2 opportunities (66 %); the rest goes to the first.
        SceneryPreferences scenery = scenery();
        scenery.sex2 = scenery.sex1;
        // Income "4" on both sides counts as no income, per the comment above.
        scenery.income1 = scenery.income2 = "4";
        scenery.opponent1 = scenery.opponent3 = scenery.opponent5 = true;
        scenery.save();
        PersonalActivity activity = open();
        // One weakness and two opportunities give 33 and 66. The missing 1 goes to the first
        // non-zero share, making 34, so the four slots total 100. This also shows slot 1 holds
        // weaknesses and slot 2 opportunities.
        assertArrayEquals(new int[]{0, 34, 66, 0}, limits(activity));
        List<String> texts = texts(activity);
        // The three traits follow the heading and end the list.
        int heading = texts.indexOf("Personality of your spouse");
        assertEquals(List.of("Aggressive", "Vindictive", "Dishonest"), texts.subList(heading + 1, texts.size()));

        // Four traits add the attention line in the alert colour.
        scenery.opponent2 = true;
        scenery.save();
        // A new instance is built because the earlier one was set up before the change.
        List<TextView> lines = lines(open());
        TextView last = lines.get(lines.size() - 1);
        assertEquals(context().getString(R.string.personality_attention), last.getText().toString());
        // The attention line's current text colour must equal ALERT exactly.
        assertEquals(ALERT, last.getCurrentTextColor());

        // No traits, no heading.
        scenery.opponent1 = scenery.opponent2 = scenery.opponent3 = scenery.opponent5 = false;
        scenery.save();
        // Clearing all four traits removes the heading along with the trait lines.
        assertFalse(texts(open()).contains("Personality of your spouse"));
    }
}
