/*
 * Runs the SWOT list and detail screens with Robolectric and passes intents and results between
 * them by hand. next takes the intent the list started, detail opens the form with it, and
 * receiveResult hands the form's result back so the list reloads. Rows are seeded straight through
 * SwotTable and read back with raw SQL on TBANSWOT, so each test compares what a screen shows with
 * what was stored. Type numbers 1, 2 and 3 appear in the list as Weaknesses, Opportunities and
 * Threats.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.ProcessScreensTest.next;
import static com.dradavik.divorceplanning.activity.ProcessScreensTest.query;
import static com.dradavik.divorceplanning.activity.ProcessScreensTest.row;
import static com.dradavik.divorceplanning.activity.Screens.idle;
import static com.dradavik.divorceplanning.activity.Screens.messageId;
import static com.dradavik.divorceplanning.activity.Screens.openIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dradavik.divorceplanning.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.SwotTable;
import app.divorce.model.DetailRecord;

@RunWith(RobolectricTestRunner.class)
public class AnalyzeSwotScreensTest {

    /**
     * Rule taken from ProcessScreensTest and applied to every test here; the spinner selections
     * below are made under it.
     */
    @Rule
    public final TestRule spinners = ProcessScreensTest.realSpinners();

    /**
     * Inserts a row without any screen so a test can start from known rows; the description is
     * derived from the name, and kind is the type number the list turns into a label.
     */
    static void addSwot(String name, int kind) {
        DetailRecord swot = new DetailRecord();
        swot.name = name;
        swot.label = name + " description";
        swot.kind = kind;
        SwotTable table = new SwotTable(RuntimeEnvironment.getApplication());
        table.setSwot(swot);
        table.insert();
    }

    /**
     * Starts the form with either an intent a list started or one built by hand.
     */
    static Activity detail(Intent intent) {
        return openIdle(AnalyzeSwotDetailActivity.class, intent);
    }

    static void fill(Activity form, String name, String description) {
        ((EditText) form.findViewById(R.id.editName)).setText(name);
        ((EditText) form.findViewById(R.id.editDescription)).setText(description);
    }

    /**
     * Text of one view inside the row at index in the list.
     */
    static String shown(Activity list, int index, int id) {
        return ((TextView) row(list, index, id)).getText().toString();
    }

    /**
     * Counts every item the adapter holds, so rows removed by a filter are not counted.
     */
    static int count(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount();
    }

    @Test
    public void swotRowIsCreatedWithItsTypeAndListed() {
        // setup takes the list through its lifecycle up to resumed before the first click.
        AnalyzeSwotActivity list = Robolectric.buildActivity(AnalyzeSwotActivity.class).setup().get();
        list.findViewById(R.id.fabCreate).performClick();
        // The form is not started automatically; the started intent is taken and checked for
        // operation "C".
        Intent started = next(list);
        assertEquals("C", started.getStringExtra("OPERATION"));
        Activity form = detail(started);
        fill(form, "Good lawyer", "A lawyer I trust");
        ((Spinner) form.findViewById(R.id.spinnerType)).setSelection(2);
        // Lets the main looper deliver the spinner selection before the save reads it.
        idle();
        form.findViewById(R.id.fabAction1).performClick();
        // Saving only sets RESULT_OK on the form; the list hears of it later through
        // receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The column reads below make no move call, so query must return the cursor already on its
        // first row.
        Cursor row = query("SELECT * FROM TBANSWOT");
        assertEquals(1, row.getCount());
        // Name and description are stored upper-cased, and the type is stored as the spinner
        // position 2.
        assertEquals("GOOD LAWYER", row.getString(row.getColumnIndex("TBANSWOT_NAME")));
        assertEquals("A LAWYER I TRUST", row.getString(row.getColumnIndex("TBANSWOT_DESCRIPTION")));
        assertEquals(2, row.getInt(row.getColumnIndex("TBANSWOT_TYPE")));

        // Once the result is handed back, the list shows the new row, with type 2 labelled
        // Opportunities.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("GOOD LAWYER", shown(list, 0, R.id.textName));
        assertEquals("Opportunities", shown(list, 0, R.id.textType));
    }

    @Test
    public void swotRowIsUpdatedAndDeleted() {
        // Seeded as type 1, so the form opens with that type until it is changed to 3.
        addSwot("DEBTS", 1);
        AnalyzeSwotActivity list = Robolectric.buildActivity(AnalyzeSwotActivity.class).setup().get();
        row(list, 0, R.id.textName).performClick();
        Intent started = next(list);
        assertEquals("U", started.getStringExtra("OPERATION"));
        Activity form = detail(started);
        assertEquals("DEBTS", ((EditText) form.findViewById(R.id.editName)).getText().toString());
        ((EditText) form.findViewById(R.id.editDescription)).setText("Shared debts");
        ((Spinner) form.findViewById(R.id.spinnerType)).setSelection(3);
        idle();
        // The update rewrites the single row in place: the name stays, and the description is
        // upper-cased like on create.
        form.findViewById(R.id.fabAction1).performClick();
        Cursor row = query("SELECT * FROM TBANSWOT");
        assertEquals(1, row.getCount());
        assertEquals("DEBTS", row.getString(row.getColumnIndex("TBANSWOT_NAME")));
        assertEquals("SHARED DEBTS", row.getString(row.getColumnIndex("TBANSWOT_DESCRIPTION")));
        assertEquals(3, row.getInt(row.getColumnIndex("TBANSWOT_TYPE")));
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("Threats", shown(list, 0, R.id.textType));

        // The delete icon opens the same form in operation "D"; saving there opens a confirmation,
        // and only the dialog's OK removes the row.
        row(list, 0, R.id.imageDelete).performClick();
        started = next(list);
        assertEquals("D", started.getStringExtra("OPERATION"));
        form = detail(started);
        form.findViewById(R.id.fabAction1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDialogOk).performClick();
        assertEquals(0, query("SELECT * FROM TBANSWOT").getCount());
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // After the result is handed back, the list holds no rows.
        assertEquals(0, count(list));
    }

    /**
     * Opens the filter dialog through the options menu, checks one radio button and presses OK or
     * Cancel; either button must close the dialog.
     */
    static void filter(AnalyzeSwotActivity list, int option, int button) {
        list.onOptionsItemSelected(new RoboMenuItem(R.id.itemFilter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(option)).setChecked(true);
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterShowsOneTypeAndItsRowsOpenThemselves() {
        // Types 0, 1, 1 and 3, so two rows share type 1 and none has type 2.
        addSwot("ALLY", 0);
        addSwot("DEBTS", 1);
        addSwot("LOANS", 1);
        addSwot("RISK", 3);
        AnalyzeSwotActivity list = Robolectric.buildActivity(AnalyzeSwotActivity.class).setup().get();
        assertEquals(4, count(list));

        // rdbStatus2 keeps the two type 1 rows; LOANS is second and is labelled Weaknesses.
        filter(list, R.id.rdbStatus2, R.id.textDialogOk);
        assertEquals(2, count(list));
        assertEquals("LOANS", shown(list, 1, R.id.textName));
        assertEquals("Weaknesses", shown(list, 1, R.id.textType));
        // A tap on a filtered row opens that row: its DetailRecord travels in the MODE extra.
        row(list, 1, R.id.textName).performClick();
        assertEquals("LOANS", ((DetailRecord) next(list).getSerializableExtra("MODE")).name);

        // Cancel leaves the earlier filter in force, so two rows remain.
        filter(list, R.id.rdbStatus3, R.id.textDialogCancel);
        assertEquals(2, count(list));
        // With rdbStatus3 applied, no seeded row matches and the list is empty; rdbAll brings back
        // all four.
        filter(list, R.id.rdbStatus3, R.id.textDialogOk);
        assertEquals(0, count(list));
        filter(list, R.id.rdbAll, R.id.textDialogOk);
        assertEquals(4, count(list));
    }

    @Test
    public void swotFormRulesShowTheirMessageAndWriteNothing() {
        // Seeded so that the spaced lower-case " debts " below counts as a duplicate.
        addSwot("DEBTS", 1);
        // Opened by hand in create mode, with no list behind it.
        Activity form = detail(new Intent(RuntimeEnvironment.getApplication(), AnalyzeSwotDetailActivity.class)
                .putExtra("OPERATION", "C"));
        // Each case holds name, description and message code: an empty name gives 3, " debts "
        // matches DEBTS after trim and upper case and gives 4, and an empty description gives 10.
        String[][] cases = {{"", "x", "3"}, {" debts ", "x", "4"}, {"Loans", "", "10"}};
        for (String[] c : cases) {
            fill(form, c[0], c[1]);
            form.findViewById(R.id.fabAction1).performClick();
            // messageId maps the code to the string expected in the latest toast.
            assertEquals(form.getString(messageId(c[2])), ShadowToast.getTextOfLatestToast());
        }
        // None of the refusals closes the form, and the table still holds only the seeded row.
        assertFalse(form.isFinishing());
        assertEquals(1, query("SELECT * FROM TBANSWOT").getCount());
    }
}
