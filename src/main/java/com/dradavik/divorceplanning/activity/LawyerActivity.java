/*
 * Lists the saved lawyer records in a vertical RecyclerView and opens LawyerDetailActivity for the
 * tapped record. onCreate loads the lawyers through loadLawyers, then builds two parallel office
 * lists for the adapter, starting with a placeholder entry with id 0. The adapter's click callback
 * feeds onItemClick, which launches the detail screen through detailLauncher. The create button
 * uses a ListClickListener, and the detail screen's result goes to a ResultCallback. Any
 * LawyerTable failure shows an error and closes the screen.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LawyerAdapter;
import app.database.LawyerTable;
import app.database.OfficeTable;
import app.divorce.model.AppSettings;
import app.divorce.model.ClientRecord;
import app.divorce.model.OfficeContact;
import app.ui.BaseActivity;
import app.ui.ListClickListener;
import app.callbacks.ResultCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

public class LawyerActivity
        extends BaseActivity
        implements LawyerAdapter.ItemClickListener {

    public RecyclerView recyclerView;
    public LawyerAdapter adapter;
    public ArrayList<ClientRecord> lawyers = new ArrayList<ClientRecord>();
    public FloatingActionButton createButton;
    public ActivityResultLauncher<Intent> detailLauncher;
    /**
     * This id is paired with the first OfficeOptions entry. LawyerDetailActivity reuses it, so
     * both screens map office id 0 to the same placeholder.
     */
    public final static int defaultOffice = 0;
    public LawyerTable lawyerStore;

    /**
     * officeNames and officeIds are parallel lists, and index 0 is always the placeholder. For
     * example, offices A (id 7) and B (id 9) give names [placeholder, A, B] and ids [0, 7, 9].
     */
    public ArrayList<String> officeNames = new ArrayList<>();
    public ArrayList<Long> officeIds = new ArrayList<>();

    @Override
    public final void attachBaseContext(Context newBase) {
        AppSettings appSettings = new AppSettings(newBase);
        super.attachBaseContext(createLocaleContext(newBase, appSettings.appLanguage));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_lawyer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.lawyer_title_list);
        // This runs before the adapter is built, because the adapter gets the list object assigned
        // here. If loading fails, finish() only queues the close, so the rest of onCreate still
        // runs with the empty initial list.
        loadLawyers();
        //--- Cargar oficinas
        OfficeTable officeDb = new OfficeTable(getApplicationContext());
        officeDb.loadOffices();
        ArrayList<OfficeContact> offices = officeDb.offices;
        final String[] officeOptions = getResources().getStringArray(R.array.OfficeOptions);
        officeNames.add(officeOptions[0]);
        officeIds.add((long) defaultOffice);
        for (OfficeContact item : offices) {
            officeNames.add(item.name);
            officeIds.add(item.id);
        }
        recyclerView = findViewById(R.id.rvList);
        adapter = new LawyerAdapter(lawyers, officeNames, officeIds);
        // The method reference sends the adapter's clicks to onItemClick on this activity.
        adapter.clickListener = this::onItemClick;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        createButton = findViewById(R.id.fabCreate);
        createButton.setOnClickListener(new ListClickListener(1, this));
        // The launcher is registered during onCreate because AndroidX requires registration before
        // the activity is started. onItemClick depends on this field already being set.
        detailLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ResultCallback(3, this));
    }

    /**
     * A fresh LawyerTable replaces lawyerStore on each call. The ok flag is checked twice, once
     * after opening and once after loading, and each failure reports its own pointer tag so the
     * error text shows which step failed.
     */
    public final void loadLawyers() {
        lawyerStore = new LawyerTable(getApplicationContext());
        if (lawyerStore.ok) {
            lawyerStore.loadLawyers();
            if (lawyerStore.ok)
                lawyers = lawyerStore.lawyers;
            else {
                showError(getLocalClassName() + " pointer:50 [" + lawyerStore.errorMessage + "]");
                finish();
            }
        } else {
            showError(getLocalClassName() + " pointer:49 [" + lawyerStore.errorMessage + "]");
            finish();
        }
    }

    @Override
    public final void onItemClick(View view, int position, String operation) {
        // The create button is unclickable while the detail launch is prepared. It is turned back
        // on at the end of this method and again in onRestart.
        createButton.setClickable(false);
        Intent intentDetail;
        // "D" opens the detail screen in delete mode, and any other operation string opens it in
        // update mode. In both cases the tapped record travels under the "MODE" extra, which
        // LawyerDetailActivity reads back as a Serializable ClientRecord.
        if (operation.equals("D")) {
            playClickSound();
            intentDetail = new Intent(getApplicationContext(), LawyerDetailActivity.class);
            intentDetail.putExtra("OPERATION", "D");
            // position must be a valid index into lawyers, so the adapter must be showing this
            // same list.
            intentDetail.putExtra("MODE", lawyers.get(position));
            detailLauncher.launch(intentDetail);
        } else {
            playClickSound();
            intentDetail = new Intent(getApplicationContext(), LawyerDetailActivity.class);
            intentDetail.putExtra("OPERATION", "U");
            intentDetail.putExtra("MODE", lawyers.get(position));
            detailLauncher.launch(intentDetail);
        }
        createButton.setClickable(true);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        createButton.setClickable(true);
    }
}
