/*
 * Lists the strategy records from TargetTable in a RecyclerView through StrategyAdapter.
 * loadStrategies fills the strategies list that the adapter and onItemClick share. onItemClick
 * sends the chosen item to ActionActivity through a result launcher registered in onCreate.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;
import app.ui.ActivityCallbackDispatcher;

import app.adapters.StrategyAdapter;
import app.adapters.TargetAdapter2;

import app.database.TargetTable;

import app.divorce.model.AppSettings;

import app.callbacks.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class StrategyActivity extends BaseActivity implements TargetAdapter2.TargetItemListener
{
    public static final int DEFAULT_CODE = 0;

    public RecyclerView recyclerView;

    public TargetTable strategyDb;

    public StrategyAdapter adapter;
    /**
     * Raw list shared with the adapter and onItemClick; its items must be Serializable to travel
     * as an intent extra.
     */
    public ArrayList strategies = new ArrayList();

    public androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public final void attachBaseContext(Context base)
    {
        super.attachBaseContext(createLocaleContext(base, new AppSettings(base).appLanguage));
    }

    /**
     * Opening and loading each set strategyDb.ok, and either failure shows an error with pointer 1
     * or 2 and finishes. On failure strategies keeps its current value, an empty list at first, so
     * the adapter still gets a non-null list.
     */
    public final void loadStrategies()
    {
        strategyDb = new TargetTable(getApplicationContext());
        if (!strategyDb.ok)
        {
            showError(getLocalClassName() + " pointer:1 [" + strategyDb.errorMessage + "]");
            finish();
        }
        else
        {
            strategyDb.loadTargets();
            if (!strategyDb.ok)
            {
                showError(getLocalClassName() + " pointer:2 [" + strategyDb.errorMessage + "]");
                finish();
            }
            else
                strategies = strategyDb.targets;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.preventScreenshots();

        setContentView(R.layout.activity_strategy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        super.setupToolbar(toolbar);

        getSupportActionBar().setTitle(R.string.actions_title_list_part1);

        // Must run before the adapter is built, since the adapter receives the list reference
        // present at that moment.
        loadStrategies();

        recyclerView = findViewById(R.id.rvList);

        adapter = new StrategyAdapter(getApplicationContext(), strategies);
        adapter.listener = new ActivityCallbackDispatcher(this, 3);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // registerForActivityResult must be called before the activity is started, which is why it
        // happens here in onCreate.
        resultLauncher =
                registerForActivityResult(contract, new ResultCallback(2, this));
    }

    @Override
    public final void onItemClick(View view, int position, String mode)
    {
        playClickSound();

        Intent intent = new Intent(getApplicationContext(), ActionActivity.class);
        intent.putExtra("OPERATION", "R");
        // position must lie inside strategies, and the item is cast to Serializable, so an entry
        // that is not serializable throws ClassCastException here.
        intent.putExtra("MODE", (Serializable) strategies.get(position));
        resultLauncher.launch(intent);
    }
}
