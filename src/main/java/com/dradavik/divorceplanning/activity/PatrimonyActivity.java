/*
 * Lists the stored patrimony records and sends create, update and delete requests to
 * PatrimonyDetailActivity. onCreate loads the rows through PatrimonyTable into patrimonyList and
 * binds them to a PatrimonyAdapter. The floating button and item clicks launch the detail screen
 * through activityResultLauncher with an OPERATION code ("C", "U" or "D") and a MODE extra. A
 * RESULT_OK return reloads the list, and refreshNeeded lets onExitAction pass the change on
 * through notifyChangeResult.
 */
package com.dradavik.divorceplanning.activity;

import android.app.Activity;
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

import app.adapters.PatrimonyAdapter;
import app.database.PatrimonyTable;
import app.divorce.model.AppSettings;
import app.ui.BaseActivity;
import app.ui.MultiItemListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class PatrimonyActivity extends BaseActivity implements PatrimonyAdapter.PatrimonyItemListener
{
	/**
	 * Sent as the MODE extra for a create request, where there is no existing record to pass.
	 */
	public final static int ZERO_ID = 0;

	public PatrimonyTable patrimonyTable;
	public ArrayList patrimonyList = new ArrayList();
	public PatrimonyAdapter patrimonyAdapter;
	public RecyclerView recyclerView;
	public FloatingActionButton fabCreate;
	public ActivityResultLauncher<Intent> activityResultLauncher;
	/**
	 * Set by the result callback after any return from the detail screen, including a cancelled
	 * one.
	 */
	public boolean refreshNeeded=false;

	@Override
	public void onExitAction()
	{
		if (refreshNeeded) notifyChangeResult();
	}

	@Override
	public void onItemClick(View view, int position, String actionParameter)
	{
		// "D" opens the record for deletion and every other action parameter opens it for update;
		// both put the list element itself in MODE, so elements must be Serializable or the cast
		// throws.
		if (actionParameter.equals("D"))
		{
			playClickSound();
			Intent intent = new Intent(getApplicationContext(), PatrimonyDetailActivity.class);
			intent.putExtra("OPERATION", "D");
			intent.putExtra("MODE", (Serializable)patrimonyList.get(position));
			activityResultLauncher.launch(intent);
		}
		else
		{
			playClickSound();
			Intent intent = new Intent(getApplicationContext(), PatrimonyDetailActivity.class);
			intent.putExtra("OPERATION", "U");
			intent.putExtra("MODE", (Serializable)patrimonyList.get(position));
			activityResultLauncher.launch(intent);
		}
	}

	@Override
	public void attachBaseContext(Context newBase)
	{
		// The locale is applied before super.attachBaseContext so that resources resolved by this
		// activity use the language stored in AppSettings.
		AppSettings appSettings=new AppSettings(newBase);
		Context localizedContext=createLocaleContext(newBase, appSettings.appLanguage);
		super.attachBaseContext(localizedContext);
	}

	public void loadPatrimonies()
	{
		patrimonyTable = new PatrimonyTable(getApplicationContext());
		// On a failure to open or to load, the table's error is shown and the screen closes, and
		// patrimonyList keeps its previous contents (empty on the first load).
		if (!patrimonyTable.ok)
		{
			showError(getLocalClassName()+" pointer:1"+" [" + patrimonyTable.errorMessage + "]");
			finish();
			return;
		}
		patrimonyTable.loadPatrimonies();
		if (!patrimonyTable.ok)
		{
			showError(getLocalClassName()+" pointer:2"+" [" + patrimonyTable.errorMessage + "]");
			finish();
			return;
		}
		// The list is replaced rather than filled in place, which is why the result callback
		// re-assigns patrimonyAdapter.items.
		patrimonyList=patrimonyTable.patrimonies;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
       	super.onCreate(savedInstanceState);
		preventScreenshots();
        setContentView(R.layout.activity_patrimony);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setupToolbar(toolbar);
        ActionBar appBar = getSupportActionBar();
        Objects.requireNonNull(appBar);
        appBar.setTitle(R.string.patrimony_title_list);

		loadPatrimonies();
		refreshNeeded=false;
		recyclerView = findViewById(R.id.rvList);
		patrimonyAdapter = new PatrimonyAdapter(getAppLanguage(), patrimonyList);
		patrimonyAdapter.listener = new MultiItemListener(2, this);
		recyclerView.setAdapter(patrimonyAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		fabCreate = findViewById(R.id.fabCreate);
		// The launcher field is read only when the button is clicked, after onCreate has
		// registered it below.
		fabCreate.setOnClickListener(v ->
			{
			playClickSound();
			Intent intent = new Intent(getApplicationContext(), PatrimonyDetailActivity.class);
			intent.putExtra("OPERATION", "C");
			intent.putExtra("MODE", ZERO_ID);
			activityResultLauncher.launch(intent);
		});
		ActivityResultContracts.StartActivityForResult contract=new ActivityResultContracts.StartActivityForResult();
		// registerForActivityResult must be called while the activity is being created, before it
		// starts, so this stays in onCreate.
		activityResultLauncher = registerForActivityResult(contract, (result) ->
			{
			if (result.getResultCode() == Activity.RESULT_OK) {
				loadPatrimonies();
				// loadPatrimonies replaces the list, so the adapter is handed the new one.
				patrimonyAdapter.items = patrimonyList;
				patrimonyAdapter.notifyDataSetChanged();
			}
			refreshNeeded=true;
		});
    }

    @Override
    public void onRestart()
    {
		super.onRestart();
        // Lets the create button respond again when the activity returns from being stopped.
        fabCreate.setClickable(true);
	}

}
