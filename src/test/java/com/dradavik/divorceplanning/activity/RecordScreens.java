package com.dradavik.divorceplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.database.BaseTable;
import com.dradavik.divorceplanning.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives a list screen and its detail screen as a user does, for the record screens' tests. */
final class RecordScreens {

    private RecordScreens() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next intent the activity started for one of the app's screens. */
    static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        return next;
    }

    /** The view viewId of the list's row at position. */
    static View row(Activity list, int position, int viewId) {
        RecyclerView rows = list.findViewById(R.id.rvList);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** The texts of viewId in every row of the list. */
    static List<String> texts(Activity list, int viewId) {
        RecyclerView rows = list.findViewById(R.id.rvList);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i, viewId)).getText().toString());
        }
        return texts;
    }

    /** Clicks the view on the list (create button or a row's view) and opens the detail screen it starts. */
    static Detail click(Activity list, View view, String operation) {
        view.performClick();
        Intent intent = started(list);
        assertEquals(operation, intent.getStringExtra("OPERATION"));
        return new Detail(list, intent, open(classOf(intent), intent));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Saves the first row unchanged in update mode: an update may keep its own name. */
    static void savedUnchanged(Activity list, int nameId, Supplier<BaseTable> table) {
        List<String> names = texts(list, nameId);
        click(list, row(list, 0, nameId), "U").save().back();
        assertEquals(names, texts(list, nameId));
        assertEquals(names.size(), table.get().countRows(), 0);
    }

    /** Deletes the only row through its delete icon and the confirmation. */
    static void deleteOnly(Activity list, int nameId, Supplier<BaseTable> table) {
        click(list, row(list, 0, R.id.imageDelete), "D").save().back();
        assertEquals(Collections.emptyList(), texts(list, nameId));
        assertEquals(0, table.get().countRows(), 0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A detail screen opened from a list. */
    static final class Detail {
        final Activity list;
        final Intent intent;
        final Activity screen;

        Detail(Activity list, Intent intent, Activity screen) {
            this.list = list;
            this.intent = intent;
            this.screen = screen;
        }

        /** Taps the action button; for a delete, confirms the dialog. */
        Detail save() {
            screen.findViewById(R.id.fabAction1).performClick();
            if ("D".equals(intent.getStringExtra("OPERATION"))) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                dialog.findViewById(R.id.textDialogOk).performClick();
            }
            idle();
            return this;
        }

        /** The screen finished with NOTIFYCHANGE; hands its result to the list. */
        void back() {
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            Intent result = shadowOf(screen).getResultIntent();
            assertTrue(result.getBooleanExtra("NOTIFYCHANGE", false));
            shadowOf(list).receiveResult(intent, Activity.RESULT_OK, result);
            idle();
        }

        /** The save was refused: the message shown, the screen still open. */
        void refused(int message) {
            screen.findViewById(R.id.fabAction1).performClick();
            assertEquals(screen.getString(message), toast());
            assertTrue(!screen.isFinishing());
        }
    }
}
