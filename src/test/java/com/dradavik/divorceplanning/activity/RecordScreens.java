/*
 * Replays the create, update and delete round trip between a list screen and its detail screen.
 * click() taps a view on the list, checks the OPERATION extra ("C", "U" or "D") of the intent it
 * starts, and opens that screen as a Detail. Detail.save() taps the action button, confirming the
 * dialog first for a delete. Detail.back() asserts that the screen finished with RESULT_OK and
 * NOTIFYCHANGE, then returns that result to the list. Calls follow the order click, save, back,
 * because back only passes on a result the list can use once save has finished the screen.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.classOf;
import static com.dradavik.divorceplanning.activity.Screens.confirm;
import static com.dradavik.divorceplanning.activity.Screens.idle;
import static com.dradavik.divorceplanning.activity.Screens.latestToast;
import static com.dradavik.divorceplanning.activity.Screens.openIdle;
import static com.dradavik.divorceplanning.activity.Screens.returnTo;
import static com.dradavik.divorceplanning.activity.Screens.row;
import static com.dradavik.divorceplanning.activity.Screens.rowTexts;
import static com.dradavik.divorceplanning.activity.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.database.BaseTable;
import com.dradavik.divorceplanning.R;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** Drives a list screen and its detail screen as a user does, for the record screens' tests. */
final class RecordScreens {

    private RecordScreens() {
    }

    /** Clicks the view on the list (create button or a row's view) and opens the detail screen it starts. */
    static Detail click(Activity list, View view, String operation) {
        // The click should start exactly one detail screen; started() skips intents that carry no
        // component.
        view.performClick();
        Intent intent = started(list);
        assertEquals(operation, intent.getStringExtra("OPERATION"));
        // The detail screen is built from the same intent, so it sees the same OPERATION extra and
        // row data the list put there.
        return new Detail(list, intent, openIdle(classOf(intent), intent));
    }

    /** Saves the first row unchanged in update mode: an update may keep its own name. */
    static void savedUnchanged(Activity list, int nameId, Supplier<BaseTable> table) {
        List<String> names = rowTexts(list, nameId);
        // The update is saved with no edits, so a name clash with the row itself must not block
        // it.
        click(list, row(list, 0, nameId), "U").save().back();
        assertEquals(names, rowTexts(list, nameId));
        // countRows() is compared as a double with a delta of 0, so the count must match exactly.
        assertEquals(names.size(), table.get().countRows(), 0);
    }

    /** Deletes the only row through its delete icon and the confirmation. */
    static void deleteOnly(Activity list, int nameId, Supplier<BaseTable> table) {
        // The delete icon opens the detail screen in "D" mode, and save() answers the confirmation
        // dialog.
        click(list, row(list, 0, R.id.imageDelete), "D").save().back();
        assertEquals(Collections.emptyList(), rowTexts(list, nameId));
        assertEquals(0, table.get().countRows(), 0);
    }

    /** A detail screen opened from a list. */
    static final class Detail {
        /**
         * The list that launched the screen; back() delivers the result to it.
         */
        final Activity list;
        /**
         * The intent that started the screen; its OPERATION extra decides whether save() must
         * confirm a dialog.
         */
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
                // Without this click the delete dialog stays open and the screen never finishes,
                // so back() would fail.
                confirm();
            }
            // Runs the work the save queued, so the screen has finished and set its result before
            // back() checks it.
            idle();
            return this;
        }

        /** The screen finished with NOTIFYCHANGE; hands its result to the list. */
        void back() {
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            Intent result = shadowOf(screen).getResultIntent();
            assertTrue(result.getBooleanExtra("NOTIFYCHANGE", false));
            // Passing the result on lets the list's onActivityResult run; the following idle lets
            // the list refresh its rows before they are read.
            returnTo(list, intent, screen);
            idle();
        }

        /** The save was refused: the message shown, the screen still open. */
        void refused(int message) {
            screen.findViewById(R.id.fabAction1).performClick();
            assertEquals(screen.getString(message), latestToast());
            // A refused save leaves the screen open, so the same Detail can be saved again later.
            assertTrue(!screen.isFinishing());
        }
    }
}
