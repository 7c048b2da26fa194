/*
 * Form for one SWOT entry with a name, a description and a type chosen from a spinner, used to
 * create, update or delete it. onCreate wires the views and a SwotTable, then calls readOperation.
 * The operation hooks clear the form for a new entry or fill it from the DetailRecord passed as
 * "MODE". The matching action hooks validate where needed, write through swotStore, report a
 * change to the caller and close the screen. lastId carries the loaded record's id to the update,
 * delete and duplicate-name calls.
 */
package com.dradavik.divorceplanning.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.util.MessageHelper;
import androidx.appcompat.widget.Toolbar;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.database.SwotTable;
import app.divorce.model.DetailRecord;
import app.ui.BaseActivity;
import app.ui.ViewClickHandler2;

import app.util.CurrencyUtils;

public class AnalyzeSwotDetailActivity extends BaseActivity {

    /**
     * Type code of the current spinner choice; it stays 0 until the spinner reports a selection.
     */
    public int typeValue = 0;
    public Spinner typeSpinner;
    public EditText nameInput;
    public EditText descriptionInput;
    public FloatingActionButton fabSave;
    public DetailRecord swotModel;
    public SwotTable swotStore;
    /**
     * Codes parallel to the TypeSwotOptions labels shown in the spinner, matched by position.
     */
    public String[] typeValues;

    @Override
    public final void onCreateAction() {
        // Failed validation shows its own message and leaves the form open. When the insert itself
        // fails, the error is shown, yet the screen still reports a change and closes.
        if (!validateInput()) return;
        collectInput();
        swotStore.insert();
        if (!swotStore.ok) {
            showError(getLocalClassName() + " pointer:30 [" + swotStore.errorMessage + "]");
        }
        notifyChangeResult();
        finish();
    }

    @Override
    public final void onDeleteAction() {
        // lastId was set from the passed record by populateFields.
        swotStore.deleteById(lastId);
        if (!swotStore.ok) {
            showError(getLocalClassName() + " pointer:32 [" + swotStore.errorMessage + "]");
        }
        notifyChangeResult();
        finish();
    }

    @Override
    public final void onUpdateAction() {
        if (!validateInput()) return;
        collectInput();
        swotStore.update(lastId);
        if (!swotStore.ok) {
            showError(getLocalClassName() + " pointer:31 [" + swotStore.errorMessage + "]");
        }
        notifyChangeResult();
        finish();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: an empty name gives message 3, a
     * duplicate name 4 and an empty description 10. Focus moves to the name field only for the two
     * name checks.
     */
    public final boolean validateInput() {
        String name = nameInput.getText().toString();
        String description = descriptionInput.getText().toString();
        int messageCode;
        if (name.isEmpty()) {
            nameInput.requestFocus();
            messageCode = 3;
        } else if (swotStore.isNameDuplicate(lastId, name)) {
            nameInput.requestFocus();
            messageCode = 4;
        } else if (description.isEmpty()) {
            messageCode = 10;
        } else {
            return true;
        }
        MessageHelper.show(this, messageCode);
        return false;
    }

    public final void collectInput() {
        // A fresh record is built on each save and left on swotStore.swot, where the insert or
        // update call that follows finds it, since neither call takes a record argument.
        swotModel = new DetailRecord();
        swotModel.name = TextFieldUtils.textOf(nameInput);
        swotModel.label = TextFieldUtils.textOf(descriptionInput);
        // The kind comes from the spinner listener, not from a text field.
        swotModel.kind = typeValue;
        swotStore.swot = swotModel;
    }

    @Override
    public final void onKeyboardShown() {
        // INVISIBLE rather than GONE, so the button keeps its space and the layout does not shift
        // while typing.
        fabSave.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onKeyboardHidden() {
        fabSave.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreateOperation() {
        nameInput.setText("");
        descriptionInput.setText("");
        typeSpinner.setSelection(0);
        // 0 marks that no existing record is being edited.
        lastId = 0;
    }

    @Override
    public final void onDeleteOperation() {
        populateFields();
        nameInput.setFocusable(false);
        descriptionInput.setFocusable(false);
        typeSpinner.setEnabled(false);
        // The fields become read-only and the save button turns red, so the same button now
        // confirms a delete.
        fabSave.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
    }

    @Override
    public final void onUpdateOperation() {
        populateFields();
    }

    public final void populateFields() {
        // From API level TIRAMISU the typed overload is used; older levels fall back to the
        // untyped call with a cast.
        swotModel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? getIntent().getSerializableExtra("MODE", DetailRecord.class)
                : (DetailRecord) getIntent().getSerializableExtra("MODE");
        // Without a record there is nothing to edit or delete, so the screen closes and the fields
        // stay empty.
        if (swotModel == null) {
            finish();
            return;
        }
        nameInput.setText(swotModel.getName().toUpperCase());
        descriptionInput.setText(swotModel.getLabel().toUpperCase());
        // The stored kind is applied directly as the spinner position.
        typeSpinner.setSelection(swotModel.getKind());
        setLastId(swotModel.getId());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_analyzeswot_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.analyzeswot_title_detail);
        LinearLayout rootLayout = findViewById(R.id.analyzeSwotDetailLayout);
        watchKeyboard(rootLayout);
        nameInput = findViewById(R.id.editName);
        descriptionInput = findViewById(R.id.editDescription);
        // Loaded before the listener below is registered, because that listener indexes into this
        // array.
        typeValues = getResources().getStringArray(R.array.TypeSwotValues);
        typeSpinner = findViewById(R.id.spinnerType);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                typeValue = CurrencyUtils.parseTypeCode(typeValues[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getApplicationContext(), R.layout.spinner_list,
                getResources().getStringArray(R.array.TypeSwotOptions));
        typeSpinner.setAdapter(adapter);
        fabSave = findViewById(R.id.fabAction1);
        fabSave.setOnClickListener(new ViewClickHandler2(1, this));
        // The store and every view exist before readOperation runs, because the operation hooks
        // fill these views and validation queries the store.
        swotStore = new SwotTable(getApplicationContext());
        readOperation();
    }
}
