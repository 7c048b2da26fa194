package com.dradavik.divorceplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.database.DatabaseHelper;
import com.dradavik.divorceplanning.R;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the list and detail screens as a user does, for the screen tests of this package. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the screen started, as launched by its own listeners. */
    static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        return next;
    }

    /** Opens the screen the list started, as the launcher would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = next(from);
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + intent);
        }
        return open(type, intent);
    }

    /** Hands a finished detail screen's result back to the list that launched it. */
    static void returnTo(Activity list, Intent started, Activity detail) {
        shadowOf(list).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks view id inside the list row at position. */
    static void clickRow(Activity activity, int position, int id) {
        row(activity.findViewById(R.id.rvList), position).findViewById(id).performClick();
    }

    /** The row view at position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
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
        assertFalse(detail.findViewById(R.id.editName).isFocusable());
        detail.findViewById(R.id.fabAction1).performClick();
        assertFalse(detail.isFinishing());
        confirm();
        assertTrue(detail.isFinishing());
        returnTo(list, started, detail);
    }

    /** Clicks OK on the delete confirmation the screen just showed. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.textDialogOk).performClick();
    }

    /** Rows of a table as "column=value|..." strings, in id order, read straight from the database. */
    static List<String> rows(String table, String... columns) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query(table, columns, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < columns.length; i++) row.append(i == 0 ? "" : "|").append(c.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    static void exec(String sql) {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(sql);
    }
}
