/*
 * Tests MainActivity as the entry screen: its four PDCA buttons and their menu items, and the busy
 * guard that admits one launch until Main is in front again. It also covers the gate that keeps
 * Act closed until the scenery questionnaire is answered, the sample-data dialog and the language
 * switch through Settings. Launches are read from the shadow's started-intent queue through
 * Screens.next and nextClass. comeBack returns Main to the foreground between launches so that the
 * guard reopens. The language test makes a full round trip: Main is stopped while SettingActivity
 * stores a new language, and on restart Main finishes and starts a fresh copy in that locale.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.comeBack;
import static com.dradavik.divorceplanning.activity.Screens.message;
import static com.dradavik.divorceplanning.activity.Screens.next;
import static com.dradavik.divorceplanning.activity.Screens.nextClass;
import static com.dradavik.divorceplanning.activity.Screens.rows;
import static com.dradavik.divorceplanning.activity.Screens.settings;
import static com.dradavik.divorceplanning.activity.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.divorce.model.AppSettings;
import com.dradavik.divorceplanning.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** MainActivity: the PDCA buttons with their gate and busy guard, the menu, sample data, language. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pdcaButtonsOpenTheirScreensActOnlyOnceTheSceneryIsAnswered() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Plan, Do and Check are not gated, so they launch while the questionnaire is still
        // unanswered.
        main.findViewById(R.id.bt_pdca_plan).performClick();
        assertEquals(PdcaPlanActivity.class.getName(), nextClass(main));
        comeBack(controller);
        main.findViewById(R.id.bt_pdca_do).performClick();
        assertEquals(PdcaDoActivity.class.getName(), nextClass(main));
        comeBack(controller);
        main.findViewById(R.id.bt_pdca_check).performClick();
        assertEquals(PdcaCheckActivity.class.getName(), nextClass(main));
        comeBack(controller);

        // Gate closed: the questionnaire is not answered.
        main.findViewById(R.id.bt_pdca_action).performClick();
        // The closed gate shows message 14 as a toast and starts nothing. Unlike a launch, it
        // leaves the button enabled.
        assertEquals(message(14), toast());
        assertNull(nextClass(main));
        assertTrue(main.findViewById(R.id.bt_pdca_action).isEnabled());
        // The Act menu item is refused in the same way and leaves busy unset, so a later tap is
        // judged afresh.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemAct));
        assertNull(nextClass(main));
        assertFalse(main.busy);

        // No rebuild is needed: the setting is read when the button is clicked, so opening the
        // gate takes effect on the next tap.
        settings("setting_app_questions", true);
        main.findViewById(R.id.bt_pdca_action).performClick();
        assertEquals(PdcaActActivity.class.getName(), nextClass(main));
        assertFalse(main.findViewById(R.id.bt_pdca_action).isEnabled());
    }

    @Test
    public void theBusyGuardLetsOneLaunchThroughUntilMainIsBackAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.bt_pdca_plan).performClick();
        // The button disables itself as soon as its launch starts.
        assertFalse(main.findViewById(R.id.bt_pdca_plan).isEnabled());
        assertEquals(PdcaPlanActivity.class.getName(), nextClass(main));
        // Another button and a different menu item are both swallowed while the first launch is
        // pending.
        main.findViewById(R.id.bt_pdca_do).performClick();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemCheck));
        assertNull(nextClass(main));
        // A menu item while busy opens nothing either, however often picked.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemSetting));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemDo));
        assertNull(nextClass(main));
        // comeBack clears the guard, re-enables the button and lets the same launch run again.
        comeBack(controller);
        assertTrue(main.findViewById(R.id.bt_pdca_plan).isEnabled());
        main.findViewById(R.id.bt_pdca_plan).performClick();
        assertEquals(PdcaPlanActivity.class.getName(), nextClass(main));
    }

    @Test
    public void theMenuOpensInstructionsSettingsAndTheInfoPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemStar));
        assertEquals(InstructionActivity.class.getName(), nextClass(main));
        comeBack(controller);
        // The star image opens the instructions just as the menu item does.
        main.findViewById(R.id.imageStar).performClick();
        assertEquals(InstructionActivity.class.getName(), nextClass(main));
        // This item opens Settings with no comeBack after the star launch, so it is not held by
        // the busy guard; the others item below is not held either.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemSettingMenu));
        assertEquals(SettingActivity.class.getName(), nextClass(main));
        comeBack(controller);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemPurchases));
        Intent purchases = next(main);
        assertEquals(InfoActivity.class.getName(), purchases.getComponent().getClassName());
        // Both info pages are one InfoActivity told apart by INDEX: 82 for purchases and 74 for
        // others, the same indexes InfoScreensTest loads.
        assertEquals(82, purchases.getIntExtra("INDEX", 0));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemOthers));
        assertEquals(74, next(main).getIntExtra("INDEX", 0));
    }

    @Test
    public void sampleDataFillsEveryTableWhenAllAreEmptyElseSaysDataExist() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Context context = RuntimeEnvironment.getApplication();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemSample));
        // The sample command asks first. Cancel closes the dialog, and index 6 of the row counts
        // stays 0.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.textDialogCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, rows()[6], 0);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemSample));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // OK inserts the samples, shows message 0 and turns questionsEnabled on.
        dialog.findViewById(R.id.textDialogOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(message(0), toast());
        double[] rows = rows();
        // Every table except index 11 must now hold rows; index 11 is allowed to stay empty.
        for (int i = 0; i < rows.length; i++) assertTrue(i == 11 || rows[i] > 0);
        assertTrue(new AppSettings(context).questionsEnabled);

        // A second OK while data exists shows message 17 and leaves every count exactly as it was.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemSample));
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.textDialogOk).performClick();
        assertEquals(message(17), toast());
        assertArrayEquals(rows, rows(), 0);
    }

    @Test
    public void aLanguageChangedInTheSettingsRecreatesMainInThatLanguage() {
        // settings() is called with no arguments before Main is built, and Main then starts in
        // English.
        settings();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("en", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        controller = chooseLanguage(controller, 1, "es");
        assertPdcaTexts(controller.get(), "Planificar", "Hacer", "Verificar", "Actuar",
                "Responde primero al cuestionario del escenario (Planificar, Escenario).");
        // A detail form, which has no attachBaseContext of its own, reads in the language too.
        assertEquals("Nombre", Robolectric.buildActivity(OfficeDetailActivity.class).setup().get()
                .getString(R.string.field_name));
        // The switch is made again from the recreated Main, with row 2 choosing Portuguese.
        controller = chooseLanguage(controller, 2, "pt");
        assertPdcaTexts(controller.get(), "Planejar", "Fazer", "Verificar", "Agir",
                "Responda primeiro ao questionário do cenário (Planejar, Cenário).");
    }

    /** From Main, picks the language's row in Settings and comes back: Main recreates itself in that language. */
    private static ActivityController<MainActivity> chooseLanguage(
            ActivityController<MainActivity> controller, int row, String language) {
        MainActivity main = controller.get();
        // itemSetting starts SettingActivity, and the controller is then paused and stopped, as it
        // would be while Settings covers Main.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemSetting));
        Intent settingIntent = next(main);
        controller.pause().stop();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settingIntent).setup().get();
        ((Spinner) setting.findViewById(R.id.spinnerLanguage)).setSelection(row);
        // Picking a language makes Settings start itself again, and the new value is already
        // stored by then.
        assertEquals(SettingActivity.class.getName(), nextClass(setting));
        assertEquals(language, new AppSettings(setting).appLanguage);

        // Bringing Main back after the change makes it finish and queue a new MainActivity, so the
        // test carries on with a controller built from that intent.
        controller.restart().start().resume();
        assertTrue(main.isFinishing());
        Intent recreated = next(main);
        assertEquals(MainActivity.class.getName(), recreated.getComponent().getClassName());
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, recreated).setup();
        // The locale is checked on the new instance's resources, where it must equal the stored
        // language.
        assertEquals(language, again.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        return again;
    }

    /** The four PDCA buttons read the given texts, and Act with the questionnaire unanswered shows the last. */
    private static void assertPdcaTexts(MainActivity main, String... texts) {
        int[] buttons = {R.id.bt_pdca_plan, R.id.bt_pdca_do, R.id.bt_pdca_check, R.id.bt_pdca_action};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(texts[i], ((TextView) main.findViewById(buttons[i])).getText().toString());
        }
        // This step relies on the questionnaire being unanswered, so the Act tap shows the gate's
        // toast in the current language.
        main.findViewById(R.id.bt_pdca_action).performClick();
        assertEquals(texts[4], toast());
    }
}
