/*
 * Shows one strategy record for create, update or delete, with a name, a description and a status
 * text. onCreateView wires the views, loads the status labels and builds strategyRepo before
 * applyOperation; the confirm handlers validate, build a fresh OptionItem and write through
 * strategyRepo. The status stored on write comes from TypeIndexLookup keyed by recordId, not from
 * the status text on screen. Deleting a strategy also deletes its rows in TBACTION. Results go to
 * the success or error listener, which must be set beforehand.
 */
package app.listing;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.util.MessageHelper;
import app.util.TextFieldUtils;

import app.lookup.TypeIndexLookup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.database.ActionTable;
import app.database.BaseTable;
import app.database.StrategyTable;
import app.divorce.model.OptionItem;
import app.callbacks.ErrorListener;
import app.callbacks.SuccessListener;
import app.ui.ViewClickHandler2;

public final class StrategyFragment extends RecordListFragment {

    public EditText nameField;
    public EditText descriptionField;
    public TextView statusText;
    /**
     * The loaded record. readFieldsIntoStrategy replaces it with a new OptionItem, so fields not
     * copied there hold whatever a new OptionItem holds.
     */
    public OptionItem strategy;
    public StrategyTable strategyRepo;
    public FloatingActionButton addButton;
    public SuccessListener successListener;
    public ErrorListener errorListener;

    public ActionTable actionRepo;
    /**
     * Status labels indexed by OptionItem.order.
     */
    public String[] statusOptions;

    public StrategyFragment(String operation, OptionItem record) {
        RecordListFragment.operation = operation;
        this.strategy = record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public void onCreateRequested() {
        nameField.setText("");
        descriptionField.setText("");
        // A new record shows the first status label.
        statusText.setText(statusOptions[0]);
        RecordListFragment.recordId = 0;
    }

    @Override
    public void onDeleteRequested() {
        populateFields();
        nameField.setFocusable(false);
        descriptionField.setFocusable(false);
        statusText.setFocusable(false);
        // Delete mode locks the inputs and tints the confirm button red, leaving it visible.
        addButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
    }

    @Override
    public void onUpdateRequested() { populateFields(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecordListFragment.rootView = inflater.inflate(
                R.layout.fragment_strategy, container, false);
        nameField = rootView.findViewById(R.id.editName);
        descriptionField = rootView.findViewById(R.id.editDescription);
        statusText = rootView.findViewById(R.id.textStatus);
        // Loaded before applyOperation, since the create and populate paths index into it.
        statusOptions = getResources().getStringArray(R.array.StrategyStatusOptions);
        addButton = rootView.findViewById(R.id.fabAction1);
        addButton.setOnClickListener(new ViewClickHandler2(8, this));
        strategyRepo = new StrategyTable(getActivity());
        applyOperation();
        return rootView;
    }

    @Override
    public void onConfirmCreate() {
        if (!validateInput()) { return; }
        // A failed status lookup was already reported, so the write is skipped.
        if (!readFieldsIntoStrategy()) { return; }
        strategyRepo.insert();
        if (!strategyRepo.ok) {
            String errorDescription = " pointer:1" + " [" + strategyRepo.errorMessage + "]";
            errorListener.onError(errorDescription);
        } else {
            successListener.onSuccess();
        }
    }

    @Override
    public void onUpdateAction() {
        if (!validateInput()) { return; }
        if (!readFieldsIntoStrategy()) { return; }
        // recordId comes from populateFields, which the update mode ran.
        strategyRepo.update(RecordListFragment.recordId);
        if (!strategyRepo.ok) {
            String errorDescription = " pointer:2" + " [" + strategyRepo.errorMessage + "]";
            errorListener.onError(errorDescription);
        } else {
            successListener.onSuccess();
        }
    }

    @Override
    public void onDataChanged() {
        // The strategy row is deleted first. Its actions are deleted only if that worked, and
        // success needs both steps to pass.
        strategyRepo.deleteById(RecordListFragment.recordId);
        if (!strategyRepo.ok) {
            String errorDescription = " pointer:3" + " [" + strategyRepo.errorMessage + "]";
            errorListener.onError(errorDescription);
        } else {
            actionRepo = new ActionTable(getActivity());
            long strategyId = RecordListFragment.recordId;
            // Remove the actions that belong to the deleted strategy
            try {
                actionRepo.ok = true;
                String[] whereArgs = {String.valueOf(strategyId)};
                actionRepo.writableDatabase.delete("TBACTION", "TBACTION_ID_STRATEGY=?", whereArgs);
                // Closed right after the delete; actionRepo is new on each call.
                actionRepo.writableDatabase.close();
                actionRepo.ok = true;
            } catch (Exception e) {
                actionRepo.ok = false;
                actionRepo.errorMessage = e.getMessage();
            }
            if (!actionRepo.ok) {
                String errorDescription = " pointer:4" + " [" + actionRepo.errorMessage + "]";
                errorListener.onError(errorDescription);
            } else {
                successListener.onSuccess();
            }
        }
    }

    public void setSuccessListener(SuccessListener listener) {
        this.successListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Stops at the first failure: empty name, duplicate name, then empty description. Unlike the
     * process form, it moves focus to no field.
     */
    public boolean validateInput() {
        String name = nameField.getText().toString();
        String desc = descriptionField.getText().toString();
        if (name == null || name.isEmpty()) { MessageHelper.show(getActivity(), 3); return false; }
        // A row whose id equals recordId is never counted as a duplicate.
        if (recordExists(strategyRepo, name, "TBSTRATE_NAME")) { MessageHelper.show(getActivity(), 4); return false; }
        if (desc == null || desc.isEmpty()) { MessageHelper.show(getActivity(), 10); return false; }
        return true;
    }

    // Checks whether another record already uses this name, ignoring case.
    private boolean recordExists(BaseTable table, String name, String column) {
        // 0 for a new record or the loaded id after populateFields. That row is skipped so a
        // record does not clash with itself.
        long currentId = RecordListFragment.recordId;
        table.ok = true;
        String upperName = name.trim().toUpperCase();
        boolean exists;
        try {
            // Every row is read. For example, a stored "Plan A" matches a typed "plan a " after
            // trimming and upper-casing.
            Cursor cursor = table.selectAll();
            if (cursor.moveToFirst()) {
                while (true) {
                    long rowId = cursor.getLong(cursor.getColumnIndex("id"));
                    // A null value here throws into the catch, which marks table.ok false and
                    // answers false.
                    if (cursor.getString(cursor.getColumnIndex(column)).trim().toUpperCase().equals(upperName)
                            && rowId != currentId) {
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
        return exists;
    }

    public void populateFields() {
        if (strategy == null) { return; }
        nameField.setText(strategy.label);
        descriptionField.setText(strategy.code);
        // order is used as an index, so it must lie within statusOptions; an order of 2 needs at
        // least three labels.
        statusText.setText(statusOptions[strategy.order]);
        RecordListFragment.recordId = strategy.id;
    }

    public boolean readFieldsIntoStrategy() {
        // A fresh object, so the loaded record is left as it was.
        strategy = new OptionItem();
        strategy.label = TextFieldUtils.textOf(nameField);
        strategy.code = TextFieldUtils.textOf(descriptionField);
        TypeIndexLookup lookup = new TypeIndexLookup(getActivity());
        // The status index comes from the lookup for recordId, which is 0 for a new record, not
        // from statusText.
        int statusIndex = lookup.findIndex(RecordListFragment.recordId);
        // When the lookup fails, the error is reported, strategyRepo.strategy keeps its previous
        // value and false tells the caller not to write.
        if (!lookup.ok) {
            String errorDescription = " pointer:7" + " [" + lookup.errorMessage + "]";
            errorListener.onError(errorDescription);
        } else {
            strategy.order = statusIndex;
            strategyRepo.strategy = strategy;
        }
        return lookup.ok;
    }
}
