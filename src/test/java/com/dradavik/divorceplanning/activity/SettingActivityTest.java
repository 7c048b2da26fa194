/*
 * Drives SettingActivity under Robolectric the way a user would: each test builds the screen, taps
 * its views and preference dialogs through answer(), and leaves it by back, home or a language
 * change. It then checks what AppSettings and the default shared preferences read afterwards. The
 * first test saves every setting and rebuilds the screen to see them read back. The second shows
 * when leaving switches the PIN lock off. The third seeds sample data through MainActivity before
 * trying the delete-all dialog. Preferences written by one step are read by the next, so the order
 * of calls inside each test matters.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.idle;
import static com.dradavik.divorceplanning.activity.Screens.message;
import static com.dradavik.divorceplanning.activity.Screens.nextClass;
import static com.dradavik.divorceplanning.activity.Screens.rows;
import static com.dradavik.divorceplanning.activity.Screens.settings;
import static com.dradavik.divorceplanning.activity.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import app.divorce.model.AppSettings;
import com.dradavik.divorceplanning.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** SettingActivity: language, click sound, the PIN lock and its reset question, delete all data. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * settings() runs before buildActivity so that the screen's onCreate reads the preferences as
     * settings() leaves them with no arguments given.
     */
    private static SettingActivity open() {
        settings();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps the preference and answers its dialog as the user does: types the text or picks a row. */
    private static void answer(SettingActivity activity, String key, String text, int row) {
        // The preferences live in the fragment hosted in R.id.settings, so keys are looked up
        // there rather than on the activity.
        PreferenceFragmentCompat fragment =
                (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        idle();
        // A null text stops after the tap, for preferences that change on a click alone, such as
        // setting_app_security_activate. A list pick still needs a non-null text of any value, as
        // the empty string in the reset-question step shows.
        if (text == null) return;
        // List and text preferences both open a DialogFragment under the tag the androidx
        // preference library uses. Its dialog is cast to AlertDialog to reach the list view or the
        // edit field.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog();
        // A row of 0 or more clicks that list item, passing the row as both position and id. A
        // negative row types into the edit field and presses OK instead.
        if (row >= 0) {
            dialog.getListView().performItemClick(dialog.getListView().getChildAt(row), row, row);
        } else {
            ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    @Test
    public void settingsAreSavedAndReadBack() {
        SettingActivity activity = open();
        // One click turns the sound switch off, which is why appSound is stored as "0" and the
        // rebuilt switch is unchecked.
        activity.findViewById(R.id.switchSound).performClick();
        answer(activity, "setting_app_security_activate", null, -1);
        // Five digits are typed, yet the stored PIN asserted below is "4321": only the first four
        // are kept.
        answer(activity, "setting_app_security_pin", "43215", -1);
        // Row 2 of the reset-question list is stored as "3", one more than the row index.
        answer(activity, "setting_app_reset_question", "", 2);
        answer(activity, "setting_app_reset_answer", "Lisbon", -1);
        ((Spinner) activity.findViewById(R.id.spinnerLanguage)).setSelection(2);
        // Choosing language row 2 stores "pt", starts SettingActivity again and finishes this
        // instance.
        assertEquals(SettingActivity.class.getName(), nextClass(activity));
        assertTrue(activity.isFinishing());

        // A fresh AppSettings reads the values back from storage, not from the screen.
        AppSettings stored = new AppSettings(activity);
        assertEquals("pt", stored.appLanguage);
        assertEquals("0", stored.appSound);
        assertTrue(stored.securityEnabled);
        assertEquals("4321", stored.securityPin);
        assertEquals("3", stored.resetQuestion);
        assertEquals("Lisbon", stored.resetAnswer);

        // The rebuilt screen must show what was stored: spinner at row 2, switch off, and its
        // resources already using the "pt" locale.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinnerLanguage)).getSelectedItemPosition());
        assertFalse(((Switch) again.findViewById(R.id.switchSound)).isChecked());
        assertEquals("pt", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Back keeps the lock on: the PIN has four digits and the answer at least four letters.
        again.onBackPressed();
        // The lock stays on here because PIN "4321" and answer "Lisbon" both meet that rule.
        assertTrue(new AppSettings(again).securityEnabled);
    }

    @Test
    public void leavingWithAnIncompletePinOrAnswerTurnsTheLockOff() {
        SettingActivity activity = open();
        answer(activity, "setting_app_security_activate", null, -1);
        // The PIN has two digits while the answer is valid; leaving by back must still switch the
        // lock off even though it was activated.
        answer(activity, "setting_app_security_pin", "12", -1);
        answer(activity, "setting_app_reset_answer", "Lisbon", -1);
        activity.onBackPressed();
        assertFalse(new AppSettings(activity).securityEnabled);

        // A new screen gets a valid PIN with the three-letter answer "Rio". This time it is left
        // through the up button (android.R.id.home), which must apply the same rule.
        activity = open();
        answer(activity, "setting_app_security_activate", null, -1);
        answer(activity, "setting_app_security_pin", "1234", -1);
        answer(activity, "setting_app_reset_answer", "Rio", -1);
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertFalse(new AppSettings(activity).securityEnabled);
    }

    @Test
    public void deleteAllDataEmptiesEveryTableAndThePreferencesOnlyWithTheCodeTypedBack() {
        // The checks read the application context, so they do not depend on the SettingActivity
        // instance.
        Context context = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The itemSample menu entry, confirmed with its dialog's OK, fills the tables. seeded
        // keeps those figures for exact comparison later.
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.itemSample));
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.textDialogOk).performClick();
        double[] seeded = rows();
        // Entry 6 must be above zero so the final all-zero check shows that a stored figure really
        // dropped.
        assertTrue(seeded[6] > 0);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Cancel, then OK with nothing typed and with a wrong code: nothing is deleted.
        for (String typed : new String[]{null, "", "WRONG12"}) {
            // Each pass opens a new dialog and takes the newest one, so no earlier dialog is
            // reused.
            activity.findViewById(R.id.textDelete).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (typed == null) {
                dialog.findViewById(R.id.textDialogCancel).performClick();
            } else {
                ((EditText) dialog.findViewById(R.id.editDialogCode)).setText(typed);
                dialog.findViewById(R.id.textDialogOk).performClick();
            }
            // Every way out closes the dialog. With a delta of 0 the figures must match the seed
            // exactly, and questionsEnabled must still be true, so neither the tables nor the
            // preferences were touched.
            assertFalse(dialog.isShowing());
            assertArrayEquals(seeded, rows(), 0);
            assertTrue(new AppSettings(context).questionsEnabled);
        }

        activity.findViewById(R.id.textDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog shows a seven-character code, and only typing exactly that text back deletes.
        String code = ((TextView) dialog.findViewById(R.id.textDialogCode)).getText().toString();
        assertEquals(7, code.length());
        ((EditText) dialog.findViewById(R.id.editDialogCode)).setText(code);
        dialog.findViewById(R.id.textDialogOk).performClick();
        // After the delete a toast shows message(0), all thirteen figures are zero, and the
        // default shared preferences hold no entry at all.
        assertEquals(message(0), toast());
        assertArrayEquals(new double[13], rows(), 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getAll().isEmpty());
    }
}
