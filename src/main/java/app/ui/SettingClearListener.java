/*
 * Confirms the clear-all-data action in settings. The dialog closes on any click, but the wipe
 * runs only when the typed text exactly equals the expected string. In that case deleteAll is
 * called on thirteen table classes, default shared preferences are cleared with commit, and
 * message code 0 is shown.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.appcompat.app.AlertDialog;
import app.util.MessageHelper;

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
import com.dradavik.divorceplanning.activity.SettingActivity;

public final class SettingClearListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final AlertDialog dialog;
    public final TextView confirmField;
    public final String expected;

    public SettingClearListener(SettingActivity activity, AlertDialog dialog, TextView confirmField, String expected) {
        this.activity = activity;
        this.dialog = dialog;
        this.confirmField = confirmField;
        this.expected = expected;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        dialog.dismiss();
        // The comparison uses String.equals, so case and whitespace count. For example, a trailing
        // space fails it, and then nothing is deleted and no message is shown.
        if (confirmField.getText().toString().equals(expected)) {
            // Each table gets its own helper on the application context, and the calls run one
            // after another. An exception partway through stops the remaining deletions and the
            // preference clear.
            new ActionTable(activity.getApplicationContext()).deleteAll();
            new AllyTable(activity.getApplicationContext()).deleteAll();
            new SwotTable(activity.getApplicationContext()).deleteAll();
            new DebitTable(activity.getApplicationContext()).deleteAll();
            new HistoryTable(activity.getApplicationContext()).deleteAll();
            new IncomeTable(activity.getApplicationContext()).deleteAll();
            new LawyerTable(activity.getApplicationContext()).deleteAll();
            new OfficeTable(activity.getApplicationContext()).deleteAll();
            new PatrimonyTable(activity.getApplicationContext()).deleteAll();
            new ProcessTable(activity.getApplicationContext()).deleteAll();
            new RatingTable(activity.getApplicationContext()).deleteAll();
            new StrategyTable(activity.getApplicationContext()).deleteAll();
            new TargetTable(activity.getApplicationContext()).deleteAll();
            Context applicationContext = activity.getApplicationContext();
            new AppSettings(applicationContext);
            // commit writes synchronously, so the preferences are already empty when the message
            // is shown.
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().clear().commit();
            MessageHelper.show(activity, 0);
        }
    }
}
