/*
 * Shows the actions of one plan in a list and opens a detail screen to create, update or delete
 * them. The plan arrives as the MODE extra, and OPERATION must also be present or the screen
 * closes. Items are loaded through ActionTable, limited to that plan. Tapping a row's done control
 * flips the flag and saves it at once, and hasChanges then makes the next menu selection report a
 * change result and close the screen. Detail screens are started through detailLauncher, with the
 * record and the plan id.
 */
package com.dradavik.divorceplanning.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.adapters.ActionAdapter;
import app.database.ActionTable;
import app.divorce.model.ActionRecord;
import app.divorce.model.AppSettings;
import app.divorce.model.SessionRecord;
import app.ui.ActivityCallbackListener;
import app.ui.BaseActivity;
import app.ui.DialogCallbackListener;
import app.ui.ViewClickHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ActionActivity extends BaseActivity implements ActionAdapter.ItemClickListener {

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView actionsList;
    public FloatingActionButton createButton;
    public ActionAdapter actionsAdapter;
    public ActionTable actionsRepository;
    public ArrayList actions = new ArrayList();
    public ActivityResultLauncher detailLauncher;
    public SessionRecord parentPlan;
    /**
     * Set only after a done toggle is saved successfully.
     */
    public boolean hasChanges = false;

    @Override
    public final void attachBaseContext(Context base) {
        AppSettings settings = new AppSettings(base);
        super.attachBaseContext(createLocaleContext(base, settings.appLanguage));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Once a toggle was saved, any menu item, including the toolbar's up button, reports the
        // change and closes the screen. Without changes the base class handles the item.
        if (hasChanges) {
            notifyChangeResult();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces actions with the table's list for the current plan and does nothing when no plan is
     * set. Each failure shows its own pointer code (1 when opening the table, 2 when loading) and
     * closes the screen.
     */
    public final void loadActions() {
        if (parentPlan != null) {
            actionsRepository = new ActionTable(getApplicationContext());
            if (actionsRepository.ok) {
                // The plan's id value is the key that limits loading to this plan's
                // actions.
                actionsRepository.strategyId = parentPlan.id;
                actionsRepository.loadItems();
                if (actionsRepository.ok) {
                    actions = actionsRepository.items;
                } else {
                    showError(getLocalClassName() + " pointer:2 [" + actionsRepository.errorMessage + "]");
                    finish();
                }
            } else {
                showError(getLocalClassName() + " pointer:1 [" + actionsRepository.errorMessage + "]");
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();

        setContentView(R.layout.activity_action);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setTitle(R.string.actions_title_list);

        // Both extras are required. If either is missing, the screen closes before any data is
        // read.
        operation = getIntent().getStringExtra("OPERATION");
        if (operation == null) {
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parentPlan = getIntent().getSerializableExtra("MODE", SessionRecord.class);
        } else {
            parentPlan = (SessionRecord) getIntent().getSerializableExtra("MODE");
        }
        if (parentPlan == null) {
            finish();
            return;
        }
        // finish() only schedules closing. On a load failure the list below is still built, over
        // the empty initial list.
        loadActions();

        actionsList = findViewById(R.id.rvList);
        actionsAdapter = new ActionAdapter(actions);
        actionsAdapter.setListener(new ActivityCallbackListener(0, this));
        actionsList.setAdapter(actionsAdapter);
        actionsList.setLayoutManager(new LinearLayoutManager(this));
        actionsList.setHasFixedSize(true);

        createButton = findViewById(R.id.fabCreate);
        createButton.setOnClickListener(new ViewClickHandler(0, this));

        // Registered in onCreate, before the activity starts, as the activity result API requires.
        // The detail screen's result is handled by the listener.
        detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DialogCallbackListener(DEFAULT_FLAG, this));
    }

    /**
     * The appendix picks the action: "D" opens the detail screen for deletion, "DONE" flips the
     * done flag in place, and any other value opens it for update. The detail screen gets the
     * record as MODE and the plan id as IDINTENT, which it requires to be non-zero.
     */
    @Override
    public final void onItemClick(View view, int position, final String appendix) {
        if (appendix.equals("D")) {
            playClickSound();
            Intent intent = new Intent(getApplicationContext(), ActionsDetailActivity.class);
            intent.putExtra("OPERATION", "D");
            intent.putExtra("MODE", (Serializable) actions.get(position));
            intent.putExtra("IDINTENT", parentPlan.id);
            detailLauncher.launch(intent);
        } else if (appendix.equals("DONE")) {
            playClickSound();
            ActionRecord record = (ActionRecord) actions.get(position);
            // Any value other than 1 becomes 1, and 1 becomes 0. For example, done 0 → 1, done 1 →
            // 0, done 2 → 1.
            boolean newState = (record.done != 1);
            record.done = newState ? 1 : 0;
            // A fresh table is opened for each toggle. The record in the list already holds the
            // new flag before the save is attempted. Failures show pointer 3 (open) or 4 (save)
            // and close the screen.
            actionsRepository = new ActionTable(getApplicationContext());
            if (actionsRepository.ok) {
                actionsRepository.action = record;
                actionsRepository.markDone();
                if (actionsRepository.ok) {
                    actionsAdapter.notifyDataSetChanged();
                    hasChanges = true;
                } else {
                    showError(getLocalClassName() + " pointer:4 [" + actionsRepository.errorMessage + "]");
                    finish();
                }
            } else {
                showError(getLocalClassName() + " pointer:3 [" + actionsRepository.errorMessage + "]");
                finish();
            }
        } else {
            playClickSound();
            Intent intent = new Intent(getApplicationContext(), ActionsDetailActivity.class);
            intent.putExtra("OPERATION", "U");
            intent.putExtra("MODE", (Serializable) actions.get(position));
            intent.putExtra("IDINTENT", parentPlan.id);
            detailLauncher.launch(intent);
        }
    }
}
