/*
 * Exercises the strategy detail screen through its two tabs, building it with intent() and reading
 * its fragments' fields directly. Whatever the data tab saves through addButton lands in TBSTRATE,
 * which rows() returns as one pipe-joined string per row. The actions tab lists the TBACTION rows
 * tied to the strategy. Operation C creates a strategy, U updates the OptionItem passed as MODE,
 * and D deletes it after confirm(). Dropping TBACTION or leaving MODE out shows how failures end
 * the screen.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.database.ActionTable;
import app.database.StrategyTable;
import app.divorce.model.ActionRecord;
import app.divorce.model.OptionItem;
import com.dradavik.divorceplanning.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * StrategyDetailActivity with its data tab (StrategyFragment) and actions tab (ActionsListFragment).
 * Nothing in the app starts it, so it is opened with the extras its code reads: OPERATION and an
 * OptionItem as MODE.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyScreensTest {

    /**
     * Operation C with an empty OptionItem opens a screen for a new strategy.
     */
    private static StrategyDetailActivity create() {
        return open(StrategyDetailActivity.class, intent("C", new OptionItem()));
    }

    /**
     * OPERATION selects create, update or delete, and MODE carries the OptionItem the screen works
     * on.
     */
    private static Intent intent(String operation, OptionItem strategy) {
        return new Intent(RuntimeEnvironment.getApplication(), StrategyDetailActivity.class)
                .putExtra("OPERATION", operation).putExtra("MODE", strategy);
    }

    /**
     * Fills both fields of the data tab and presses addButton, which saves or rejects the
     * strategy; the caller checks which happened.
     */
    private static void save(StrategyDetailActivity screen, String name, String description) {
        screen.dataFragment.nameField.setText(name);
        screen.dataFragment.descriptionField.setText(description);
        screen.dataFragment.addButton.performClick();
    }

    @Test
    public void theTabsSwitchPagesAndTheDataTabCreatesAStrategy() {
        StrategyDetailActivity screen = create();
        // A new strategy starts with status "Not started".
        assertEquals("Not started", screen.dataFragment.statusText.getText().toString());

        // Selecting tab 1 moves the pager. The main looper is idled so the actions fragment is
        // ready before its list and floating button are read.
        screen.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.pager.getCurrentItem());
        assertEquals(0, screen.actionsFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.actionsFragment.floatingButton.getVisibility());
        screen.tabLayout.getTabAt(0).select();
        assertEquals(0, screen.pager.getCurrentItem());

        save(screen, "mediation", "before court");
        // Name and description are stored upper-cased and the status as 0, so "mediation" becomes
        // "MEDIATION".
        assertEquals(Collections.singletonList("MEDIATION|BEFORE COURT|0"),
                rows("TBSTRATE", "TBSTRATE_NAME", "TBSTRATE_DESCRIPTION", "TBSTRATE_STATUS"));
        // After a save the screen finishes with RESULT_OK and NOTIFYCHANGE true.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("NOTIFYCHANGE", false));
    }

    @Test
    public void eachFailedRuleShowsItsMessageAndWritesNothing() {
        // A first screen stores "Mediation" so that the second case meets a duplicate.
        save(create(), "Mediation", "before court");
        StrategyDetailActivity screen = create();
        // Each case breaks one rule: an empty name, "mediation " (which matches the stored
        // "MEDIATION" once trimmed and upper-cased), and an empty description. The same screen
        // takes all three, so a failed save must leave it open.
        String[][] cases = {{"", "x", "Enter a name."}, {"mediation ", "x", "This name is already in use."},
                {"Court", "", "Enter a description."}};
        for (String[] c : cases) {
            save(screen, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        // Only the first strategy is stored, so no failing case wrote a row.
        assertEquals(1, rows("TBSTRATE", "id").size());
    }

    @Test
    public void databaseFailuresInEitherTabShowTheErrorScreenAndMissingExtrasClose() {
        // Without TBACTION, every later query on that table fails.
        exec("DROP TABLE TBACTION");
        StrategyDetailActivity screen = create();
        save(screen, "Mediation", "before court");
        // Saving a new strategy reaches the actions table, so the save ends on the error screen
        // with this pointer.
        assertError(screen, " pointer:7 [");

        screen = create();
        // Opening the actions tab fails on its own query, with a different pointer.
        screen.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertError(screen, " pointer:4 [");

        // Without MODE, create() alone is enough: the screen finishes before its data fragment is
        // ever set.
        Intent noMode = new Intent(RuntimeEnvironment.getApplication(), StrategyDetailActivity.class).putExtra("OPERATION", "C");
        screen = Robolectric.buildActivity(StrategyDetailActivity.class, noMode).create().get();
        assertTrue(screen.isFinishing());
        assertNull(screen.dataFragment);
    }

    /** A saved strategy "In progress", as the OptionItem that opens it. */
    private static OptionItem saved() {
        // label holds the name, code the description and order the status, here 1, which leaving
        // the screen recomputes below.
        OptionItem strategy = new OptionItem();
        strategy.label = "MEDIATION";
        strategy.code = "BEFORE COURT";
        strategy.order = 1;
        StrategyTable table = new StrategyTable(RuntimeEnvironment.getApplication());
        table.strategy = strategy;
        table.insert();
        // The row id from the insert becomes the item's id, which the U and D screens use to find
        // this row.
        strategy.id = table.getRowId();
        return strategy;
    }

    @Test
    public void anOpenedStrategyIsTheOneUpdatedAndDeleted() {
        OptionItem strategy = saved();
        // Leaving it stores the status that its actions give: with none done, 0.
        open(StrategyDetailActivity.class, intent("U", strategy)).onBackPressed();
        // The status goes from 1 to 0 because none of the strategy's actions is done.
        assertEquals(Collections.singletonList("0"), rows("TBSTRATE", "TBSTRATE_STATUS"));

        // Only the description changes: the name is the strategy's own, not a duplicate.
        save(open(StrategyDetailActivity.class, intent("U", strategy)), "Mediation", "after court");
        // There is still one row, so the update rewrote the existing strategy instead of inserting
        // a new one.
        assertEquals(Collections.singletonList("MEDIATION|AFTER COURT"),
                rows("TBSTRATE", "TBSTRATE_NAME", "TBSTRATE_DESCRIPTION"));

        // With operation D the add button asks for confirmation. Only after confirm() is the row
        // deleted and the screen finished.
        StrategyDetailActivity screen = open(StrategyDetailActivity.class, intent("D", strategy));
        screen.dataFragment.addButton.performClick();
        confirm();
        assertTrue(screen.isFinishing());
        assertEquals(0, rows("TBSTRATE", "id").size());
    }

    @Test
    public void anOpenedStrategysActionsTabListsItsActionsAndOpensThemForIt() {
        OptionItem strategy = saved();
        ActionTable table = new ActionTable(RuntimeEnvironment.getApplication());
        table.action = new ActionRecord();
        // The action's date field holds the strategy id, which is how the actions tab finds this
        // strategy's actions.
        table.action.date = strategy.id;
        table.action.title = "CALL MEDIATOR";
        table.action.note = "how";
        table.insert();

        StrategyDetailActivity screen = open(StrategyDetailActivity.class, intent("U", strategy));
        screen.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // The list shows the one action by its title.
        assertEquals(Collections.singletonList("CALL MEDIATOR"), rowTexts(screen.actionsFragment.recyclerView, R.id.textName));
        row(screen.actionsFragment.recyclerView, 0).findViewById(R.id.textName).performClick();
        // Tapping a row starts the action screen with IDINTENT set to the strategy id. The
        // floating button does the same for a new action.
        assertEquals(strategy.id, next(screen).getLongExtra("IDINTENT", 0));
        screen.actionsFragment.floatingButton.performClick();
        Intent started = next(screen);
        assertEquals(strategy.id, started.getLongExtra("IDINTENT", 0));
        // That intent alone is enough for ActionsDetailActivity to open without finishing.
        assertFalse(open(ActionsDetailActivity.class, started).isFinishing());
    }

    @Test
    public void turningTheDeviceRebuildsBothTabsFromTheIntent() {
        ActivityController<StrategyDetailActivity> controller =
                Robolectric.buildActivity(StrategyDetailActivity.class, intent("C", new OptionItem())).setup();
        controller.get().tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // recreate() rebuilds the activity after tab 1 was shown. The new instance must still
        // create a strategy, so both tabs come back from the intent's extras.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        StrategyDetailActivity screen = controller.get();
        // The save goes to the rebuilt instance from controller.get(), not the old one.
        save(screen, "mediation", "before court");
        assertEquals(Collections.singletonList("MEDIATION"), rows("TBSTRATE", "TBSTRATE_NAME"));
        assertTrue(screen.isFinishing());
    }

    /** The screen finished and started the error screen with the pointer (the first of any it started). */
    private static void assertError(Activity screen, String pointer) {
        Intent error = null;
        // Pulls intents from next() until it returns null, keeping the last one. The doc comment
        // above names that one as the first the screen started.
        for (Intent i = next(screen); i != null; i = next(screen)) error = i;
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        // ERRORDESC is also the assertion message, so a failing run prints the description.
        assertTrue(error.getStringExtra("ERRORDESC"), error.getStringExtra("ERRORDESC").startsWith(pointer));
        assertTrue(screen.isFinishing());
    }
}
