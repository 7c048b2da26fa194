/*
 * Edit form for one income entry: name, description and value. onCreate wires the fields and a
 * currency watcher, creates the IncomeTable and calls readOperation. The on…Operation hooks clear
 * the form for create or fill it from the record in the MODE extra for update and delete; delete
 * also locks the inputs. The on…Action hooks validate, copy the inputs into a new record, insert,
 * update or delete through incomeStore using lastId, report a change result and finish.
 */
package com.dradavik.divorceplanning.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.MessageHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;
import app.ui.ActivityClickListener2;

import app.database.IncomeTable;

import app.divorce.model.NoteRecord;

import app.util.CurrencyTextWatcher;
import app.util.CurrencyUtils;

public class IncomeDetailActivity extends BaseActivity {

// BEGIN VARIABLES_____________________________________________________________________________________________________
    public EditText nameEdit;
    public EditText descriptionEdit;
    public EditText valueEdit;
    public FloatingActionButton fabAction;

    /**
     * Filled from the MODE extra by loadRecord, or rebuilt from the inputs before each write.
     */
    public NoteRecord incomeRecord;
    public IncomeTable incomeStore;


// BEGIN ACTION OVERRIDE_______________________________________________________________________________________________

    @Override
    public final void onCreateAction() {
        // If validation fails, the screen stays open. A failed insert shows an error, but the
        // change result is still sent and the screen closes.
        if (!validateInput()) {
            return;
        }
        fillRecordFromInputs();

        incomeStore.insert();

        if (!incomeStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "46" + " [" + incomeStore.errorMessage + "]");
        }

        this.notifyChangeResult();
        this.finish();
    }

    @Override
    public final void onDeleteAction() {
        // lastId comes from the record loaded in loadRecord, so the row that opened this screen is
        // the one removed.
        incomeStore.deleteById(lastId);
        if (!incomeStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "48" + " [" + incomeStore.errorMessage + "]");
        }
        this.notifyChangeResult();
        this.finish();
    }

    @Override
    public final void onUpdateAction() {
        if (!validateInput()) {
            return;
        }

        fillRecordFromInputs();

        // Writes the record just built by fillRecordFromInputs over the row identified by lastId.
        incomeStore.update(lastId);

        if (!incomeStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "47" + " [" + incomeStore.errorMessage + "]");
        }

        this.notifyChangeResult();
        this.finish();
    }

    /**
     * Order of checks: non-empty name, name not already used, non-empty value, and a parsed value
     * greater than zero. Unlike history entries, every income must have a positive value, so zero
     * and negative amounts are both rejected.
     */
    public final boolean validateInput(){
        String name = nameEdit.getText().toString();

        if (name == null || name.isEmpty()) {
            nameEdit.requestFocus();
            MessageHelper.show(this, 3);
            return false;
        }

        /**
         * Duplicate name validation
         */
        boolean exist = incomeStore.existIncome(lastId, name);
        if (exist){
            nameEdit.requestFocus();
            MessageHelper.show(this, 4);
            return false;
        }

        String value = valueEdit.getText().toString();
        // An empty field gets the same message code, 12, as a non-positive amount, so the user
        // sees one message for both cases.
        if (value == null || value.isEmpty()) {
            valueEdit.requestFocus();
            MessageHelper.show(this, 12);
            return false;
        }

        if (CurrencyUtils.parseCurrency(value) <= 0) {
            valueEdit.requestFocus();
            MessageHelper.show(this, 12);
            return false;
        }

        return true;

    }

    public final void fillRecordFromInputs() {
        // Name goes to title, description to body and the parsed value to amount. The id is not
        // set here; update relies on lastId.
        incomeRecord = new NoteRecord();
        incomeRecord.setTitle(TextFieldUtils.textOf(nameEdit));
        incomeRecord.setBody(TextFieldUtils.textOf(descriptionEdit));
        incomeRecord.setAmount(CurrencyUtils.parseCurrency(valueEdit.getText().toString()));
        incomeStore.setIncome(incomeRecord);
    }
// END ACTION OVERRIDE_________________________________________________________________________________________________

// BEGIN UI OVERRIDE___________________________________________________________________________________________________

    @Override
    public final void onKeyboardShown() {
        fabAction.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onKeyboardHidden() {
        fabAction.setVisibility(View.VISIBLE);
    }

// [START OPERATION OVERRIDE]-----------------------------------------------------------------------
    @Override
    public final void onCreateOperation() {
        // Create mode leaves the value blank rather than showing a formatted zero, so the
        // empty-value check fails until an amount is typed.
        nameEdit.setText("");
        descriptionEdit.setText("");
        valueEdit.setText("");
        lastId = 0L;
    }

    @Override
    public final void onDeleteOperation() {
        // Delete mode shows the record read-only: inputs stop taking focus and the action button
        // is tinted red.
        this.loadRecord();
        nameEdit.setFocusable(false);
        descriptionEdit.setFocusable(false);
        valueEdit.setFocusable(false);
        fabAction.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));

    }

    @Override
    public final void onUpdateOperation() {
        this.loadRecord();
    }

    public final void loadRecord() {

        // API 33 added the typed getSerializableExtra. Older releases use the untyped form and a
        // cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            incomeRecord = getIntent().getSerializableExtra("MODE", NoteRecord.class);
        } else {
            incomeRecord = (NoteRecord)getIntent().getSerializableExtra("MODE");
        }

        // Without a record in MODE the screen closes. The return keeps the null record from being
        // read below.
        if (incomeRecord == null) {
            this.finish();
            return;
        }

        nameEdit.setText(incomeRecord.getTitle());
        descriptionEdit.setText(incomeRecord.getBody());
        valueEdit.setText(CurrencyUtils.formatCurrency(this.getAppLanguage(), incomeRecord.getAmount()));
        this.setLastId(incomeRecord.getId());
    }
// [END OPERATION OVERRIDE]-------------------------------------------------------------------------

// END UI OVERRIDE_____________________________________________________________________________________________________

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        this.setContentView(R.layout.activity_income_detail);

        /***************************************************/
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setupToolbar(toolbar);
        ActionBar ab = this.getSupportActionBar();
        ab.setTitle(R.string.income_title_detail);
        /***************************************************/

        LinearLayout detailLayout = this.findViewById(R.id.incomeDetailLayout);
        this.watchKeyboard(detailLayout);

        nameEdit = this.findViewById(R.id.editName);
        descriptionEdit = this.findViewById(R.id.editDescription);
        valueEdit = this.findViewById(R.id.editValue);
        // The currency watcher uses the app language so that typed amounts match formatCurrency's
        // display.
        valueEdit.addTextChangedListener(new CurrencyTextWatcher(valueEdit, this.getAppLanguage()));

        fabAction = this.findViewById(R.id.fabAction1);
        fabAction.setOnClickListener(new ActivityClickListener2(1, this));

//***** INITIALIZATIONS **********
        this.incomeStore = new IncomeTable(this.getApplicationContext());
//********************************

        this.readOperation();

    }

}
