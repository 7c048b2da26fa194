/*
 * Form for one debit with a name, a description and a money value, used to create, update or
 * delete it. onCreate wires the views and a DebitTable, then calls readOperation. The operation
 * hooks clear the form for a new debit or fill it from the GoalRecord passed as "MODE". The action
 * hooks validate the input, including a check against every stored name, build a new record, write
 * it through debitStore, then report a change and close. lastId carries the edited record's id
 * from populateFields to update, delete and the duplicate check.
 */
package com.dradavik.divorceplanning.activity;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.MessageHelper;
import androidx.appcompat.widget.Toolbar;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.database.BaseTable;
import app.database.DebitTable;
import app.divorce.model.GoalRecord;
import app.ui.ActivityClickListener2;
import app.ui.BaseActivity;

import app.util.CurrencyTextWatcher;
import app.util.CurrencyUtils;

import java.util.Objects;

public class DebitsDetailActivity extends BaseActivity {

        public EditText nameInput;
        public EditText descriptionInput;
        public EditText valueInput;
        public FloatingActionButton fabSave;
        public GoalRecord debitModel;
        public DebitTable debitStore;

        @Override
        public final void onCreateAction() {
            // Failed validation shows its message and keeps the form open. A failed insert is
            // shown, yet the screen still reports a change and closes.
            if (!validateInput()) return;
            collectInput();
            debitStore.insert();
            if (!debitStore.ok) {
                showError(getLocalClassName() + " pointer:35 [" + debitStore.errorMessage + "]");
            }
            notifyChangeResult();
            finish();
        }

        @Override
        public final void onDeleteAction() {
            // lastId comes from the record loaded by populateFields.
            debitStore.deleteById(lastId);
            if (!debitStore.ok) {
                showError(getLocalClassName() + " pointer:37 [" + debitStore.errorMessage + "]");
            }
            notifyChangeResult();
            finish();
        }

        @Override
        public final void onUpdateAction() {
            if (!validateInput()) return;
            collectInput();
            debitStore.update(lastId);
            if (!debitStore.ok) {
                showError(getLocalClassName() + " pointer:36 [" + debitStore.errorMessage + "]");
            }
            notifyChangeResult();
            finish();
        }

        /**
         * Checks stop at the first failure: an empty name gives message 3, a name already used by
         * another debit 4, and a missing or non-positive value 12.
         */
        public final boolean validateInput() {
            String name = nameInput.getText().toString();
            if (name.isEmpty()) {
                nameInput.requestFocus();
                MessageHelper.show(this, 3);
                return false;
            }
            // The name must not be used by another debit
            BaseTable table = debitStore;
            long currentId = lastId;
            table.ok = true;
            String normalizedName = name.trim().toUpperCase();
            boolean duplicate;
            try {
                // Walks the rows in order and stops at the first clash.
                Cursor cursor = table.selectAll();
                if (cursor.moveToFirst()) {
                    while (true) {
                        long rowId = cursor.getLong(cursor.getColumnIndex("id"));
                        if (cursor.getString(cursor.getColumnIndex("TBDEBITS_NAME")).trim().toUpperCase().equals(normalizedName)
                                && rowId != currentId) {
                            duplicate = true;
                            break;
                        }
                        if (!cursor.moveToNext()) {
                            duplicate = false;
                            break;
                        }
                    }
                } else {
                    duplicate = false;
                }
                cursor.close();
            } catch (Exception ex) {
                table.ok = false;
                table.errorMessage = ex.getMessage();
                duplicate = false;
            }
            if (duplicate) {
                nameInput.requestFocus();
                MessageHelper.show(this, 4);
                return false;
            }
            String value = valueInput.getText().toString();
            // Both an empty value and one that parses to 0.0 or less, such as zero, give message
            // 12 with focus on the value field.
            if (value.isEmpty()) {
                valueInput.requestFocus();
                MessageHelper.show(this, 12);
                return false;
            }
            if (CurrencyUtils.parseAmount(value) <= 0.0) {
                valueInput.requestFocus();
                MessageHelper.show(this, 12);
                return false;
            }
            return true;
        }

        public final void collectInput() {
            // A fresh record is built for each save and handed over through debitStore.debit,
            // since insert takes no record argument.
            debitModel = new GoalRecord();
            debitModel.name = TextFieldUtils.textOf(nameInput);
            debitModel.description = TextFieldUtils.textOf(descriptionInput);
            // The amount is parsed from the same text that validateInput has just checked as
            // greater than zero.
            debitModel.amount = CurrencyUtils.parseAmount(valueInput.getText().toString());
            debitStore.debit = debitModel;
        }

        @Override
        public final void onKeyboardShown() {
            // INVISIBLE rather than GONE, so the layout does not shift while the keyboard is up.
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
            valueInput.setText("");
            // 0 marks that no existing debit is being edited.
            lastId = 0;
        }

        @Override
        public final void onDeleteOperation() {
            populateFields();
            // The fields become read-only and the save button turns red, so the same button now
            // confirms the delete.
            nameInput.setFocusable(false);
            descriptionInput.setFocusable(false);
            valueInput.setFocusable(false);
            fabSave.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
        }

        @Override
        public final void onUpdateOperation() {
            populateFields();
        }

        public final void populateFields() {
            // From API level TIRAMISU the typed overload is used; older levels use the untyped
            // call with a cast.
            debitModel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? getIntent().getSerializableExtra("MODE", GoalRecord.class)
                    : (GoalRecord) getIntent().getSerializableExtra("MODE");
            // Without a record there is nothing to show, so the screen closes.
            if (debitModel == null) {
                finish();
                return;
            }
            nameInput.setText(debitModel.getName());
            descriptionInput.setText(debitModel.getDescription());
            // Formatted with the same getAppLanguage setting the input watcher uses, so the text
            // round-trips through parseAmount.
            valueInput.setText(CurrencyUtils.format(getAppLanguage(), debitModel.getAmount()));
            setLastId(debitModel.getId());
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            preventScreenshots();
            setContentView(R.layout.activity_debits_detail);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setupToolbar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.debit_title_detail);
            LinearLayout rootLayout = findViewById(R.id.debitsDetailLayout);
            watchKeyboard(rootLayout);
            nameInput = findViewById(R.id.editName);
            descriptionInput = findViewById(R.id.editDescription);
            valueInput = findViewById(R.id.editValue);
            // Attached before readOperation, so text written by populateFields also passes through
            // this watcher.
            valueInput.addTextChangedListener(new CurrencyTextWatcher(valueInput, getAppLanguage()));
            fabSave = findViewById(R.id.fabAction1);
            fabSave.setOnClickListener(new ActivityClickListener2(0, this));
            // Created before readOperation, since validation and the action hooks both use it.
            debitStore = new DebitTable(getApplicationContext());
            readOperation();
        }
}
