/*
 * Lists the income entries in a RecyclerView and opens IncomeDetailActivity for each row or for a
 * new entry. loadIncomes rebuilds IncomeTable and replaces the incomes list with its items. Row
 * taps arrive in onItemClick, which launches the detail screen through resultLauncher with the
 * row's item in the MODE extra. When the detail screen returns RESULT_OK, the list is reloaded
 * into a new adapter and hasChanges is set. onExitAction passes a change result back to the caller
 * only when that flag is true.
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

import app.ui.ActivityCallbackDispatcher;
import app.ui.ActivityClickListener;
import app.ui.BaseActivity;

import app.adapters.IncomeAdapter;

import app.database.IncomeTable;

import app.divorce.model.AppSettings;

import java.io.Serializable;
import java.util.ArrayList;

public class IncomeActivity extends BaseActivity implements IncomeAdapter.ItemClickListener{

    public static final int NO_FLAG = 0;

    public IncomeTable incomeStore;
    public FloatingActionButton createFab;
    public IncomeAdapter incomeAdapter;
    public RecyclerView incomeList;
    /**
     * Raw list of loaded income items. It is replaced, not refilled, on each successful load, and
     * items are cast to Serializable when passed to the detail screen.
     */
    public ArrayList incomes = new ArrayList();
    /**
     * Set only by the result callback and cleared after the first load in onCreate, so exiting
     * reports a change only after a detail screen reported one.
     */
    public boolean hasChanges = false;
    public ActivityResultLauncher<Intent> resultLauncher;

// BEGIN CALLBACK IMPLEMENTATION_______________________________________________________________________________________

    @Override
    public final void attachBaseContext(Context base) {
        AppSettings settings = new AppSettings(base);
        super.attachBaseContext(createLocaleContext(base, settings.appLanguage));
    }

    @Override
    public final void onItemClick(View view, int position, String operation) {
        // Operation "D" opens the detail in delete mode. Any other value opens it in update mode.
        // Both pass the item at the tapped position.
        if (operation.equals("D")){
            this.playClickSound();
            Intent intentDetail = new Intent(getApplicationContext(), IncomeDetailActivity.class);
            intentDetail.putExtra("OPERATION","D");
            intentDetail.putExtra("MODE", (Serializable)incomes.get(position));
            resultLauncher.launch(intentDetail);
        }else {
            this.playClickSound();
            Intent intentDetail = new Intent(getApplicationContext(), IncomeDetailActivity.class);
            intentDetail.putExtra("OPERATION","U");
            intentDetail.putExtra("MODE", (Serializable)incomes.get(position));
            resultLauncher.launch(intentDetail);
        }
    }

// END CALLBACK IMPLEMENTATION_________________________________________________________________________________________



// BEGIN LIFECYCLE OVERRIDE____________________________________________________________________________________________
    @Override
    public final void onExitAction() {
        // Without a change, no result is reported, so the caller has nothing to reload.
        if (hasChanges) {
            this.notifyChangeResult();
        }
    }
// END LIFECYCLE OVERRIDE______________________________________________________________________________________________


// INTENT FUNCTIONS____________________________________________________________________________________________________
    /**
     * Method to load the income collection
     */
    public final void loadIncomes() {
        // The table is rebuilt on every load. Both construction and loadItems are status-checked,
        // and on failure the incomes list keeps its previous contents.
        this.incomeStore = new IncomeTable(getApplicationContext());
        if (!incomeStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "44" + " [" + this.incomeStore.errorMessage + "]");
            this.finish();
            return;
        }
        this.incomeStore.loadItems();
        if (!incomeStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "45" + " [" + this.incomeStore.errorMessage + "]");
            this.finish();
        }
        else {
            // The field now points at a new list. The result callback therefore builds a new
            // adapter with it instead of reusing the old one.
            incomes = incomeStore.getItems();
        }
    }



// BEGIN CICLE OF LIFE OF THE ACTIVITY_________________________________________________________________________________
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        this.setContentView(R.layout.activity_income);

        /***************************************************/
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setupToolbar(toolbar);
        ActionBar ab = this.getSupportActionBar();
        ab.setTitle(R.string.income_title_list);
        /***************************************************/

        this.loadIncomes();
        // Cleared after the initial load, which is not a user change.
        this.hasChanges = false;

        // Referencing the recycler view
        incomeList = this.findViewById(R.id.rvList);

        //Setting the properties of the recycler view
        incomeAdapter = new IncomeAdapter(this.getAppLanguage(), incomes);
        incomeAdapter.setClickListener(new ActivityCallbackDispatcher(this, 1));
        incomeList.setAdapter(incomeAdapter);
        incomeList.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells RecyclerView that content changes do not alter its own dimensions, so
        // it can skip re-measuring itself.
        incomeList.setHasFixedSize(true);

        // Setting the action button (FAB)
        this.createFab = this.findViewById(R.id.fabCreate);
        this.createFab.setOnClickListener(new ActivityClickListener(2, this));

        // Registered in onCreate, as AndroidX requires registration before the activity is
        // started.
        resultLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Reloads the list after a change in the detail screen
                    if (result.getResultCode() == RESULT_OK) {
                        // The flag is set before reloading, so the change is reported on exit even
                        // if a later reload fails.
                        this.hasChanges = true;
                        this.loadIncomes();
                        this.incomeAdapter = new IncomeAdapter(this.getAppLanguage(), incomes);
                        this.incomeAdapter.setClickListener(new ActivityCallbackDispatcher(this, 1));
                        this.incomeList.setAdapter(this.incomeAdapter);
                    }
                }
        );

    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Makes the create button clickable again when the activity returns from being stopped.
        this.createFab.setClickable(true);
    }

} //[END CLASS]
