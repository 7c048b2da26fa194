/*
 * Rows are seeded straight through the table classes, and the screens are started with
 * Robolectric. Each started intent and result is passed between screens by hand through the
 * Screens helpers, so a test decides when a list or the totals screen learns of a change. listJob
 * and rulesHold hold the steps shared by the income, debit and patrimony screens and are called
 * once per screen with its own table. Amounts are shown with thousands separators and two
 * decimals, as in "1,500.25".
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.comeBack;
import static com.dradavik.divorceplanning.activity.Screens.confirm;
import static com.dradavik.divorceplanning.activity.Screens.laidOut;
import static com.dradavik.divorceplanning.activity.Screens.open;
import static com.dradavik.divorceplanning.activity.Screens.returnTo;
import static com.dradavik.divorceplanning.activity.Screens.started;
import static com.dradavik.divorceplanning.activity.Screens.text;
import static com.dradavik.divorceplanning.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.database.BaseTable;
import app.database.DebitTable;
import app.database.IncomeTable;
import app.database.PatrimonyTable;
import app.divorce.model.GoalRecord;
import app.divorce.model.NoteRecord;
import app.divorce.model.TaskRecord;
import com.dradavik.divorceplanning.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The financial screens as a user runs them: the totals screen, and the income, debit and
 * patrimony lists with their detail forms (create, update, delete after the confirmation dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceScreensTest {

    /**
     * Shared by the seeding helpers and the table objects the tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the detail screen that list started, lets act work on it, and hands its result back. */
    private static Activity detail(Activity list, String operation, java.util.function.Consumer<Activity> act) {
        // Takes the intent the list last started; its operation extra tells create, update and
        // delete apart.
        Intent intent = started(list);
        assertEquals(operation, intent.getStringExtra("OPERATION"));
        Activity detail = open(intent);
        act.accept(detail);
        // Every action passed in must finish the form with NOTIFYCHANGE set to true.
        assertTrue(detail.isFinishing());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("NOTIFYCHANGE", false));
        // Hands the form's result back so the list's rows are current before the caller reads
        // them.
        returnTo(list, intent, detail);
        return detail;
    }

    private static void fill(Activity detail, String name, String description, String value) {
        type(detail, R.id.editName, name);
        type(detail, R.id.editDescription, description);
        type(detail, R.id.editValue, value);
    }

    private static void save(Activity detail) {
        detail.findViewById(R.id.fabAction1).performClick();
    }

    /**
     * A delete is a save on a form in "D" mode followed by confirming the dialog.
     */
    private static void confirmDelete(Activity detail) {
        save(detail);
        confirm();
    }

    private static RecyclerView list(Activity activity) {
        // The recycler goes through laidOut before its children are read by index.
        return laidOut(activity.findViewById(R.id.rvList));
    }

    /** Name and value text of every shown row. */
    private static List<String> rows(Activity activity) {
        RecyclerView rv = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Name and value joined by one space, for example "CAR 900.00".
            rows.add(((TextView) row.findViewById(R.id.textName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.textValue)).getText());
        }
        return rows;
    }

    private static void tap(Activity activity, int position, int viewId) {
        // position counts laid-out children in shown order, not record ids.
        list(activity).getChildAt(position).findViewById(viewId).performClick();
    }

    /**
     * Returns the id the table reports after the insert; the seeded records keep it so they can
     * later be passed as MODE for update or delete.
     */
    private static long insert(BaseTable table) {
        table.insert();
        return table.getRowId();
    }

    private NoteRecord addIncome(String name, double amount) {
        IncomeTable table = new IncomeTable(context);
        table.income = new NoteRecord();
        // Income keeps the name in title and the description in body.
        table.income.title = name;
        table.income.body = "";
        table.income.amount = amount;
        table.income.id = insert(table);
        return table.income;
    }

    private GoalRecord addDebit(String name, double amount) {
        DebitTable table = new DebitTable(context);
        table.debit = new GoalRecord();
        table.debit.name = name;
        table.debit.description = "";
        table.debit.amount = amount;
        table.debit.id = insert(table);
        return table.debit;
    }

    private TaskRecord addPatrimony(String name, double amount) {
        PatrimonyTable table = new PatrimonyTable(context);
        table.patrimony = new TaskRecord();
        // Patrimony reverses the fields of the income record: the name goes in body and the
        // description in title.
        table.patrimony.body = name;
        table.patrimony.title = "";
        table.patrimony.amount = amount;
        table.patrimony.id = insert(table);
        return table.patrimony;
    }

    /**
     * Create, update and delete through a list screen and its detail form; each change shows in
     * the list at once, and leaving the list reports the change to its caller.
     */
    private void listJob(Class<? extends Activity> listType, BaseTable table) {
        Activity list = open(listType, new Intent(context, listType));
        // Each caller seeds one row, CAR worth 900, before calling.
        assertEquals(List.of("CAR 900.00"), rows(list));

        list.findViewById(R.id.fabCreate).performClick();
        detail(list, "C", d -> {
            // The value is typed with a grouping comma and shown back the same way.
            fill(d, "HOUSE", "city flat", "1,500.25");
            save(d);
        });
        // Rows are listed in name order, so HOUSE comes after CAR.
        assertEquals(List.of("CAR 900.00", "HOUSE 1,500.25"), rows(list));

        tap(list, 1, R.id.textName);
        detail(list, "U", d -> {
            // The description typed as "city flat" was stored upper-cased.
            assertEquals("CITY FLAT", text(d, R.id.editDescription));
            ((EditText) d.findViewById(R.id.editName)).setText("BOAT");
            save(d);
        });
        // Renaming HOUSE to BOAT moves it to the top, so position 1 is now CAR.
        assertEquals(List.of("BOAT 1,500.25", "CAR 900.00"), rows(list));

        // Deleting CAR leaves only BOAT, both on screen and in storage.
        tap(list, 1, R.id.imageDelete);
        detail(list, "D", FinanceScreensTest::confirmDelete);
        assertEquals(List.of("BOAT 1,500.25"), rows(list));
        assertEquals(1, table.rowCount());

        // The home button closes the list; because rows changed it answers RESULT_OK with
        // NOTIFYCHANGE.
        list.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("NOTIFYCHANGE", false));
    }

    @Test
    public void incomeListCreatesUpdatesAndDeletesThroughItsDetail() {
        addIncome("CAR", 900);
        listJob(IncomeActivity.class, new IncomeTable(context));
    }

    @Test
    public void debitListCreatesUpdatesAndDeletesThroughItsDetail() {
        addDebit("CAR", 900);
        listJob(DebitsActivity.class, new DebitTable(context));
    }

    @Test
    public void patrimonyListCreatesUpdatesAndDeletesThroughItsDetail() {
        addPatrimony("CAR", 900);
        listJob(PatrimonyActivity.class, new PatrimonyTable(context));
    }

    @Test
    public void financialTotalsAreRecomputedWhenAListReturnsWithChanges() throws Exception {
        addIncome("SALARY", 3500.01);
        addDebit("RENT", 1200);
        // Seeded totals: income 3,500.01, debits 1200 + 300.5 = 1,500.50, patrimony 165,000.10.
        addDebit("CAR", 300.5);
        addPatrimony("HOUSE", 165000.1);
        ActivityController<FinancialActivity> controller =
                Robolectric.buildActivity(FinancialActivity.class, new Intent(context, FinancialActivity.class)).setup();
        FinancialActivity financial = controller.get();
        assertEquals("3,500.01", text(financial, R.id.textCreditTotal));
        assertEquals("1,500.50", text(financial, R.id.textDebitTotal));
        assertEquals("165,000.10", text(financial, R.id.textAssetTotal));

        int[] fabs = {R.id.fab_Credits, R.id.fab_Debits, R.id.fab_Assets};
        Class<?>[] screens = {IncomeActivity.class, DebitsActivity.class, PatrimonyActivity.class};
        for (int i = 0; i < 3; i++) {
            financial.findViewById(fabs[i]).performClick();
            // The second tap must not start a second screen: once the first intent is taken, none
            // is left.
            financial.findViewById(fabs[i]).performClick();
            Intent intent = shadowOf(financial).peekNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity list = open(started(financial));
            assertNull(started(financial));
            list.findViewById(R.id.fabCreate).performClick();
            detail(list, "C", d -> {
                // Each pass adds one row worth 100.00 to a list and then leaves that list through
                // home.
                fill(d, "NEW", "", "100.00");
                save(d);
            });
            list.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
            // The list's result goes back to the totals screen, and comeBack is applied to the
            // controller before the next button is tried.
            returnTo(financial, intent, list);
            comeBack(controller);
        }
        // Each total grew by exactly 100: 3,600.01, 1,600.50 and 165,100.10.
        assertEquals("3,600.01", text(financial, R.id.textCreditTotal));
        assertEquals("1,600.50", text(financial, R.id.textDebitTotal));
        assertEquals("165,100.10", text(financial, R.id.textAssetTotal));
    }

    private <T extends Activity> T openDetail(Class<T> type, String operation, java.io.Serializable record) {
        Intent intent = new Intent(context, type).putExtra("OPERATION", operation);
        // MODE is left out when record is null, which is how an update without a record is tested.
        return open(type, record == null ? intent : intent.putExtra("MODE", record));
    }

    /**
     * Each failed rule of a detail form shows its message, keeps the form open and writes
     * nothing; in update mode the record's own name is no duplicate.
     */
    private void rulesHold(Class<? extends Activity> type, BaseTable table, java.util.function.DoubleSupplier sum,
            java.io.Serializable car) {
        Activity detail = openDetail(type, "C", null);
        // Cases and messages pair by index: an empty name gives message3, " car " matches CAR
        // after trim and upper case and gives message4, and both an empty value and 0.00 give
        // message12.
        String[][] cases = {{"", "1.00"}, {" car ", "1.00"}, {"HOUSE", ""}, {"HOUSE", "0.00"}};
        int[] messages = {R.string.message3, R.string.message4, R.string.message12, R.string.message12};
        for (int i = 0; i < cases.length; i++) {
            // Reset so the latest toast comes from this case alone.
            ShadowToast.reset();
            fill(detail, cases[i][0], "", cases[i][1]);
            save(detail);
            // The assertion message names the screen and case index to show which rule failed.
            assertEquals(type.getSimpleName() + " " + i, context.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            assertFalse(detail.isFinishing());
        }
        // Only the seeded CAR row exists after all the refusals.
        assertEquals(1, table.rowCount());

        // Updating CAR keeps its own name, which must not count as a duplicate; the sum then
        // equals the new 950 because CAR is the only row.
        Activity update = openDetail(type, "U", car);
        assertEquals("CAR", text(update, R.id.editName));
        ((EditText) update.findViewById(R.id.editValue)).setText("950.00");
        save(update);
        assertTrue(update.isFinishing());
        assertEquals(950.0, sum.getAsDouble(), 0.001);
    }

    @Test
    public void detailFormsRejectEmptyOrDuplicateNamesAndValuesNotAboveZero() {
        IncomeTable income = new IncomeTable(context);
        // The argument addIncome runs before rulesHold, so the CAR row exists when the form opens;
        // each screen has its own table and sum.
        rulesHold(IncomeDetailActivity.class, income, income::sumIncome, addIncome("CAR", 900));
        DebitTable debits = new DebitTable(context);
        rulesHold(DebitsDetailActivity.class, debits, debits::sumDebits, addDebit("CAR", 900));
        PatrimonyTable patrimony = new PatrimonyTable(context);
        rulesHold(PatrimonyDetailActivity.class, patrimony, patrimony::getTotalValue, addPatrimony("CAR", 900));
    }

    /**
     * Cancelling the delete dialog deletes nothing, an update or delete without its record closes
     * the form, and a list left without changes reports none.
     */
    @Test
    public void cancelledOrIncompleteOperationsChangeNothing() {
        java.io.Serializable[] records = {addIncome("CAR", 900), addDebit("CAR", 900), addPatrimony("CAR", 900)};
        Class<?>[] details = {IncomeDetailActivity.class, DebitsDetailActivity.class, PatrimonyDetailActivity.class};
        Class<?>[] lists = {IncomeActivity.class, DebitsActivity.class, PatrimonyActivity.class};
        BaseTable[] tables = {new IncomeTable(context), new DebitTable(context), new PatrimonyTable(context)};
        for (int i = 0; i < 3; i++) {
            Activity detail = openDetail(details[i].asSubclass(Activity.class), "D", records[i]);
            // In delete mode the save opens the confirmation dialog; Cancel keeps the form open
            // and the row in place.
            save(detail);
            ShadowDialog.getLatestDialog().findViewById(R.id.textDialogCancel).performClick();
            assertFalse(detail.isFinishing());
            assertEquals(1, tables[i].rowCount());

            // An update with no MODE record closes the form at once.
            assertTrue(openDetail(details[i].asSubclass(Activity.class), "U", null).isFinishing());

            Activity list = open(lists[i].asSubclass(Activity.class), new Intent(context, lists[i]));
            list.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
            assertTrue(list.isFinishing());
            // A list left without any change answers RESULT_CANCELED.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        }
    }
}
