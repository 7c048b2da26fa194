/*
 * Each test starts with three targets and three actions written straight to the tables, then
 * drives the screens by clicking rows and buttons. After a click, next() gives the intent it
 * started, open() launches that screen and returnTo() hands its result back. Assertions read both
 * the visible rows and the raw TBACTION rows. The seeded actions come first in those rows, so a
 * new action appears at index 3.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import app.database.ActionTable;
import app.database.TargetTable;
import app.divorce.model.ActionRecord;
import app.divorce.model.SessionRecord;
import com.dradavik.divorceplanning.R;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * StrategyActivity (targets with their progress) and ActionActivity/ActionsDetailActivity (a
 * target's actions listed, created, updated, deleted, marked done and not done).
 */
@RunWith(RobolectricTestRunner.class)
public class ActionScreensTest {

    /**
     * Opened in the setup over the seeded data; every test starts from this screen.
     */
    private StrategyActivity strategies;

    @Before
    public void seedTwoTargets() {
        // HOUSE gets one done and one pending action, KIDS none and PENSION one done; these decide
        // the progress colours.
        long house = target("HOUSE");
        action(house, "SELL CAR", 1);
        action(house, "HIRE LAWYER", 0);
        target("KIDS");
        action(target("PENSION"), "ASK BANK", 1);
        strategies = open(StrategyActivity.class, new Intent(RuntimeEnvironment.getApplication(), StrategyActivity.class));
    }

    /**
     * Inserts a target with the given name and a fixed tag and returns its row id.
     */
    private static long target(String name) {
        TargetTable table = new TargetTable(RuntimeEnvironment.getApplication());
        table.target = new SessionRecord();
        table.target.sessionName = name;
        table.target.sessionTag = "why";
        table.insert();
        return table.getRowId();
    }

    /**
     * The target id goes into the record's date field; HOUSE's list later shows only its own two
     * actions, so this field is what ties an action to its target.
     */
    private static void action(long target, String name, int done) {
        ActionTable table = new ActionTable(RuntimeEnvironment.getApplication());
        table.action = new ActionRecord();
        table.action.date = target;
        table.action.title = name;
        table.action.note = "how";
        table.action.done = done;
        table.insert();
    }

    /**
     * The background colour of a row's action count, which shows that target's progress.
     */
    private int progressColor(int position) {
        View count = row(strategies.recyclerView, position).findViewById(R.id.textActions);
        return ((ColorDrawable) count.getBackground()).getColor();
    }

    /**
     * The colour of a target whose actions are all done; RED marks every other target, including
     * one with no actions.
     */
    private static final int GREEN = Color.parseColor("#81C784");
    private static final int RED = Color.parseColor("#E57373");

    @Test
    public void targetsShowTheirProgressAndOpenTheirActionsToMarkDone() {
        assertEquals(Arrays.asList("HOUSE", "KIDS", "PENSION"), rowTexts(strategies.recyclerView, R.id.textName));
        // The count covers all of a target's actions, done or not: HOUSE shows 2.
        assertEquals("2", rowTexts(strategies.recyclerView, R.id.textActions).get(0));
        // HOUSE is red with 1 of 2 done, KIDS is red with no actions, PENSION is green with 1 of
        // 1.
        assertEquals(Arrays.asList(RED, RED, GREEN), Arrays.asList(progressColor(0), progressColor(1), progressColor(2)));

        clickRow(strategies, 0, R.id.textName);
        Intent started = next(strategies);
        // Opening a target's actions uses operation R.
        assertEquals("R", started.getStringExtra("OPERATION"));
        ActionActivity actions = open(ActionActivity.class, started);
        assertEquals(Arrays.asList("HIRE LAWYER", "SELL CAR"), rowTexts(actions.actionsList, R.id.textName));

        clickRow(actions, 0, R.id.imageDone);
        // A click on done writes the flag at once: HIRE LAWYER now stores 1 and the other rows
        // keep theirs.
        assertEquals(Arrays.asList("SELL CAR|1", "HIRE LAWYER|1", "ASK BANK|1"), rows("TBACTION", "TBACTION_NAME", "TBACTION_DONE"));
        clickRow(actions, 1, R.id.imageDone);
        // Two clicks on the same row leave the stored flags as they were.
        clickRow(actions, 1, R.id.imageDone);
        assertEquals(Arrays.asList("SELL CAR|1", "HIRE LAWYER|1", "ASK BANK|1"), rows("TBACTION", "TBACTION_NAME", "TBACTION_DONE"));

        // Leaving through the toolbar reports the change, and the target turns green.
        actions.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The toolbar's home item finishes the screen.
        assertTrue(actions.isFinishing());
        // Handing the result back makes the list reload, and HOUSE, with both actions now done,
        // turns green.
        returnTo(strategies, started, actions);
        assertEquals(GREEN, progressColor(0));
    }

    @Test
    public void actionsAreCreatedUpdatedAndDeletedInTheirTarget() {
        clickRow(strategies, 1, R.id.textName);
        Intent listIntent = next(strategies);
        ActionActivity actions = open(ActionActivity.class, listIntent);
        // The MODE extra carries the clicked target's SessionRecord; its id is the KIDS target.
        long kids = ((SessionRecord) listIntent.getSerializableExtra("MODE")).id;

        actions.findViewById(R.id.fabCreate).performClick();
        Intent started = next(actions);
        // A new action is created in the target passed as IDINTENT.
        assertEquals(kids, started.getLongExtra("IDINTENT", 0));
        ActionsDetailActivity detail = open(ActionsDetailActivity.class, started);
        type(detail, R.id.editName, "school visit");
        type(detail, R.id.editDescription, "monday");
        type(detail, R.id.editValue, "150.50");
        detail.findViewById(R.id.fabAction1).performClick();
        assertTrue(detail.isFinishing());
        returnTo(actions, started, detail);
        assertEquals(Arrays.asList("SCHOOL VISIT"), rowTexts(actions.actionsList, R.id.textName));
        // Name and description are stored upper-cased, 150.50 as 150.5, as not done and linked to
        // KIDS; index 3 follows the three seeded rows.
        assertEquals("SCHOOL VISIT|MONDAY|150.5|0|" + kids, rows("TBACTION", "TBACTION_NAME", "TBACTION_DESCRIPTION",
                "TBACTION_VALUE", "TBACTION_DONE", "TBACTION_ID_STRATEGY").get(3));

        // An update keeps the done flag and the target.
        clickRow(actions, 0, R.id.imageDone);
        clickRow(actions, 0, R.id.textName);
        started = next(actions);
        // The row was marked done just before being opened by its name for update (operation U),
        // so the saved row below shows that the flag and KIDS are kept.
        assertEquals("U", started.getStringExtra("OPERATION"));
        detail = open(ActionsDetailActivity.class, started);
        assertEquals("SCHOOL VISIT", detail.nameField.getText().toString());
        type(detail, R.id.editDescription, "tuesday");
        detail.findViewById(R.id.fabAction1).performClick();
        returnTo(actions, started, detail);
        assertEquals("SCHOOL VISIT|TUESDAY|150.5|1|" + kids, rows("TBACTION", "TBACTION_NAME", "TBACTION_DESCRIPTION",
                "TBACTION_VALUE", "TBACTION_DONE", "TBACTION_ID_STRATEGY").get(3));

        deleteRow(actions, 0, ActionsDetailActivity.class);
        assertEquals(0, actions.actionsList.getAdapter().getItemCount());
        // Deleting also removes the table row, leaving the three seeded actions.
        assertEquals(3, rows("TBACTION", "id").size());
    }

    @Test
    public void anActionNeedsANameUniqueInItsTarget() {
        clickRow(strategies, 0, R.id.textName);
        ActionActivity actions = follow(strategies, ActionActivity.class);
        actions.findViewById(R.id.fabCreate).performClick();
        Intent started = next(actions);
        ActionsDetailActivity detail = open(ActionsDetailActivity.class, started);
        // An empty name, and a name that differs from SELL CAR only by a leading space and case,
        // are both refused with a toast; the screen stays open and no row is written.
        for (String[] c : new String[][]{{"", "Enter a name."}, {" sell car", "This name is already in use."}}) {
            type(detail, R.id.editName, c[0]);
            detail.findViewById(R.id.fabAction1).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(detail.isFinishing());
        }
        assertEquals(3, rows("TBACTION", "id").size());

        // The same name in another target is allowed.
        detail = open(ActionsDetailActivity.class, new Intent(started).putExtra("IDINTENT", started.getLongExtra("IDINTENT", 0) + 1));
        // IDINTENT set one above HOUSE's id names another target; saving there succeeds and adds a
        // fourth row.
        type(detail, R.id.editName, "sell car");
        detail.findViewById(R.id.fabAction1).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(4, rows("TBACTION", "id").size());
    }

    @Test
    public void missingExtrasCloseTheScreensAndDatabaseFailuresShowTheErrorScreen() {
        // Without the MODE extra ActionActivity finishes during create, and ActionsDetailActivity
        // does the same without IDINTENT.
        Intent noPlan = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class).putExtra("OPERATION", "R");
        assertTrue(Robolectric.buildActivity(ActionActivity.class, noPlan).create().get().isFinishing());
        Intent noTarget = new Intent(RuntimeEnvironment.getApplication(), ActionsDetailActivity.class).putExtra("OPERATION", "C");
        assertTrue(Robolectric.buildActivity(ActionsDetailActivity.class, noTarget).create().get().isFinishing());

        clickRow(strategies, 0, R.id.textName);
        Intent started = next(strategies);
        ActionActivity actions = open(ActionActivity.class, started);
        // With the table gone, the done click fails and reports pointer 4; reopening the list then
        // fails while loading with pointer 2 and leaves it empty.
        exec("DROP TABLE TBACTION");
        clickRow(actions, 0, R.id.imageDone);
        assertError(actions, "pointer:4 [");

        actions = open(ActionActivity.class, started);
        assertError(actions, "pointer:2 [");
        assertEquals(0, actions.actionsList.getAdapter().getItemCount());
    }

    /**
     * A database failure must start ErrorActivity with a description naming ActionActivity and the
     * given pointer, and must finish the failing screen; the description is used as the assertion
     * message, so a mismatch shows it.
     */
    private static void assertError(Activity activity, String pointer) {
        Intent error = next(activity);
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(error.getStringExtra("ERRORDESC"), error.getStringExtra("ERRORDESC").contains("ActionActivity " + pointer));
        assertTrue(activity.isFinishing());
    }
}
