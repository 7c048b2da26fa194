package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.adapters.ProcessAdapter2;
import app.database.ProcessTable;
import app.divorce.model.AppSettings;
import app.divorce.model.SurveyRecord;
import app.ui.ActivityCallbackListener;
import app.ui.BaseActivity;
import app.ui.DialogCallbackListener;
import app.ui.ViewClickHandler;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Data listing activity.
 *
 * Lists the processes stored in the local database. Selecting an item
 * opens the detail screen to update or delete it.
 */
public class ProcessActivity extends BaseActivity implements ProcessAdapter2.ProcessItemListener {

    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    public FloatingActionButton createButton;
    public ProcessTable dataHelper;
    public ProcessAdapter2 adapter;

    public ArrayList<SurveyRecord> items = new ArrayList<>();

    public androidx.activity.result.ActivityResultLauncher<Intent> launcher;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Read the last used locale and apply
        AppSettings appSettings = new AppSettings(newBase);
        String localeLanguage = appSettings.appLanguage;
        super.attachBaseContext(createLocaleContext(newBase, localeLanguage));
    }

    // Load the processes from the database
    public final void loadItems(){
        // On failure the activity finishes, but the caller keeps running, so onCreate goes on to
        // build the list from the initial empty items. On success, items refers to the same list
        // object as dataHelper.processes.
        dataHelper.loadProcesses();
        if(!dataHelper.ok){
            showError(getLocalClassName()+" pointer:2 ["+dataHelper.errorMessage+"]");
            finish();
            return;
        }
        items = dataHelper.processes;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_process);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar); // Throw an exception if actionbar is null
        actionBar.setTitle(R.string.process_title_list);

        // Initialize members
        dataHelper = new ProcessTable(getApplicationContext());
        // A helper that failed to open stops the screen here, before loadItems uses it.
        if(!dataHelper.ok){
            showError(getLocalClassName()+" pointer:1 ["+dataHelper.errorMessage+"]");
            finish();
            return;
        }

        loadItems();

        // Create a list in a scroll view.
        // Associate the list with the corresponding layout.
        recyclerView = findViewById(R.id.rvList);

        String[] statusOptions = getResources().getStringArray(R.array.ProcessStatusOptions);

        adapter = new ProcessAdapter2(items, statusOptions);
        adapter.listener = new ActivityCallbackListener(2, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Create the button and set the onClick listener
        createButton = findViewById(R.id.fabCreate);
        createButton.setOnClickListener(new ViewClickHandler(4, this));

        // Register the launcher and result handler
        ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
        // launcher is assigned only here, so onItemClick depends on onCreate having reached this
        // point.
        launcher = registerForActivityResult(resultContract, new DialogCallbackListener(3, this));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Runs each time the activity comes back from being stopped, so the create button is
        // clickable again on return.
        createButton.setClickable(true);
    }

    /**
     * Action "D" opens the detail screen for deletion and any other value opens it for update.
     * index must be a valid position in items. The operation goes under "OPERATION" and the record
     * under "MODE", the keys ProcessDetailActivity reads.
     */
    @Override
    public final void onItemClick(View v, int index, String action) {
        if(action.equals("D")){
            playClickSound(); // Standard feedback on user interaction
            Intent intent = new Intent(getApplicationContext(),
                ProcessDetailActivity.class);
            // Send the intent: screen=D, data=items.get(index)
            intent.putExtra("OPERATION", "D");
            intent.putExtra("MODE", items.get(index));
            launcher.launch(intent);
        } else {
            playClickSound(); // Standard feedback on user interaction
            Intent intent = new Intent(getApplicationContext(),
                ProcessDetailActivity.class);
            // Send the intent: screen=U, data=items.get(index)
            intent.putExtra("OPERATION", "U");
            intent.putExtra("MODE", items.get(index));
            launcher.launch(intent);
        }
    }
}
