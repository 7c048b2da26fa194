/*
 * Shows the saved SWOT entries as a list and opens the detail screen to add, change or remove one.
 * onCreate loads the rows from SwotTable into swotItems, builds the SwotAdapter over them with the
 * TypeSwotOptions labels, and registers detailLauncher. onItemClick then uses detailLauncher to
 * open AnalyzeSwotDetailActivity with the chosen operation and record. The menu offers a filter
 * dialog whose Ok listener receives the status radio buttons, and the toolbar home item closes the
 * screen. A failure while loading shows the store's error and finishes the activity.
 */
package com.dradavik.divorceplanning.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.adapters.SwotAdapter;
import app.ui.StrategyDetailCallback;
import app.database.SwotTable;
import app.callbacks.ResultCallback;
import app.divorce.model.AppSettings;
import app.ui.AnalyzeSwotDismissListener;
import app.ui.AnalyzeSwotTypeListener;
import app.ui.BaseActivity;
import app.ui.SwotClickListener;

import java.io.Serializable;
import java.util.ArrayList;

public class AnalyzeSwotActivity extends BaseActivity implements SwotAdapter.ItemClickListener {

    public RecyclerView recyclerView;
    public SwotAdapter adapter;
    public FloatingActionButton fabCreate;
    /**
     * Starts as an empty list so the adapter has something to hold if loading fails; loadSwotItems
     * replaces it with the store's own list.
     */
    public ArrayList swotItems = new ArrayList();
    public SwotTable swotStore;
    /**
     * Registered in onCreate; each detail screen is opened through it so its result reaches the
     * ResultCallback built there.
     */
    public ActivityResultLauncher<Intent> detailLauncher;

    public static final int modeNone = 0;

    @Override
    public final void onItemClick(View view, int position, String action) {
        // Only the exact action "D" opens delete mode; any other action string opens update mode.
        // Both pass the tapped record under "MODE", which the detail screen reads back as a
        // DetailRecord.
        if (action.equals("D")) {
            playClickSound();
            Intent intentD = new Intent(getApplicationContext(), AnalyzeSwotDetailActivity.class);
            intentD.putExtra("OPERATION", "D");
            intentD.putExtra("MODE", (Serializable) swotItems.get(position));
            detailLauncher.launch(intentD);
        } else {
            playClickSound();
            Intent intentU = new Intent(getApplicationContext(), AnalyzeSwotDetailActivity.class);
            intentU.putExtra("OPERATION", "U");
            intentU.putExtra("MODE", (Serializable) swotItems.get(position));
            detailLauncher.launch(intentU);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the locale from AppSettings is in place before any layout or
        // string resource is loaded.
        AppSettings appSettings = new AppSettings(newBase);
        super.attachBaseContext(createLocaleContext(newBase, appSettings.appLanguage));
    }

    public final void loadSwotItems() {
        swotStore = new SwotTable(getApplicationContext());
        // The store reports failures through its ok flag and errorMessage rather than by throwing;
        // either failure shows the message and ends the screen.
        if (!swotStore.ok) {
            showError(getLocalClassName() + " pointer:27 [" + swotStore.errorMessage + "]");
            // finish() does not stop onCreate, which keeps building the list over the empty
            // initial swotItems.
            finish();
            return;
        }
        swotStore.loadItems();
        if (!swotStore.ok) {
            showError(getLocalClassName() + " pointer:28 [" + swotStore.errorMessage + "]");
            finish();
            return;
        }
        // The activity now holds the same list reference as the store, not a copy.
        this.swotItems = swotStore.items;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_analyzeswot);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.analyzeswot_title_list);
        // Must run before the adapter is built, since the adapter is handed swotItems when it is
        // constructed.
        loadSwotItems();
        recyclerView = findViewById(R.id.rvList);
        adapter = new SwotAdapter(getApplicationContext(), swotItems, getResources().getStringArray(R.array.TypeSwotOptions));
        adapter.clickListener = new StrategyDetailCallback(this, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        fabCreate = findViewById(R.id.fabCreate);
        fabCreate.setOnClickListener(new SwotClickListener(0, this));
        // AndroidX requires result launchers to be registered before the activity is started,
        // which is why this is done in onCreate.
        detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(1, this));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.itemFilter) {
            playClickSound();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_filter_swot, null);
            builder.setView(view);
            TextView textDialogCancel = view.findViewById(R.id.textDialogCancel);
            TextView textDialogOk = view.findViewById(R.id.textDialogOk);
            RadioButton rdbStatus1 = view.findViewById(R.id.rdbStatus1);
            RadioButton rdbStatus2 = view.findViewById(R.id.rdbStatus2);
            RadioButton rdbStatus3 = view.findViewById(R.id.rdbStatus3);
            RadioButton rdbStatus4 = view.findViewById(R.id.rdbStatus4);
            RadioButton rdbAll = view.findViewById(R.id.rdbAll);
            AlertDialog dialog = builder.create();
            // A transparent window background lets the dialog layout's own shape show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // Touching outside does not dismiss the dialog; the Cancel and Ok texts are the way
            // out, and each listener is given the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            textDialogCancel.setOnClickListener(new AnalyzeSwotDismissListener(this, dialog));
            textDialogOk.setOnClickListener(new AnalyzeSwotTypeListener(this, rdbStatus1, rdbStatus2, rdbStatus3, rdbStatus4, dialog));
            return true;
        }
        // The toolbar's home arrow closes this screen.
        if (id == android.R.id.home) {
            playClickSound();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Makes the create button clickable again each time the activity returns from the stopped
        // state.
        fabCreate.setClickable(true);
    }
}
