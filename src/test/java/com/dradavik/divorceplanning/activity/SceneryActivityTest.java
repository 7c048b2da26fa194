/*
 * Tests the scenery questionnaire screen. It checks spinner and checkbox answers, the
 * currency-formatted value field, and the save that stores them. Saved answers are read back both
 * as SceneryPreferences and by reopening the screen. A saved questionnaire also sets
 * questionsEnabled in AppSettings and lets a PDCA "do" option start the process screen. A second
 * test covers the unsaved defaults and the income spinners that tick or untick related flags when
 * the save button is pressed. The helpers open() and select() idle the main looper so that
 * listeners queued by setup or by a selection have run before any assertion.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.idle;
import static com.dradavik.divorceplanning.activity.SummaryRows.scenery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import app.divorce.model.AppSettings;
import app.divorce.model.SceneryPreferences;
import com.dradavik.divorceplanning.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The scenery questionnaire: answered, saved, read back, and the gates it opens. */
@RunWith(RobolectricTestRunner.class)
public class SceneryActivityTest {

    static SceneryActivity open() {
        // setup() drives the activity through create, start and resume, so the saved answers are
        // already bound to the views.
        SceneryActivity scenery = Robolectric.buildActivity(SceneryActivity.class).setup().get();
        idle();
        return scenery;
    }

    static void select(SceneryActivity scenery, int spinner, int position) {
        ((Spinner) scenery.findViewById(spinner)).setSelection(position);
        // Spinner selection callbacks are posted to the main looper, so they only run after this
        // idle.
        idle();
    }

    static CheckBox check(SceneryActivity scenery, int id) {
        return scenery.findViewById(id);
    }

    @Test
    public void answeredQuestionnaireIsSavedReadBackAndOpensTheGatedScreens() {
        // Runs before the screen opens, so the screen starts from whatever questionnaire state
        // that call leaves.
        HubScreensTest.answerScenery(false);
        SceneryActivity scenery = open();
        select(scenery, R.id.spinnerSex1, 1);
        select(scenery, R.id.spinnerIncome1, 3);
        check(scenery, R.id.checkQuestion1).setChecked(true);
        check(scenery, R.id.checkOpponent2).setChecked(true);
        check(scenery, R.id.checkOther26).setChecked(true);
        check(scenery, R.id.checkOther15).setChecked(false);
        EditText value = scenery.findViewById(R.id.editValue);
        value.setText("150000");
        String shown = value.getText().toString();
        // The field formats its digits as currency with the last two as cents: typing 150000 shows
        // 1,500.00.
        assertEquals("1,500.00", shown);
        scenery.findViewById(R.id.fabAction1).performClick();
        // A successful save finishes the screen.
        assertTrue(scenery.isFinishing());

        SceneryPreferences saved = scenery();
        // Spinner answers are stored as the text of their positions, so position 1 is saved as
        // "1".
        assertEquals("1", saved.sex1);
        assertEquals("3", saved.income1);
        assertTrue(saved.question1 && saved.opponent2 && saved.other26);
        assertFalse(saved.question2 || saved.opponent1 || saved.other15);
        // The stored value is currency text; converting it back gives 1500.0.
        assertEquals(1500.0, app.util.CurrencyUtils.toDouble(saved.value), 0.001);
        assertTrue(new AppSettings(RuntimeEnvironment.getApplication()).questionsEnabled);

        SceneryActivity again = open();
        // A fresh screen must restore every saved answer, including the formatted value text
        // compared to what was shown before.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerSex1)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) again.findViewById(R.id.spinnerIncome1)).getSelectedItemPosition());
        assertTrue(check(again, R.id.checkQuestion1).isChecked() && check(again, R.id.checkOpponent2).isChecked());
        assertFalse(check(again, R.id.checkOther15).isChecked() || check(again, R.id.checkQuestion2).isChecked());
        assertEquals(shown, ((EditText) again.findViewById(R.id.editValue)).getText().toString());

        PdcaDoActivity pdcaDo = Robolectric.buildActivity(PdcaDoActivity.class).setup().get();
        pdcaDo.onOptionsItemSelected(new RoboMenuItem(R.id.itemDoOption1));
        // With the questionnaire saved, the first "do" option is expected to start
        // ProcessActivity.
        assertEquals(ProcessActivity.class.getName(), HubScreensTest.next(pdcaDo).getComponent().getClassName());
    }

    @Test
    public void newQuestionnaireShowsItsDefaultsAndIncomeForcesFlags() {
        SceneryActivity scenery = open();
        // Unsaved: the second party's sex 1 and income 4, and other15 ticked.
        assertEquals(1, ((Spinner) scenery.findViewById(R.id.spinnerSex2)).getSelectedItemPosition());
        assertEquals(4, ((Spinner) scenery.findViewById(R.id.spinnerIncome2)).getSelectedItemPosition());
        assertTrue(check(scenery, R.id.checkOther15).isChecked());
        // Income 2 ticks the first flag of its group, income 4 unticks the fourth, before the save.
        select(scenery, R.id.spinnerIncome1, 2);
        // other24 is ticked by hand here to show that the save clears it again.
        check(scenery, R.id.checkOther24).setChecked(true);
        scenery.findViewById(R.id.fabAction1).performClick();
        // On the save, income 2 has ticked other11 and the default income 4 has unticked other24,
        // both on screen and in the saved answers below.
        assertTrue(check(scenery, R.id.checkOther11).isChecked());
        assertFalse(check(scenery, R.id.checkOther24).isChecked());
        SceneryPreferences saved = scenery();
        assertTrue(saved.other11);
        assertFalse(saved.other24);
        assertEquals("2", saved.income1);
        // The second party's income was never touched, so its default position 4 is what gets
        // saved.
        assertEquals("4", saved.income2);
    }
}
