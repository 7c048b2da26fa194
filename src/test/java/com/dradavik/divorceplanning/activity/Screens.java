/*
 * Holds the helpers the screen tests share under Robolectric: preference setup, row counts of the
 * 13 tables, and running the main looper. They also read started intents and toasts, open
 * activities from intents, and find and click views. List helpers lay out the RecyclerView with id
 * rvList, so row views exist for rows that are never drawn, and read their texts. The database
 * helpers query and write tables directly. Most helpers that read results call idle() first,
 * because screens post their work to the main looper. The ones whose names lack that (started,
 * latestToast, open) read only what has already run.
 */
package com.dradavik.divorceplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import app.database.ActionTable;
import app.database.AllyTable;
import app.database.DatabaseHelper;
import app.database.DebitTable;
import app.database.HistoryTable;
import app.database.IncomeTable;
import app.database.LawyerTable;
import app.database.OfficeTable;
import app.database.PatrimonyTable;
import app.database.ProcessTable;
import app.database.RatingTable;
import app.database.StrategyTable;
import app.database.SwotTable;
import app.database.TargetTable;
import app.divorce.model.AppSettings;
import com.dradavik.divorceplanning.R;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Small helpers shared by the screen tests: settings, tables, started screens, lists, dialogs. Public for
 * StartTest, the one test outside this package that drives screens.
 */
public final class Screens {

    private Screens() {
    }

    /** Writes the defaults as the app does on first start, then the given string/boolean pairs. */
    public static void settings(Object... keyValues) {
        // Building AppSettings writes its defaults first, so the pairs below override them rather
        // than being overwritten.
        new AppSettings(RuntimeEnvironment.getApplication());
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Arguments come as key, value pairs; an odd count throws an out-of-bounds error on the
        // missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            // A Boolean value is stored as a boolean; any other value is cast to String, and a
            // non-string value throws ClassCastException.
            if (keyValues[i + 1] instanceof Boolean) editor.putBoolean((String) keyValues[i], (Boolean) keyValues[i + 1]);
            else editor.putString((String) keyValues[i], (String) keyValues[i + 1]);
        }
        // commit() writes synchronously, so the screens opened next read the new values.
        editor.commit();
    }

    /** Rows of the 13 tables, in SetupClickListener's order; index 11 is TBSTRATE, which sample data leaves empty. */
    static double[] rows() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Counts are doubles so tests can compare them with assertEquals and a delta; the index of
        // each table in the array is fixed by this order.
        return new double[]{new ActionTable(c).countRows(), new AllyTable(c).countRows(), new SwotTable(c).countRows(),
                new DebitTable(c).countRows(), new HistoryTable(c).countRows(), new IncomeTable(c).countRows(),
                new LawyerTable(c).countRows(), new OfficeTable(c).countRows(), new PatrimonyTable(c).countRows(),
                new ProcessTable(c).countRows(), new RatingTable(c).countRows(), new StrategyTable(c).countRows(),
                new TargetTable(c).countRows()};
    }

    /** Runs what is queued on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the screen started, once the main looper is idle. */
    static Intent next(Activity activity) {
        idle();
        return started(activity);
    }

    /** The next activity the screen started so far, passing over the permission controller's intent. */
    public static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        return next;
    }

    static String nextClass(Activity activity) {
        Intent next = next(activity);
        // Returns null when no screen was started, instead of failing.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The text of the latest toast, that is the latest MessageHelper message, once the main looper is idle. */
    static String toast() {
        idle();
        return latestToast();
    }

    /** The text of the latest toast shown so far. */
    static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    static String message(int code) {
        // An unknown code gives resource id 0, for which getString throws
        // Resources.NotFoundException.
        return RuntimeEnvironment.getApplication().getString(messageId(String.valueOf(code)));
    }

    /** The string resource of the message with that code. */
    static int messageId(String code) {
        // The id is looked up by name, so a code of 3 finds the string resource named message3.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("message" + code, "string", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Clicks, one by one, the views (keys without id) whose text is each of the given labels. */
    static void press(Activity activity, String... labels) {
        for (String label : labels) {
            // The search starts from the window's decor view, so any TextView on screen can match,
            // including buttons, which extend TextView.
            View key = find(activity.getWindow().getDecorView(), label);
            if (key == null) throw new AssertionError("no key " + label);
            key.performClick();
        }
    }

    private static View find(View view, String label) {
        // The first TextView in depth-first order whose text equals the label wins; a later view
        // with the same label is never clicked.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the intent names. */
    public static Activity open(Intent intent) {
        return open(classOf(intent), intent);
    }

    /** Opens the screen, then runs what its start left queued on the main looper. */
    static <T extends Activity> T openIdle(Class<T> type, Intent intent) {
        T activity = open(type, intent);
        idle();
        return activity;
    }

    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity; a
            // missing class becomes an AssertionError.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the list started, as the launcher would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // next() idles first, so a screen started from posted work is also seen.
        return follow(next(from), type);
    }

    /** Opens the started screen, which must be of that type. */
    static <T extends Activity> T follow(Intent intent, Class<T> type) {
        // A missing intent or one for another screen fails the test and prints what was started.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + intent);
        }
        return open(type, intent);
    }

    /** The user comes back to the screen: onRestart runs. */
    static void comeBack(ActivityController<?> controller) {
        // Pausing and stopping before the restart lets the activity go through onRestart, onStart
        // and onResume as it does when the user returns.
        controller.pause().stop().restart().start().resume();
    }

    /** Hands a finished detail screen's result back to the list that launched it. */
    static void returnTo(Activity list, Intent started, Activity detail) {
        // receiveResult calls the list's onActivityResult with the result code and intent the
        // detail screen set, as if it had returned.
        shadowOf(list).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks view id inside the list row at position. */
    static void clickRow(Activity activity, int position, int id) {
        row(activity, position, id).performClick();
    }

    /** View id inside the row at position of the screen's list. */
    static View row(Activity activity, int position, int id) {
        // Searching within one row's view finds the id in that row, even though every row holds
        // the same ids.
        return row((RecyclerView) activity.findViewById(R.id.rvList), position).findViewById(id);
    }

    /** The row view at position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // Without a layout pass no view holder exists and this would fail with a
        // NullPointerException.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list, measured and laid out on a screen 1080 wide and 4000 high, tall enough for every row. */
    static RecyclerView laidOut(RecyclerView list) {
        // Measured EXACTLY at 1080 by 4000, so the list binds every row a test reads; a list
        // taller than 4000 would leave later rows without holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The texts of view id in every row of the screen's list. */
    static List<String> rowTexts(Activity activity, int id) {
        return rowTexts((RecyclerView) activity.findViewById(R.id.rvList), id);
    }

    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // The adapter's count, not the number of attached children, sets how many rows are read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Deletes the row at position as a user does: its delete icon opens the detail read-only, the
     * button asks first, OK deletes, and the result goes back to the list.
     */
    static void deleteRow(Activity list, int position, Class<? extends Activity> detailType) {
        clickRow(list, position, R.id.imageDelete);
        Intent started = next(list);
        assertEquals("D", started.getStringExtra("OPERATION"));
        Activity detail = open(detailType, started);
        // In delete mode the name field is not focusable, which shows that the detail screen
        // opened read-only.
        assertFalse(detail.findViewById(R.id.editName).isFocusable());
        detail.findViewById(R.id.fabAction1).performClick();
        // The first tap only asks for confirmation; the screen finishes after OK is clicked.
        assertFalse(detail.isFinishing());
        confirm();
        assertTrue(detail.isFinishing());
        returnTo(list, started, detail);
    }

    /** Clicks OK on the delete confirmation the screen just showed. */
    static void confirm() {
        // The latest dialog is taken to be the one just shown, so this must run right after the
        // tap that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.textDialogOk).performClick();
    }

    /** Rows of a table as "column=value|..." strings, in id order, read straight from the database. */
    static List<String> rows(String table, String... columns) {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when a read fails.
        try (Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query(table, columns, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                // Every column is read as a string; a SQL NULL comes out as the text "null" in the
                // joined row.
                for (int i = 0; i < columns.length; i++) row.append(i == 0 ? "" : "|").append(c.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    static void exec(String sql) {
        // Runs the statement on the writable database of the running application, so the screens
        // read the change at once.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(sql);
    }
}
