/*
 * Confirm button for a PersonalActivity dialog. It closes the dialog, gives the activity a new
 * SwotTable, and calls addEntries for levels 0, 2, 1 and 3, in that order, with each level's own
 * title and description arrays from swotData. It then finishes the activity.
 */
package app.ui;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

import app.database.SwotTable;
import app.divorce.model.RecommendationList;
import com.dradavik.divorceplanning.activity.PersonalActivity;

public final class PersonalDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final PersonalActivity activity;

    public PersonalDismissListener(PersonalActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        dialog.dismiss();
        // The new SwotTable is assigned before any addEntries call runs.
        activity.swotManager = new SwotTable(activity.getApplicationContext());
        RecommendationList intValues = activity.swotData;
        activity.addEntries(0, intValues.level0Titles, intValues.level0Descriptions);
        intValues = activity.swotData;
        activity.addEntries(2, intValues.level2Titles, intValues.level2Descriptions);
        intValues = activity.swotData;
        activity.addEntries(1, intValues.level1Titles, intValues.level1Descriptions);
        intValues = activity.swotData;
        activity.addEntries(3, intValues.level3Titles, intValues.level3Descriptions);
        // finish runs only after all four addEntries calls have returned.
        activity.finish();
    }
}
