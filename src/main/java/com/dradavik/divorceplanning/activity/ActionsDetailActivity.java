/*
 * Form for creating, updating or deleting one action of a plan. The plan id comes from IDINTENT
 * and the record, when there is one, from MODE. The three on...Operation overrides prepare the
 * form for a new record, a read-only record to delete, or an editable record. The on...Action
 * overrides validate the form, build a fresh ActionRecord from it and call insert, update or
 * deleteById on the shared ActionTable with lastId. Each then reports a change result and closes,
 * even when the table call fails.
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

import app.database.ActionTable;
import app.divorce.model.ActionRecord;
import app.ui.BaseActivity;
import app.ui.ViewClickHandler2;

import app.util.CurrencyTextWatcher;
import app.util.CurrencyUtils;

public class ActionsDetailActivity extends BaseActivity {

    public EditText nameField;
    public EditText descriptionField;
    public EditText valueField;
    public FloatingActionButton actionButton;
    /**
     * Done flag taken from the loaded record (0 for a new one), so saving keeps it unchanged.
     */
    public int state;
    public ActionTable actionRepository;
    public ActionRecord action;
    public long planId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();

        setContentView(R.layout.activity_actions_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.actions_title_detail);

        LinearLayout detailLayout = findViewById(R.id.actionsDetailLayout);
        watchKeyboard(detailLayout);

        // 0 is returned when the extra is missing, so a real plan id must be non-zero.
        planId = getIntent().getLongExtra("IDINTENT", 0L);
        if (planId == 0L) {
            finish();
            return;
        }

        nameField = findViewById(R.id.editName);
        descriptionField = findViewById(R.id.editDescription);
        valueField = findViewById(R.id.editValue);
        valueField.addTextChangedListener(new CurrencyTextWatcher(valueField, getAppLanguage()));

        actionButton = findViewById(R.id.fabAction1);
        actionButton.setOnClickListener(new ViewClickHandler2(0, this));

        actionRepository = new ActionTable(getApplicationContext());
        readOperation();
    }

    @Override
    public final void onCreateOperation() {
        nameField.setText("");
        descriptionField.setText("");
        valueField.setText(CurrencyUtils.format(getAppLanguage(), 0.0));
        state = 0;
        // lastId 0 marks a new record. The duplicate check then skips only a row whose id is 0.
        lastId = 0L;
    }

    @Override
    public final void onDeleteOperation() {
        // Shows the record read-only. The fields stop taking focus and the action button turns red
        // (RGB 255, 50, 50).
        loadAction();
        nameField.setFocusable(false);
        descriptionField.setFocusable(false);
        valueField.setFocusable(false);
        actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
    }

    @Override
    public final void onUpdateOperation() {
        loadAction();
    }

    /**
     * Reads the record from MODE, using the typed getter on API 33 and later, fills the form and
     * remembers the id for update or delete. A missing record closes the screen.
     */
    public final void loadAction() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            action = getIntent().getSerializableExtra("MODE", ActionRecord.class);
        } else {
            action = (ActionRecord) getIntent().getSerializableExtra("MODE");
        }
        if (action == null) {
            finish();
            return;
        }
        nameField.setText(action.getTitle());
        descriptionField.setText(action.getNote());
        valueField.setText(CurrencyUtils.format(getAppLanguage(), action.getValue()));
        state = action.getDone();
        setLastId(action.getId());
    }

    @Override
    public final void onKeyboardShown() {
        actionButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onKeyboardHidden() {
        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Overwrites the row with lastId. A save failure shows pointer 20, but the change result is
     * still reported and the screen closes.
     */
    @Override
    public final void onUpdateAction() {
        if (!isValidInput()) {
            return;
        }
        collectAction();
        actionRepository.update(lastId);
        if (!actionRepository.ok) {
            showError(getLocalClassName() + " pointer:20 [" + actionRepository.errorMessage + "]");
        }
        notifyChangeResult();
        finish();
    }

    public final void collectAction() {
        // A new record is built on every save. The row to update is chosen by lastId, not by this
        // object.
        action = new ActionRecord();
        action.title = TextFieldUtils.textOf(nameField);
        action.note = TextFieldUtils.textOf(descriptionField);
        // Parses the formatted amount shown in the field back to a number.
        action.value = CurrencyUtils.parseAmount(valueField.getText().toString());
        action.done = state;
        // The plan id is stored in the record's date field.
        action.date = planId;
        actionRepository.action = action;
    }

    /**
     * Returns true only for a non-empty name that no other action of the same plan already uses,
     * ignoring case and surrounding spaces. Otherwise it shows message 3 (empty) or 4 (duplicate)
     * and returns false.
     */
    public final boolean isValidInput() {
        String name = nameField.getText().toString();
        int messageCode;
        if (name != null && !name.isEmpty()) {
            ActionTable table = actionRepository;
            table.strategyId = planId;
            long currentId = lastId;
            // ok is reset before the scan, and the catch below sets it to false on a query error.
            table.ok = true;
            String wanted = name.trim().toUpperCase();
            boolean exists;
            try {
                // Every row from selectAll is compared in Java on three conditions: the same
                // trimmed upper-case name, a different id and the same plan.
                Cursor cursor = table.selectAll();
                if (cursor.moveToFirst()) {
                    while (true) {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        long strategyId = cursor.getLong(cursor.getColumnIndex("TBACTION_ID_STRATEGY"));
                        // Example: editing id 7 to " sell car " while row 5 of the same plan is
                        // named "Sell car". Both become "SELL CAR" and 5 ≠ 7, so it is a
                        // duplicate. Editing row 5 itself is not, and the same name in another
                        // plan is not either.
                        if (cursor.getString(cursor.getColumnIndex("TBACTION_NAME")).trim().toUpperCase().equals(wanted)
                                && id != currentId && strategyId == table.strategyId) {
                            exists = true;
                            break;
                        }
                        if (!cursor.moveToNext()) {
                            exists = false;
                            break;
                        }
                    }
                } else {
                    exists = false;
                }
                cursor.close();
            } catch (Exception e) {
                table.ok = false;
                table.errorMessage = e.getMessage();
                exists = false;
            }
            if (!exists) {
                return true;
            }
            messageCode = 4;
        } else {
            messageCode = 3;
        }
        MessageHelper.show(this, messageCode);
        return false;
    }

    @Override
    public final void onCreateAction() {
        if (!isValidInput()) {
            return;
        }
        collectAction();
        // An insert failure shows pointer 19, and the screen closes either way.
        actionRepository.insert();
        if (!actionRepository.ok) {
            showError(getLocalClassName() + " pointer:19 [" + actionRepository.errorMessage + "]");
        }
        notifyChangeResult();
        finish();
    }

    /**
     * Deletes by lastId without validating the form. A failure shows pointer 21, and the change
     * result is reported regardless.
     */
    @Override
    public final void onDeleteAction() {
        actionRepository.deleteById(lastId);
        if (!actionRepository.ok) {
            showError(getLocalClassName() + " pointer:21 [" + actionRepository.errorMessage + "]");
        }
        notifyChangeResult();
        finish();
    }
}
