/*
 * Lists the saved ratings from the local database in name order and sends a tap on any row to the
 * detail screen. onCreate runs loadItems, which opens the RatingTable, turns each row of the
 * ordered query into a ScoreSummary and leaves items pointing at the resulting list, then hands
 * that list to the adapter. A row tap starts the detail screen through a launcher registered in
 * onCreate, passing the tapped record and whether it is to be deleted or updated; the result comes
 * back to RatingResultCallback.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.adapters.LawyerRatingAdapter;
import app.database.RatingTable;
import app.divorce.model.AppSettings;
import app.divorce.model.ScoreSummary;
import app.ui.ActivityResultListener;
import app.ui.AuthClickListener;
import app.ui.BaseActivity;
import app.ui.RatingResultCallback;

import java.util.ArrayList;

/**
 * Rating listing activity.
 *
 * Lists the ratings stored in the local database. Selecting an item
 * opens the detail screen to update or delete it.
 */
public class RatingActivity extends BaseActivity implements LawyerRatingAdapter.LawyerItemListener {

    public static final int DEFAULT_FLAG = 0;
    // Data elements
    public RatingTable dataHelper;
    public LawyerRatingAdapter adapter;
    public ArrayList<ScoreSummary> items = new ArrayList<>();
    // UI elements
    public RecyclerView recyclerView;
    public FloatingActionButton createButton;
    // Private custom elements
    public androidx.activity.result.ActivityResultLauncher<Intent> launcher;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Read the last used locale and apply
        AppSettings appSettings = new AppSettings(newBase);
        String localeLanguage = appSettings.appLanguage;
        super.attachBaseContext(createLocaleContext(newBase, localeLanguage));
    }

    // Load the ratings from the database, ordered by name
    public final void loadItems(){
        // A new RatingTable is opened on each call. If opening fails the activity finishes, but
        // onCreate keeps running and builds the list from the initial empty items.
        dataHelper = new RatingTable(getApplicationContext());
        if(!dataHelper.ok){
            showError(getLocalClassName()+" pointer:1 ["+dataHelper.errorMessage+"]");
            finish();
            return;
        }

        try {
            dataHelper.ok = true;
            // The list is rebuilt from scratch, and dataHelper.rating serves as the current row.
            // Creating a new ScoreSummary for each row keeps every list entry a distinct object.
            dataHelper.ratings = new ArrayList<>();
            // Rows come back ordered by the TBRATING_NAME column. An empty table skips the loop
            // and leaves an empty list, with ok still true.
            Cursor cursor = dataHelper.queryOrdered("TBRATING_NAME");
            if (cursor.moveToFirst()) {
                do {
                    dataHelper.rating = new ScoreSummary();
                    dataHelper.rating.id = cursor.getLong(cursor.getColumnIndex("id"));
                    dataHelper.rating.name = cursor.getString(cursor.getColumnIndex("TBRATING_NAME"));
                    dataHelper.rating.subtitle = cursor.getString(cursor.getColumnIndex("TBRATING_DESCRIPTION"));
                    dataHelper.rating.rank = cursor.getInt(cursor.getColumnIndex("TBRATING_SCORE"));
                    // The seven criterion columns fill total through penalty in order.
                    // RatingDetailActivity.readForm stores each of them as 1 or 0 and stores the
                    // weighted sum in TBRATING_SCORE, which lands in rank.
                    dataHelper.rating.total = cursor.getInt(cursor.getColumnIndex("TBRATING_CRITERION1"));
                    dataHelper.rating.correct = cursor.getInt(cursor.getColumnIndex("TBRATING_CRITERION2"));
                    dataHelper.rating.wrong = cursor.getInt(cursor.getColumnIndex("TBRATING_CRITERION3"));
                    dataHelper.rating.skipped = cursor.getInt(cursor.getColumnIndex("TBRATING_CRITERION4"));
                    dataHelper.rating.answered = cursor.getInt(cursor.getColumnIndex("TBRATING_CRITERION5"));
                    dataHelper.rating.bonus = cursor.getInt(cursor.getColumnIndex("TBRATING_CRITERION6"));
                    dataHelper.rating.penalty = cursor.getInt(cursor.getColumnIndex("TBRATING_CRITERION7"));
                    dataHelper.ratings.add(dataHelper.rating);
                } while (cursor.moveToNext());
                dataHelper.ok = true;
            }
            cursor.close();
        } catch (Exception e) {
            // Any exception from the query or the column reads marks the helper as failed; the
            // check below then shows the error and finishes.
            dataHelper.ok = false;
            dataHelper.errorMessage = e.getMessage();
        }

        if(!dataHelper.ok){
            showError(getLocalClassName()+" pointer:2 ["+dataHelper.errorMessage+"]");
            finish();
            return;
        }

        // items now refers to the same list object as dataHelper.ratings.
        items = dataHelper.ratings;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_rating);
        setupToolbar(findViewById(R.id.toolbar));

        getSupportActionBar().setTitle(R.string.rating_title_list);

        loadItems();

        // Create a list in a scroll view.
        // Associate the list with the corresponding layout.
        recyclerView = findViewById(R.id.rvList);
        adapter = new LawyerRatingAdapter(items);
        adapter.listener = new ActivityResultListener(this, 2);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Create the button and set the onClick listener
        createButton = findViewById(R.id.fabCreate);
        createButton.setOnClickListener(new AuthClickListener(2, this));

        // Register the launcher and result handler
        ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
        // registerForActivityResult has to run while the activity is being created, before it is
        // started, so the launcher is set up here rather than at click time.
        launcher = registerForActivityResult(resultContract, new RatingResultCallback(this));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Makes the create button clickable again whenever the user comes back to this screen.
        createButton.setClickable(true);
    }

    @Override
    public final void onItemClick(View v, int index, String action) {
        // "D" opens the detail screen in delete mode, and any other action opens it in update
        // mode. Both pass the tapped ScoreSummary as the serializable MODE extra, so index must be
        // a valid position in items.
        if(action.equals("D")){
            playClickSound(); // Standard feedback on user interaction
            Intent intent = new Intent(getApplicationContext(),RatingDetailActivity.class);
            // Send the intent: screen=D, data=items.get(index)
            intent.putExtra("OPERATION", "D");
            intent.putExtra("MODE", items.get(index));
            launcher.launch(intent);
        } else {
            playClickSound(); // Standard feedback on user interaction
            Intent intent = new Intent(getApplicationContext(),RatingDetailActivity.class);
            // Send the intent: screen=U, data=items.get(index)
            intent.putExtra("OPERATION", "U");
            intent.putExtra("MODE", items.get(index));
            launcher.launch(intent);
        }
    }
}
