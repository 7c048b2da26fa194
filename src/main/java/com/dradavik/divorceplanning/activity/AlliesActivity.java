/*
 * Lists every stored ally and opens the ally detail screen for creating, updating or deleting one.
 * Allies are loaded once in onCreate through AllyTable, and a load failure shows a pointer code
 * and closes the screen. Row taps launch the detail screen through detailLauncher with the chosen
 * record, and its result is handled by ActivityResultListener. The create button has its own click
 * listener and is made clickable again whenever the activity restarts.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.adapters.AllyAdapter;
import app.database.AllyTable;
import app.divorce.model.AppSettings;
import app.ui.ActivityResultListener;
import app.ui.BaseActivity;
import app.ui.MultiItemListener;

import java.io.Serializable;
import java.util.ArrayList;

import app.actions.ActionClickListener;

public class AlliesActivity extends BaseActivity implements AllyAdapter.ItemClickListener {

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView alliesList;
    public FloatingActionButton createButton;
    public AllyAdapter alliesAdapter;
    public AllyTable alliesRepository;
    /**
     * Starts empty, so the adapter still gets a list when loading fails.
     */
    public ArrayList allies = new ArrayList();
    public ActivityResultLauncher detailLauncher;

    @Override
    public final void attachBaseContext(Context base) {
        AppSettings settings = new AppSettings(base);
        super.attachBaseContext(createLocaleContext(base, settings.appLanguage));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();

        setContentView(R.layout.activity_allies);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.allies_title_list);

        loadAllies();

        alliesList = findViewById(R.id.rvList);
        // The adapter gets the same option labels that the detail screen's type spinner shows.
        alliesAdapter = new AllyAdapter(allies, getResources().getStringArray(R.array.TypeAllyOptions));
        alliesAdapter.clickListener = new MultiItemListener(DEFAULT_FLAG, this);
        alliesList.setAdapter(alliesAdapter);
        alliesList.setLayoutManager(new LinearLayoutManager(this));
        alliesList.setHasFixedSize(true);

        createButton = findViewById(R.id.fabCreate);
        createButton.setOnClickListener(new ActionClickListener(1, this));

        // Registered in onCreate, before the activity starts, as the activity result API requires.
        detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultListener(this, DEFAULT_FLAG));
    }

    /**
     * Returning to this screen from another one makes the create button clickable again.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        createButton.setClickable(true);
    }

    /**
     * Unlike the action list, there is no DONE branch. "D" opens the detail screen for deletion
     * and any other appendix opens it for update, with the ally record as MODE. No plan id is
     * sent, and the detail screen needs none.
     */
    @Override
    public final void onItemClick(View v, int position, final String appendix) {
        if (appendix.equals("D")) {
            playClickSound();
            Intent intent = new Intent(getApplicationContext(), AlliesDetailActivity.class);
            intent.putExtra("OPERATION", "D");
            intent.putExtra("MODE", (Serializable) allies.get(position));
            detailLauncher.launch(intent);
        } else {
            playClickSound();
            Intent intent = new Intent(getApplicationContext(), AlliesDetailActivity.class);
            intent.putExtra("OPERATION", "U");
            intent.putExtra("MODE", (Serializable) allies.get(position));
            detailLauncher.launch(intent);
        }
    }

    /**
     * Loads every ally into allies. A failure to open the table shows pointer 22 and a failed load
     * shows pointer 23. Either one closes the screen, while onCreate goes on building the list.
     */
    public final void loadAllies() {
        alliesRepository = new AllyTable(getApplicationContext());
        if (alliesRepository.ok) {
            alliesRepository.loadItems();
            if (alliesRepository.ok) {
                allies = alliesRepository.items;
            } else {
                showError(getLocalClassName() + " pointer:23 [" + alliesRepository.errorMessage + "]");
                finish();
            }
        } else {
            showError(getLocalClassName() + " pointer:22 [" + alliesRepository.errorMessage + "]");
            finish();
        }
    }
}
