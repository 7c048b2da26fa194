/*
 * Lists the saved debits and opens DebitsDetailActivity to change or remove one. loadDebits reads
 * every row of the debits table through a cursor into GoalRecord objects, and that list is then
 * given to the DebitAdapter. onItemClick launches the detail screen through detailLauncher with
 * the operation code and the tapped record. When the screen exits, onExitAction passes a change
 * result on to the caller only if needsRefresh is set.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.adapters.DebitAdapter;
import app.callbacks.ResultCallback;
import app.database.DebitTable;
import app.divorce.model.AppSettings;
import app.divorce.model.GoalRecord;
import app.ui.ActivityCallbackDispatcher;
import app.ui.ActivityClickListener;
import app.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class DebitsActivity extends BaseActivity implements DebitAdapter.ItemClickListener {

    public RecyclerView recyclerView;
    public DebitAdapter adapter;
    public FloatingActionButton fabCreate;
    /**
     * Starts empty; loadDebits replaces it with the store's list.
     */
    public ArrayList debitItems = new ArrayList();
    public DebitTable debitStore;
    public ActivityResultLauncher<Intent> detailLauncher;
    /**
     * Reset to false in onCreate and read only by onExitAction.
     */
    public boolean needsRefresh = false;
    public static final int modeNone = 0;

    @Override
    public final void onExitAction() {
        if (needsRefresh) {
            notifyChangeResult();
        }
    }

    @Override
    public final void onItemClick(View view, int position, String action) {
        // Only the exact action "D" opens delete mode; any other action opens update mode. Both
        // pass the tapped GoalRecord under "MODE".
        if (action.equals("D")) {
            playClickSound();
            Intent intentD = new Intent(getApplicationContext(), DebitsDetailActivity.class);
            intentD.putExtra("OPERATION", "D");
            intentD.putExtra("MODE", (Serializable) debitItems.get(position));
            detailLauncher.launch(intentD);
        } else {
            playClickSound();
            Intent intentU = new Intent(getApplicationContext(), DebitsDetailActivity.class);
            intentU.putExtra("OPERATION", "U");
            intentU.putExtra("MODE", (Serializable) debitItems.get(position));
            detailLauncher.launch(intentU);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        AppSettings appSettings = new AppSettings(newBase);
        super.attachBaseContext(createLocaleContext(newBase, appSettings.appLanguage));
    }

    public final void loadDebits() {
        // Creating the store can fail on its own; that case is reported, and the screen finishes
        // before any query runs.
        debitStore = new DebitTable(getApplicationContext());
        if (!debitStore.ok) {
            showError(getLocalClassName() + " pointer:33 [" + debitStore.errorMessage + "]");
            finish();
            return;
        }
        // Read every debit row into the store's list
        try {
            // ok is forced true first so a failure left from an earlier call is not counted, and a
            // fresh list drops any rows read before.
            debitStore.ok = true;
            debitStore.items = new ArrayList<>();
            // The name column is passed as the ordering key.
            Cursor cursor = debitStore.queryOrdered("TBDEBITS_NAME");
            // An empty table skips the loop, leaving an empty list with ok still true, so the
            // screen opens with no rows.
            if (cursor.moveToFirst()) {
                do {
                    // A new GoalRecord per row keeps each list entry distinct; debitStore.debit is
                    // left pointing at the last row read.
                    debitStore.debit = new GoalRecord();
                    debitStore.debit.id = cursor.getLong(cursor.getColumnIndex("id"));
                    debitStore.debit.name = cursor.getString(cursor.getColumnIndex("TBDEBITS_NAME"));
                    debitStore.debit.description = cursor.getString(cursor.getColumnIndex("TBDEBITS_DESCRIPTION"));
                    debitStore.debit.amount = cursor.getDouble(cursor.getColumnIndex("TBDEBITS_VALUE"));
                    debitStore.items.add(debitStore.debit);
                } while (cursor.moveToNext());
                debitStore.ok = true;
            }
            cursor.close();
        } catch (Exception ex) {
            // An exception from the query or from a column read becomes the store's failure flag
            // and message, which the check below handles.
            debitStore.ok = false;
            debitStore.errorMessage = ex.getMessage();
        }
        if (!debitStore.ok) {
            showError(getLocalClassName() + " pointer:34 [" + debitStore.errorMessage + "]");
            finish();
            return;
        }
        // Shared reference with the store, not a copy.
        this.debitItems = debitStore.items;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_debits);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.debit_title_list);
        // Cleared on each creation, before any result can arrive.
        needsRefresh = false;
        loadDebits();
        recyclerView = findViewById(R.id.rvList);
        adapter = new DebitAdapter(getAppLanguage(), debitItems);
        adapter.clickListener = new ActivityCallbackDispatcher(this, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        fabCreate = findViewById(R.id.fabCreate);
        fabCreate.setOnClickListener(new ActivityClickListener(1, this));
        // Registered in onCreate, as AndroidX requires before the activity starts; this
        // ResultCallback is built with 0, where the SWOT list uses 1.
        detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(0, this));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        fabCreate.setClickable(true);
    }
}
