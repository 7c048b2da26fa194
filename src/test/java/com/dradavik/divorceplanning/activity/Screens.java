package com.dradavik.divorceplanning.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import app.database.ActionTable;
import app.database.AllyTable;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Small helpers shared by the screen tests of this package. */
final class Screens {

    private Screens() {
    }

    /** Writes the defaults as the app does on first start, then the given string/boolean pairs. */
    static void settings(Object... keyValues) {
        new AppSettings(RuntimeEnvironment.getApplication());
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] instanceof Boolean) editor.putBoolean((String) keyValues[i], (Boolean) keyValues[i + 1]);
            else editor.putString((String) keyValues[i], (String) keyValues[i + 1]);
        }
        editor.commit();
    }

    /** Rows of the 13 tables, in SetupClickListener's order; index 11 is TBSTRATE, which sample data leaves empty. */
    static double[] rows() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        return new double[]{new ActionTable(c).countRows(), new AllyTable(c).countRows(), new SwotTable(c).countRows(),
                new DebitTable(c).countRows(), new HistoryTable(c).countRows(), new IncomeTable(c).countRows(),
                new LawyerTable(c).countRows(), new OfficeTable(c).countRows(), new PatrimonyTable(c).countRows(),
                new ProcessTable(c).countRows(), new RatingTable(c).countRows(), new StrategyTable(c).countRows(),
                new TargetTable(c).countRows()};
    }

    /** The next activity the screen started, passing over the permission controller's intent. */
    static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        return next;
    }

    static String nextClass(Activity activity) {
        Intent next = next(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The text of the latest toast, that is the latest MessageHelper message. */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    static String message(int code) {
        return RuntimeEnvironment.getApplication().getString(
                RuntimeEnvironment.getApplication().getResources().getIdentifier("message" + code, "string",
                        RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Clicks, one by one, the views (keys without id) whose text is each of the given labels. */
    static void press(Activity activity, String... labels) {
        for (String label : labels) {
            View key = find(activity.getWindow().getDecorView(), label);
            if (key == null) throw new AssertionError("no key " + label);
            key.performClick();
        }
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
