/*
 * Shows a summary screen with three money totals, for debits, income and assets, each with its own
 * floating button. loadTotals reads each total from its table, formats it for the app language and
 * writes it into the matching text view. It runs once in onCreate and again whenever an activity
 * launched through resultLauncher returns RESULT_OK. onRestart clears the inherited busy flag and
 * re-enables the three buttons. attachBaseContext wraps the context in the saved app language
 * before any resources are read.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;
import app.ui.ListClickListener;
import app.ui.MenuClickListener;
import app.ui.ViewClickHandler;

import app.database.DebitTable;
import app.database.IncomeTable;
import app.database.PatrimonyTable;

import app.divorce.model.AppSettings;

import app.util.CurrencyUtils;

public class FinancialActivity extends BaseActivity {

    public final static int NO_FLAG = 0;

    public DebitTable debitStore;
    public IncomeTable incomeStore;
    public PatrimonyTable assetStore;

    public FloatingActionButton creditsFab;
    public FloatingActionButton debitsFab;
    public FloatingActionButton assetsFab;

    public TextView debitTotalText, creditTotalText, assetTotalText;

    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * attachBaseContext runs before onCreate, so the settings are read from the incoming base
     * context and the locale-wrapped context is passed to super. Layouts and strings loaded later
     * then resolve in the chosen language.
     */
    @Override
    public final void attachBaseContext(Context base) {
        AppSettings settings = new AppSettings(base);
        super.attachBaseContext(createLocaleContext(base, settings.appLanguage));
    }

    /**
     * Each of the three blocks follows the same steps: build a fresh table object over the
     * application context, read its sum, check its ok flag and, on failure, show an error and
     * finish. The error text is the activity's local class name, the call site's own pointer code
     * and the table's errorMessage. The table fields are reassigned on every call, so they always
     * hold the objects from the latest load.
     */
    public final void loadTotals(){
        double  total = 0.0;
        debitStore = new DebitTable(getApplicationContext());
        total = debitStore.sumDebits();
        if (!debitStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "39" + " [" + debitStore.errorMessage + "]");
            this.finish();
        }
        // Formatting uses the app language rather than the device locale, so the totals match the
        // language chosen in attachBaseContext.
        debitTotalText.setText(CurrencyUtils.formatCurrency(this.getAppLanguage(), total));

        total = 0.0;
        incomeStore = new IncomeTable(getApplicationContext());
        total = incomeStore.sumIncome();
        if (!incomeStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "38" + " [" + incomeStore.errorMessage + "]");
            this.finish();
        }
        creditTotalText.setText(CurrencyUtils.formatCurrency(this.getAppLanguage(), total));

        total = 0.0;
        assetStore = new PatrimonyTable(getApplicationContext());
        total = assetStore.getTotalValue();
        if (!assetStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "40" + " [" + assetStore.errorMessage + "]");
            this.finish();
        }
        assetTotalText.setText(CurrencyUtils.formatCurrency(this.getAppLanguage(), total));

    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from the stopped state. Clearing busy and
        // re-enabling the buttons lets them take taps again after a child screen closes.
        busy = false;

        creditsFab.setEnabled(true);
        debitsFab.setEnabled(true);
        assetsFab.setEnabled(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        this.setContentView(R.layout.activity_financial);

        /***************************************************/
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setupToolbar(toolbar);
        ActionBar ab = this.getSupportActionBar();
        ab.setTitle(R.string.financial_structure_title);
        /***************************************************/

        this.creditsFab = this.findViewById(R.id.fab_Credits);
        this.creditsFab.setOnClickListener(new ViewClickHandler(1, this));

        this.debitsFab = this.findViewById(R.id.fab_Debits);
        this.debitsFab.setOnClickListener(new MenuClickListener(0, this));

        this.assetsFab = this.findViewById(R.id.fab_Assets);
        this.assetsFab.setOnClickListener(new ListClickListener(0, this));

        this.debitTotalText = this.findViewById(R.id.textDebitTotal);

        this.creditTotalText = this.findViewById(R.id.textCreditTotal);

        this.assetTotalText = this.findViewById(R.id.textAssetTotal);

        // This must run after the three text views are looked up, because loadTotals calls setText
        // on them.
        this.loadTotals();


        // AndroidX requires result launchers to be registered before the activity reaches STARTED,
        // so registration happens here in onCreate. The callback reloads all three totals, not
        // just the one that changed.
        resultLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Refreshes the totals after a child screen reports a change
                    if (result.getResultCode() == RESULT_OK) {
                        this.loadTotals();
                    }
                }
        );

    }



} //[END CLASS]
