/*
 * Drives the PDCA hub screens and the command and structure screens under Robolectric. It checks
 * that each button and toolbar menu item starts its own screen, and that a busy flag lets only one
 * launch through until the activity is back in front. It also checks that the gated plan, do and
 * check items start nothing until the scenery questionnaire setting is true. The static helpers
 * build on each other: answerScenery writes the setting, next reads the shadow's started-intent
 * queue, and opensAll runs the whole button-then-menu cycle for one activity. opensAll opens the
 * gate first, because a closed gate turns every gated tap into a toast.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.comeBack;
import static com.dradavik.divorceplanning.activity.Screens.latestToast;
import static com.dradavik.divorceplanning.activity.Screens.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import app.ui.BaseActivity;
import com.dradavik.divorceplanning.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The PDCA hubs, the command screen and the structure screen open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HubScreensTest {

    /** Marks the scenery questionnaire as answered, as SceneryActivity's save does. */
    static void answerScenery(boolean answered) {
        // The key written here is the one the gated items consult;
        // gatedMenuItemsWaitForTheSceneryQuestionnaire passes false to close the gate.
        settings("setting_app_questions", answered);
    }

    /** The next screen the activity started, or null. */
    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one launch.
        // After a single launch two calls give the intent and then null, which is how these tests
        // prove that a second launch never happened.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks each button, then selects its menu item three times, coming back in between: each opens its screen once
     * (with CHECK when checks is given) and the button stays disabled until the user comes back.
     */
    static void opensAll(Class<? extends BaseActivity> type, int[] buttons, int[] items, Class<?>[] screens, int[] checks) {
        answerScenery(true);
        // setup() drives create, start and resume, so the views and the toolbar menu exist before
        // the first click.
        ActivityController<? extends BaseActivity> controller = Robolectric.buildActivity(type).setup();
        BaseActivity activity = controller.get();
        // The four arrays are parallel by index. For the check hub, i = 1 pairs bt_check_option2,
        // itemCheckOption2, SwotActivity and the CHECK value 2.
        for (int i = 0; i < buttons.length; i++) {
            View button = activity.findViewById(buttons[i]);
            button.performClick();
            Intent byButton = next(activity);
            assertEquals(screens[i].getName(), byButton.getComponent().getClassName());
            // The button that started a screen disables itself, which is the visible side of the
            // busy guard.
            assertFalse(button.isEnabled());
            // Returning through comeBack is what releases the guard, so the menu picks below start
            // from an idle hub.
            comeBack(controller);
            assertTrue(button.isEnabled());
            // The item as the user picks it from the toolbar's menu, three times quickly: one screen opens.
            for (int pick = 0; pick < 3; pick++)
                assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(items[i], 0));
            // Three accepted picks must leave exactly one intent: this call takes it, and the null
            // check that follows shows that the busy guard swallowed the other two.
            Intent byMenu = next(activity);
            assertEquals(screens[i].getName(), byMenu.getComponent().getClassName());
            assertNull(next(activity));
            // Only the check hub passes checks. A missing CHECK extra reads as the default 0,
            // which never matches the 1, 2 or 3 expected there.
            if (checks != null) {
                assertEquals(checks[i], byButton.getIntExtra("CHECK", 0));
                assertEquals(checks[i], byMenu.getIntExtra("CHECK", 0));
            }
            // Coming back after the menu launch as well leaves the hub idle for the next index.
            comeBack(controller);
        }
        // Once every pair has been consumed, no stray launch may remain in the queue.
        assertNull(next(activity));
    }

    @Test
    public void planOpensSceneryCommandTargetStructureAndAllies() {
        // The plan hub's five entries include the scenery screen itself; checks is null, so no
        // CHECK extra is compared.
        opensAll(PdcaPlanActivity.class,
                new int[]{R.id.bt_plan_option1, R.id.bt_plan_option2, R.id.bt_plan_option3, R.id.bt_plan_option4, R.id.bt_plan_option5},
                new int[]{R.id.itemPlanOption1, R.id.itemPlanOption2, R.id.itemPlanOption3, R.id.itemPlanOption4, R.id.itemPlanOption5},
                new Class<?>[]{SceneryActivity.class, CommandActivity.class, TargetActivity.class, StructureActivity.class, AlliesActivity.class},
                null);
    }

    @Test
    public void doOpensProcessesAndStrategies() {
        opensAll(PdcaDoActivity.class, new int[]{R.id.bt_do_option1, R.id.bt_do_option2},
                new int[]{R.id.itemDoOption1, R.id.itemDoOption2},
                new Class<?>[]{ProcessActivity.class, StrategyActivity.class}, null);
    }

    @Test
    public void checkOpensTheSwotScreenWithItsCheck() {
        // All three check entries open the same SWOT screen and differ only by the CHECK extra,
        // which runs from 1 to 3 in button order.
        opensAll(PdcaCheckActivity.class, new int[]{R.id.bt_check_option1, R.id.bt_check_option2, R.id.bt_check_option3},
                new int[]{R.id.itemCheckOption1, R.id.itemCheckOption2, R.id.itemCheckOption3},
                new Class<?>[]{SwotActivity.class, SwotActivity.class, SwotActivity.class}, new int[]{1, 2, 3});
    }

    @Test
    public void commandOpensRatingsOfficesAndLawyers() {
        opensAll(CommandActivity.class, new int[]{R.id.bt_command_option1, R.id.bt_command_option2, R.id.bt_command_option3},
                new int[]{R.id.itemCommandOption1, R.id.itemCommandOption2, R.id.itemCommandOption3},
                new Class<?>[]{RatingActivity.class, OfficeActivity.class, LawyerActivity.class}, null);
    }

    @Test
    public void structureOpensPersonalFinancialAndSwotAnalysis() {
        opensAll(StructureActivity.class, new int[]{R.id.bt_structure_option1, R.id.bt_structure_option2, R.id.bt_structure_option3},
                new int[]{R.id.itemStructureOption1, R.id.itemStructureOption2, R.id.itemStructureOption3},
                new Class<?>[]{PersonalActivity.class, FinancialActivity.class, AnalyzeSwotActivity.class}, null);
    }

    @Test
    public void gatedMenuItemsWaitForTheSceneryQuestionnaire() {
        // The gate is closed before any hub is built, so every item listed below must refuse.
        answerScenery(false);
        String message14 = RuntimeEnvironment.getApplication().getString(R.string.message14);
        // Each row pairs a hub class with the menu items that depend on the questionnaire;
        // itemPlanOption1 is left out because it opens the questionnaire.
        Object[][] gated = {
                {PdcaPlanActivity.class, new int[]{R.id.itemPlanOption2, R.id.itemPlanOption3, R.id.itemPlanOption4, R.id.itemPlanOption5}},
                {PdcaDoActivity.class, new int[]{R.id.itemDoOption1, R.id.itemDoOption2}},
                {PdcaCheckActivity.class, new int[]{R.id.itemCheckOption1, R.id.itemCheckOption2, R.id.itemCheckOption3}}};
        for (Object[] screen : gated) {
            @SuppressWarnings("unchecked")
            BaseActivity activity = Robolectric.buildActivity((Class<? extends BaseActivity>) screen[0]).setup().get();
            for (int item : (int[]) screen[1]) {
                // Clearing the toast record before each item means latestToast proves that this
                // item, not an earlier one, showed message14.
                ShadowToast.reset();
                // The item is still reported as handled even though nothing starts.
                assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(item)));
                assertNull(next(activity));
                assertEquals(message14, latestToast());
                // The closed gate leaves nothing busy: the next item is checked again.
                assertFalse(activity.busy);
            }
        }
        // The scenery itself is never gated.
        PdcaPlanActivity plan = Robolectric.buildActivity(PdcaPlanActivity.class).setup().get();
        // The plan hub is built fresh with the gate still closed, and its first item still opens
        // the scenery screen.
        plan.onOptionsItemSelected(new RoboMenuItem(R.id.itemPlanOption1));
        assertEquals(SceneryActivity.class.getName(), next(plan).getComponent().getClassName());
    }

    @Test
    public void busyScreensIgnoreRepeatedTapsUntilTheUserComesBack() {
        // No questionnaire setting is written here, yet the command items still launch, so only
        // the busy guard decides.
        ActivityController<CommandActivity> controller = Robolectric.buildActivity(CommandActivity.class).setup();
        CommandActivity command = controller.get();
        command.findViewById(R.id.bt_command_option1).performClick();
        assertEquals(RatingActivity.class.getName(), next(command).getComponent().getClassName());
        // While the rating screen opens, another button or menu item opens nothing, however often picked.
        command.findViewById(R.id.bt_command_option3).performClick();
        assertNull(next(command));
        assertTrue(command.onOptionsItemSelected(new RoboMenuItem(R.id.itemCommandOption2)));
        assertTrue(command.onOptionsItemSelected(new RoboMenuItem(R.id.itemCommandOption2)));
        assertNull(next(command));
        // Coming back clears busy, and a different button then launches at once.
        comeBack(controller);
        assertFalse(command.busy);
        command.findViewById(R.id.bt_command_option3).performClick();
        assertEquals(LawyerActivity.class.getName(), next(command).getComponent().getClassName());
    }
}
