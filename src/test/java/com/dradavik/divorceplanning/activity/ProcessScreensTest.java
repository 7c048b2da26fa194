/*
 * Drives the process screens end to end. ProcessActivity lists TBPROCES rows and starts
 * ProcessDetailActivity with an OPERATION extra of C, U or D. That screen's tabs hold
 * ProcessFragment, TypeFragment and HistoricListFragment, and the history list starts
 * HistoricDetailActivity for TBHISTOR rows. Helpers seed rows straight through the table classes
 * and check writes with raw SQL through query. Robolectric records a started intent without
 * launching it, so each test builds the next screen from that intent and passes the finished
 * screen's result back with receiveResult before checking the refreshed list.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.idle;
import static com.dradavik.divorceplanning.activity.Screens.messageId;
import static com.dradavik.divorceplanning.activity.Screens.openIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dradavik.divorceplanning.R;
import com.google.android.material.tabs.TabLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.HistoryTable;
import app.database.LawyerTable;
import app.database.ProcessTable;
import app.divorce.model.AppointmentRecord;
import app.divorce.model.ClientRecord;
import app.divorce.model.SurveyRecord;
import app.listing.HistoricListFragment;
import app.listing.ProcessFragment;
import app.listing.TypeFragment;

/**
 * Each test starts from an empty database, since Robolectric gives every test a new application.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessScreensTest {

    /**
     * Applied around every test, so spinner selection behaves as on a device for the whole test
     * body.
     */
    @Rule
    public final TestRule spinners = realSpinners();

    /** Spinners pick as on a device (on layout; none on an empty list), not at once on setSelection. */
    static TestRule realSpinners() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // Set before each test body runs, so every activity the test builds sees it.
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
            }

            @Override
            protected void after() {
                // Cleared afterwards so the setting does not carry over into other test classes in
                // the same JVM.
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        };
    }

    /**
     * Inserts a lawyer with every text field filled, using empty strings where the test needs
     * nothing, and returns the new row id read from the table after insert. The last name is the
     * first name plus "-doc", for example "ANNA-doc".
     */
    static long addLawyer(String name) {
        ClientRecord lawyer = new ClientRecord();
        lawyer.firstName = name;
        lawyer.lastName = name + "-doc";
        lawyer.email = "";
        lawyer.phone = "";
        lawyer.address = "";
        lawyer.note = "";
        LawyerTable table = new LawyerTable(RuntimeEnvironment.getApplication());
        table.setLawyer(lawyer);
        table.insert();
        return table.getRowId();
    }

    /**
     * Inserts a process and returns its row id. The lawyer id goes into updatedTime, and the
     * update test reads the same id back from TBPROCES_ID_LAWYER.
     */
    static long addProcess(String name, long lawyerId) {
        SurveyRecord process = new SurveyRecord();
        process.title = name;
        process.code = name + " description";
        process.label = "";
        process.updatedTime = lawyerId;
        process.note = "";
        process.remark = "";
        ProcessTable table = new ProcessTable(RuntimeEnvironment.getApplication());
        table.setProcess(process);
        table.insert();
        return table.getRowId();
    }

    /**
     * Inserts one history row for processId, which is held in created. description carries the
     * date as year-month-day, which the update test expects the form to show as 01/03/2024.
     */
    static void addHistory(long processId, String name) {
        AppointmentRecord history = new AppointmentRecord();
        history.created = processId;
        history.title = name;
        history.location = name + " description";
        history.description = "2024-03-01";
        history.category = "P";
        HistoryTable table = new HistoryTable(RuntimeEnvironment.getApplication());
        table.setHistory(history);
        table.insert();
    }

    /** A view of the list's row at index, after laying the list out. */
    static View row(Activity list, int index, int id) {
        return row(list.getWindow().getDecorView(), index, id);
    }

    /**
     * idle runs posted work first so the adapter holds its data. Measure and layout in a fixed
     * 1000 by 1000 box then turn the rows into child views. getChildAt counts laid-out children,
     * so index matches the adapter position only while the list is unscrolled, and a missing row
     * gives a NullPointerException.
     */
    static View row(View root, int index, int id) {
        idle();
        RecyclerView rv = root.findViewById(R.id.rvList);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv.getChildAt(index).findViewById(id);
    }

    /**
     * Runs raw SQL through ProcessTable's stored query and moves to the first row so getters read
     * it directly. On an empty result moveToFirst returns false, so callers use only getCount when
     * no row is expected.
     */
    static Cursor query(String sql) {
        ProcessTable table = new ProcessTable(RuntimeEnvironment.getApplication());
        table.sqlText = sql;
        Cursor cursor = table.runStoredQuery();
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns the first fragment of the given type held by the detail screen, or fails with an
     * AssertionError naming the type. activity must be a ProcessDetailActivity or the cast throws.
     * Tests select a tab and run idle before looking up its fragment.
     */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((ProcessDetailActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * requireView throws if the fragment has no view yet, so the fragment must already be shown.
     */
    static void text(Fragment fragment, int id, String value) {
        ((EditText) fragment.requireView().findViewById(id)).setText(value);
    }

    /**
     * Fails at once when nothing was started, so a test never continues with a null intent. Each
     * call consumes one recorded intent.
     */
    static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * The detail screen is built from the intent the list started, so it sees the same OPERATION
     * extra.
     */
    static Activity detail(Intent intent) {
        return openIdle(ProcessDetailActivity.class, intent);
    }

    @Test
    public void processIsCreatedWithLawyerTypeStatusAndValueAndListed() {
        // ANNA is added first so that BRUNO is not the only choice. Spinner position 1 must land
        // on BRUNO, whose id is checked against TBPROCES_ID_LAWYER.
        addLawyer("ANNA");
        long lawyerId = addLawyer("BRUNO");
        ProcessActivity list = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        list.findViewById(R.id.fabCreate).performClick();
        Intent started = next(list);
        // "C" marks create.
        assertEquals("C", started.getStringExtra("OPERATION"));

        Activity detail = detail(started);
        ProcessFragment data = fragment(detail, ProcessFragment.class);
        text(data, R.id.editName, "Custody");
        text(data, R.id.editDescription, "Custody of the children");
        text(data, R.id.editIdentification, "0001");
        ((Spinner) data.requireView().findViewById(R.id.spinnerLawyer)).setSelection(1);

        TabLayout tabs = detail.findViewById(R.id.tabs);
        // The type tab is selected and idle run so that TypeFragment exists before it is looked
        // up.
        tabs.getTabAt(1).select();
        idle();
        // The spinner positions set next are stored as the numbers themselves: type 1 and status
        // 2, and the list shows status 2 as "In progress".
        TypeFragment type = fragment(detail, TypeFragment.class);
        ((Spinner) type.requireView().findViewById(R.id.spinnerType)).setSelection(1);
        ((Spinner) type.requireView().findViewById(R.id.spinnerStatus)).setSelection(2);
        EditText value = type.requireView().findViewById(R.id.editValue);
        // The value is typed into the focused field, as a user would, and idle lets the tab settle
        // before switching away.
        value.requestFocus();
        value.setText("1500.00");
        idle();

        // The save button belongs to ProcessFragment, so the first tab is selected again before
        // clicking it.
        tabs.getTabAt(0).select();
        idle();
        data.requireView().findViewById(R.id.fabAction1).performClick();
        // A successful save closes the screen with RESULT_OK.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        Cursor row = query("SELECT * FROM TBPROCES");
        assertEquals(1, row.getCount());
        // The name is stored in upper case: "Custody" becomes "CUSTODY".
        assertEquals("CUSTODY", row.getString(row.getColumnIndex("TBPROCES_NAME")));
        assertEquals(lawyerId, row.getLong(row.getColumnIndex("TBPROCES_ID_LAWYER")));
        assertEquals(1, row.getInt(row.getColumnIndex("TBPROCES_TYPE")));
        assertEquals(2, row.getInt(row.getColumnIndex("TBPROCES_STATUS")));
        assertEquals(1500.0, row.getDouble(row.getColumnIndex("TBPROCES_VALUE")), 0.001);

        // The list gets the result only through receiveResult; after that its first row shows the
        // new process.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("CUSTODY", ((TextView) row(list, 0, R.id.textName)).getText().toString());
        assertEquals("In progress", ((TextView) row(list, 0, R.id.textStatus)).getText().toString());
    }

    @Test
    public void turningTheDeviceRebuildsTheTabsFromTheIntent() {
        addLawyer("ANNA");
        ProcessActivity list = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        list.findViewById(R.id.fabCreate).performClick();
        ActivityController<ProcessDetailActivity> controller =
                Robolectric.buildActivity(ProcessDetailActivity.class, next(list)).setup();
        // recreate destroys the screen and builds a new instance from the same intent, as a device
        // rotation does.
        controller.recreate();
        idle();

        // The lookup uses controller.get(), the new instance, since the one from before recreate
        // is gone.
        ProcessFragment data = fragment(controller.get(), ProcessFragment.class);
        text(data, R.id.editName, "Custody");
        text(data, R.id.editDescription, "Custody of the children");
        data.requireView().findViewById(R.id.fabAction1).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(1, query("SELECT * FROM TBPROCES").getCount());
    }

    @Test
    public void processIsUpdatedAndDeletedWithItsHistory() {
        long lawyerId = addLawyer("ANNA");
        long processId = addProcess("ALIMONY", lawyerId);
        addHistory(processId, "HEARING");
        ProcessActivity list = Robolectric.buildActivity(ProcessActivity.class).setup().get();

        // Tapping a row's name opens the detail with "U" for update.
        row(list, 0, R.id.textName).performClick();
        Intent started = next(list);
        assertEquals("U", started.getStringExtra("OPERATION"));
        Activity detail = detail(started);
        ProcessFragment data = fragment(detail, ProcessFragment.class);
        EditText name = data.requireView().findViewById(R.id.editName);
        assertEquals("ALIMONY", name.getText().toString());
        // Mixed case again comes back in upper case, and the lawyer link survives the edit.
        name.setText("Alimony 2");
        data.requireView().findViewById(R.id.fabAction1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Cursor row = query("SELECT * FROM TBPROCES");
        assertEquals(1, row.getCount());
        assertEquals("ALIMONY 2", row.getString(row.getColumnIndex("TBPROCES_NAME")));
        assertEquals(lawyerId, row.getLong(row.getColumnIndex("TBPROCES_ID_LAWYER")));
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("ALIMONY 2", ((TextView) row(list, 0, R.id.textName)).getText().toString());

        // The delete icon opens the same detail screen with "D". In that mode the action button
        // asks for confirmation, and OK deletes.
        row(list, 0, R.id.imageDelete).performClick();
        started = next(list);
        assertEquals("D", started.getStringExtra("OPERATION"));
        detail = detail(started);
        fragment(detail, ProcessFragment.class).requireView().findViewById(R.id.fabAction1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDialogOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(0, query("SELECT * FROM TBPROCES").getCount());
        // Deleting the process also removes its HEARING history row.
        assertEquals(0, query("SELECT * FROM TBHISTOR").getCount());
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // Once the result is passed back, the list adapter holds no rows.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }

    @Test
    public void processFormRulesShowTheirMessageAndWriteNothing() {
        // An ALIMONY row exists so that the duplicate-name rule can fire.
        addProcess("ALIMONY", 0);
        ProcessActivity list = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        list.findViewById(R.id.fabCreate).performClick();
        Activity detail = detail(next(list));
        ProcessFragment data = fragment(detail, ProcessFragment.class);
        View save = data.requireView().findViewById(R.id.fabAction1);
        // Each case gives name, description and the number passed to messageId for the expected
        // toast. The cases are ordered so each fixes the previous fault: an empty name; " alimony
        // ", which clashes with ALIMONY despite case and spaces; an empty description; then a form
        // those three rules accept, whose message 15 comes from a later rule.
        String[][] cases = {{"", "x", "3"}, {" alimony ", "x", "4"}, {"Custody", "", "10"}, {"Custody", "x", "15"}};
        for (String[] c : cases) {
            text(data, R.id.editName, c[0]);
            text(data, R.id.editDescription, c[1]);
            save.performClick();
            assertEquals(detail.getString(messageId(c[2])), ShadowToast.getTextOfLatestToast());
        }
        // Every failed save leaves the screen open and the table at its single seeded row.
        assertFalse(detail.isFinishing());
        assertEquals(1, query("SELECT * FROM TBPROCES").getCount());
    }

    /** The process's detail screen on its history tab, opened from the list as a user does. */
    static Activity historyTab(ProcessActivity list) {
        // Opens the first process row's detail, selects tab 2 and runs idle so
        // HistoricListFragment is attached.
        row(list, 0, R.id.textName).performClick();
        Activity detail = detail(next(list));
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        return detail;
    }

    /**
     * receipt picks rbType2, otherwise rbType1. Dates are typed as eight digits in day, month,
     * year order, for example 15042024.
     */
    static void fill(Activity form, String name, String description, String date, String value, boolean receipt) {
        ((EditText) form.findViewById(R.id.editName)).setText(name);
        ((EditText) form.findViewById(R.id.editDescription)).setText(description);
        ((EditText) form.findViewById(R.id.editDate)).setText(date);
        ((EditText) form.findViewById(R.id.editValue)).setText(value);
        ((RadioButton) form.findViewById(receipt ? R.id.rbType2 : R.id.rbType1)).setChecked(true);
    }

    @Test
    public void historyRowIsCreatedForItsProcessAndListed() {
        long processId = addProcess("ALIMONY", addLawyer("ANNA"));
        ProcessActivity list = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        Activity detail = historyTab(list);
        fragment(detail, HistoricListFragment.class).requireView().findViewById(R.id.fabCreate).performClick();
        // The history form is started from the detail screen with "C" and the process id in
        // IDINTENT.
        Intent started = next(detail);
        assertEquals("C", started.getStringExtra("OPERATION"));
        assertEquals(processId, started.getLongExtra("IDINTENT", 0));

        Activity form = Robolectric.buildActivity(HistoricDetailActivity.class, started).setup().get();
        // "15042024" is stored as 2024-04-15 and listed as 15/04/2024. The receipt option is
        // stored as type "R".
        fill(form, "Fee", "First fee", "15042024", "250.00", true);
        form.findViewById(R.id.fabAction1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Cursor row = query("SELECT * FROM TBHISTOR");
        assertEquals(1, row.getCount());
        assertEquals(processId, row.getLong(row.getColumnIndex("TBHISTOR_ID_PROCESS")));
        // "Fee" is stored in upper case as FEE.
        assertEquals("FEE", row.getString(row.getColumnIndex("TBHISTOR_NAME")));
        assertEquals("2024-04-15", row.getString(row.getColumnIndex("TBHISTOR_DATE")));
        assertEquals(250.0, row.getDouble(row.getColumnIndex("TBHISTOR_VALUE")), 0.001);
        assertEquals("R", row.getString(row.getColumnIndex("TBHISTOR_TYPE")));

        // The result is passed to the detail screen, and the history list's view is fetched again
        // to read the new row.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        View history = fragment(detail, HistoricListFragment.class).requireView();
        assertEquals("15/04/2024", ((TextView) row(history, 0, R.id.textDate)).getText().toString());
        assertEquals("250.00", ((TextView) row(history, 0, R.id.textValue)).getText().toString());
    }

    @Test
    public void historyRowIsUpdatedAndDeleted() {
        long processId = addProcess("ALIMONY", addLawyer("ANNA"));
        addHistory(processId, "HEARING");
        ProcessActivity list = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        Activity detail = historyTab(list);
        View history = fragment(detail, HistoricListFragment.class).requireView();

        row(history, 0, R.id.textName).performClick();
        Intent started = next(detail);
        assertEquals("U", started.getStringExtra("OPERATION"));
        Activity form = Robolectric.buildActivity(HistoricDetailActivity.class, started).setup().get();
        // The seeded year-month-day date is shown as day/month/year.
        assertEquals("01/03/2024", ((EditText) form.findViewById(R.id.editDate)).getText().toString());
        ((EditText) form.findViewById(R.id.editName)).setText("Hearing 2");
        form.findViewById(R.id.fabAction1).performClick();
        Cursor row = query("SELECT * FROM TBHISTOR");
        assertEquals("HEARING 2", row.getString(row.getColumnIndex("TBHISTOR_NAME")));
        assertEquals(processId, row.getLong(row.getColumnIndex("TBHISTOR_ID_PROCESS")));
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The fragment view is fetched again after the result so the check reads the refreshed
        // list.
        history = fragment(detail, HistoricListFragment.class).requireView();
        assertEquals("HEARING 2", ((TextView) row(history, 0, R.id.textName)).getText().toString());

        row(history, 0, R.id.imageDelete).performClick();
        started = next(detail);
        assertEquals("D", started.getStringExtra("OPERATION"));
        form = Robolectric.buildActivity(HistoricDetailActivity.class, started).setup().get();
        // In delete mode the action button asks for confirmation, and OK removes the row.
        form.findViewById(R.id.fabAction1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDialogOk).performClick();
        assertEquals(0, query("SELECT * FROM TBHISTOR").getCount());
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }

    @Test
    public void historyFormRulesShowTheirMessageAndWriteNothing() {
        long processId = addProcess("ALIMONY", 0);
        addHistory(processId, "HEARING");
        // A FEE row under another process id, used below to show that names clash only within one
        // process.
        addHistory(processId + 1, "FEE");
        // The form is started directly with a create intent for processId, without going through
        // the list screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoricDetailActivity.class)
                .putExtra("OPERATION", "C").putExtra("IDINTENT", processId);
        Activity form = Robolectric.buildActivity(HistoricDetailActivity.class, intent).setup().get();
        // Each case gives name, description, date, value and the messageId number. Again each case
        // fixes the previous fault: empty name (3); " hearing ", a clash within the same process
        // (4); empty description (10); the 31st of February (11); then a zero value with the
        // receipt option (12).
        String[][] cases = {{"", "x", "01032024", "1", "3"}, {" hearing ", "x", "01032024", "1", "4"},
                {"Fee", "", "01032024", "1", "10"}, {"Fee", "x", "31022024", "1", "11"},
                {"Fee", "x", "01032024", "0", "12"}};
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3], true);
            form.findViewById(R.id.fabAction1).performClick();
            assertEquals(form.getString(messageId(c[4])), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(form.isFinishing());
        // The two seeded rows remain, so no failed case wrote anything.
        assertEquals(2, query("SELECT * FROM TBHISTOR").getCount());

        // A payment may be zero; a name used by another process is free.
        fill(form, "Fee", "x", "01032024", "0", false);
        // With the receipt option off, the zero value passes and the save closes the form.
        form.findViewById(R.id.fabAction1).performClick();
        assertTrue(form.isFinishing());
        // This process now holds HEARING and the new Fee; the FEE row under the other id is not
        // counted.
        assertEquals(2, query("SELECT * FROM TBHISTOR WHERE TBHISTOR_ID_PROCESS = " + processId).getCount());

        // Without its process the form closes at once; the detail screen without an operation too.
        assertTrue(Robolectric.buildActivity(HistoricDetailActivity.class, intent.putExtra("IDINTENT", 0L))
                .setup().get().isFinishing());
        // The form check above reuses the same intent, whose IDINTENT putExtra changed to 0. This
        // line builds the detail screen with no intent extras at all.
        assertTrue(Robolectric.buildActivity(ProcessDetailActivity.class).setup().get().isFinishing());
    }
}
