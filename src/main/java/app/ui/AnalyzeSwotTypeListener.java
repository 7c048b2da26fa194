/*
 * Applies the type filter chosen in a four-option dialog to the SWOT analysis list. onClick finds
 * the first checked radio button and closes the dialog. It then refills the activity's SwotTable
 * store, either through loadItems or through a query on TBANSWOT filtered by type and ordered by
 * name. store.ok and store.errorMessage carry the outcome to the second phase. On success the rows
 * become the activity's list and a new SwotAdapter is attached; on failure the error is shown and
 * the activity finishes.
 */
package app.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.RadioButton;
import androidx.appcompat.app.AlertDialog;

import app.adapters.SwotAdapter;
import app.database.SwotTable;
import app.divorce.model.DetailRecord;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.AnalyzeSwotActivity;

import java.util.ArrayList;

public final class AnalyzeSwotTypeListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final RadioButton option0;
    public final RadioButton option1;
    public final RadioButton option2;
    public final RadioButton option3;
    public final AnalyzeSwotActivity activity;

    public AnalyzeSwotTypeListener(AnalyzeSwotActivity activity, RadioButton option0, RadioButton option1, RadioButton option2, RadioButton option3, AlertDialog dialog) {
        this.activity = activity;
        this.option0 = option0;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        // 99 means no type selected: load every entry
        int selection = 99;
        // The checks run in order, so the lowest checked option wins. For example, option1 and
        // option3 both checked gives 1.
        if (option0.isChecked()) {
            selection = 0;
        } else if (option1.isChecked()) {
            selection = 1;
        } else if (option2.isChecked()) {
            selection = 2;
        } else if (option3.isChecked()) {
            selection = 3;
        }
        dialog.dismiss();
        if (selection == 99) {
            activity.swotStore.loadItems();
        } else {
            SwotTable store = activity.swotStore;
            try {
                store.ok = true;
                store.items = new ArrayList<>();
                // In this branch selection can only be 0 to 3, so the text becomes, for example,
                // "SELECT * FROM TBANSWOT WHERE TBANSWOT_TYPE = 2 ORDER BY TBANSWOT_NAME ".
                store.sqlText = "SELECT * FROM TBANSWOT WHERE TBANSWOT_TYPE = " + selection + " ORDER BY TBANSWOT_NAME ";
                Cursor cursor = store.runStoredQuery();
                // An empty result skips the loop and leaves items empty with ok still true, so an
                // empty list is shown rather than an error.
                if (cursor.moveToFirst()) {
                    do {
                        (store.swot = new DetailRecord()).id = cursor.getLong(cursor.getColumnIndex("id"));
                        store.swot.name = cursor.getString(cursor.getColumnIndex("TBANSWOT_NAME"));
                        store.swot.label = cursor.getString(cursor.getColumnIndex("TBANSWOT_DESCRIPTION"));
                        store.swot.kind = cursor.getInt(cursor.getColumnIndex("TBANSWOT_TYPE"));
                        store.swot.flag = cursor.getInt(cursor.getColumnIndex("TBANSWOT_STATUS"));
                        store.items.add(store.swot);
                    } while (cursor.moveToNext());
                    store.ok = true;
                }
                cursor.close();
            } catch (Exception e) {
                // Any exception from the query or a column lookup sets ok to false and keeps the
                // message for the error shown below.
                store.ok = false;
                store.errorMessage = e.getMessage();
            }
        }
        // This check serves both branches, so loadItems must leave ok and errorMessage in the same
        // form as the filtered query does.
        SwotTable store = activity.swotStore;
        if (!store.ok) {
            activity.showError(activity.getLocalClassName() + " pointer:29 [" + activity.swotStore.errorMessage + "]");
            activity.finish();
        } else {
            activity.swotItems = store.items;
            // The old adapter's notifyDataSetChanged() is called before a new adapter replaces it.
            activity.adapter.notifyDataSetChanged();
            // The new adapter gets the filtered list together with the TypeSwotOptions string
            // array resource.
            SwotAdapter swotAdapter = new SwotAdapter(activity.getApplicationContext(), activity.swotItems, activity.getResources().getStringArray(R.array.TypeSwotOptions));
            activity.adapter = swotAdapter;
            // Row clicks on the new adapter go to StrategyDetailCallback with kind 1, and the
            // listener is set before the adapter is attached.
            swotAdapter.clickListener = new StrategyDetailCallback(activity, 1);
            activity.recyclerView.setAdapter(swotAdapter);
        }
    }
}
