/*
 * Lists the stored targets in a RecyclerView and opens TargetDetailActivity for one of them when
 * an item is clicked. loadTargets fills the list from TargetTable before the adapter is built. A
 * tap launches the detail screen through resultLauncher, with an OPERATION code and the chosen
 * record under MODE. The returned result goes to a ResultCallback registered in onCreate, and the
 * floating button has its own listener.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.ui.ActivityClickListener;
import app.ui.BaseActivity;
import app.ui.MultiActionListener;

import app.adapters.TargetAdapter2;

import app.database.TargetTable;

import app.divorce.model.AppSettings;
import app.divorce.model.SessionRecord;

import app.callbacks.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class TargetActivity
   extends BaseActivity
   implements TargetAdapter2.TargetItemListener
{
   public static final int NO_REQUEST = 0;

   public FloatingActionButton fabCreate;
   public RecyclerView recyclerView;
   public TargetAdapter2 targetAdapter;

   /**
    * Starts empty and is replaced, not filled, by loadTargets; it stays empty if loading fails.
    */
   public ArrayList<SessionRecord> targets = new ArrayList<>();

   public TargetTable targetDb;

   public androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher;

   @Override
   public final void attachBaseContext(Context base)
   {
      AppSettings settings = new AppSettings(base);
      base = createLocaleContext(base, settings.appLanguage);
      super.attachBaseContext(base);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      preventScreenshots();
      setContentView(R.layout.activity_target);

      Toolbar toolbar = findViewById(R.id.toolbar);
      setupToolbar(toolbar);

      getSupportActionBar().setTitle(R.string.target_title_list);

      // Must run before the adapter is created, because loadTargets reassigns this field rather
      // than adding to the existing list.
      loadTargets();

      recyclerView = findViewById(R.id.rvList);
      targetAdapter = new TargetAdapter2(targets);
      targetAdapter.listener = new MultiActionListener(3, this);

      recyclerView.setAdapter(targetAdapter);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip some
      // layout passes.
      recyclerView.setHasFixedSize(true);

      fabCreate = findViewById(R.id.fabCreate);
      fabCreate.setOnClickListener(new ActivityClickListener(5, this));

      ActivityResultContracts.StartActivityForResult startActivityForResult = new ActivityResultContracts.StartActivityForResult();

      ResultCallback callback = new ResultCallback(5, this);
      // Registration has to happen before the activity is started, so it is done here and
      // resultLauncher is ready before onItemClick runs.
      resultLauncher = this.registerForActivityResult(startActivityForResult, callback);
   }

   @Override
   public final void onItemClick(View view, int position, String operation)
   {
      playClickSound();

      // Only exactly "D" opens delete mode; any other operation string opens an update.
      if (operation.equals("D"))
      {
         playClickSound();

         Intent intent = new Intent(getApplicationContext(), TargetDetailActivity.class);
         intent.putExtra("OPERATION", "D");
         // The cast selects the Serializable overload of putExtra.
         // TargetDetailActivity.populateFields reads the record back from the same MODE key.
         intent.putExtra("MODE", (Serializable) targets.get(position));

         resultLauncher.launch(intent);
      }
      else
      {
         playClickSound();

         Intent intent = new Intent(getApplicationContext(), TargetDetailActivity.class);
         intent.putExtra("OPERATION", "U");
         intent.putExtra("MODE", (Serializable) targets.get(position));

         resultLauncher.launch(intent);
      }
   }

   @Override
   public final void onRestart()
   {
      super.onRestart();

      fabCreate.setClickable(true);
   }

   public final void loadTargets()
   {
      targetDb = new TargetTable(getApplicationContext());
      // pointer:1 marks a failure opening the table and pointer:2 a failure loading rows, so the
      // message shows which step broke.
      if (!targetDb.ok)
      {
         showError(getLocalClassName() + " pointer:1 [" + targetDb.errorMessage + "]");
         // finish only schedules the close, so onCreate still goes on to build the list with the
         // empty targets list.
         finish();
         return;
      }

      targetDb.loadTargets();
      if (!targetDb.ok)
      {
         showError(getLocalClassName() + " pointer:2 [" + targetDb.errorMessage + "]");
         finish();
         return;
      }

      targets = targetDb.targets;
   }

}
