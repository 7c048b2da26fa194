/*
 * Shows and edits one process record in create, read, update or delete mode, with an assigned
 * lawyer picked from a spinner. onCreateView inflates the layout, fills the lawyer spinner from
 * LawyerTable and builds processRepo before applyOperation. The on...Requested methods prepare the
 * fields for the mode, and the confirm handlers validate, copy the fields into process and write
 * through processRepo. Results go to the success or error listener set from outside, so both must
 * be set before the view is created or any action runs. The static recordId holds the id being
 * edited or deleted and is shared with recordExists and the delete path.
 */
package app.listing;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.util.MessageHelper;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.database.BaseTable;
import app.database.HistoryTable;
import app.database.LawyerTable;
import app.database.ProcessTable;
import app.divorce.model.ClientRecord;
import app.divorce.model.SurveyRecord;
import app.callbacks.ErrorListener;
import app.callbacks.SuccessListener;
import app.ui.ListClickListener;

import java.util.ArrayList;

/**
 * Form for one process record: name, description, identification and an assigned lawyer. The
 * operation, recordId and rootView it uses are static fields of RecordListFragment, so they
 * are shared across fragment instances.
 */
public final class ProcessFragment extends RecordListFragment {

    public EditText nameField;
    public EditText descriptionField;
    public EditText identificationField;
    public Spinner lawyerSpinner;
    public FloatingActionButton addButton;
    /**
     * The record passed in. populateFields reads it and readFieldsIntoProcess writes back into
     * this same object, so it must be non-null before a create or update is confirmed.
     */
    public SurveyRecord process;
    public ProcessTable processRepo;
    public SuccessListener successListener;
    public ErrorListener errorListener;
    /**
     * Kept so onDestroyView can remove the same instance that onCreateView registered.
     */
    public KeyboardVisibilityListener keyboardListener;

    public HistoryTable historyRepo;
    /**
     * note and remark are not shown on screen. populateFields copies them from the record and
     * readFieldsIntoProcess writes them back unchanged, so they stay empty for a new record.
     */
    public String note = "";
    public String remark = "";

    /**
     * Parallel lists: the spinner shows lawyerNames, and the same position in lawyerIds gives the
     * id, so position 2 maps to lawyerIds.get(2).
     */
    public final ArrayList<String> lawyerNames = new ArrayList<>();
    public final ArrayList<Long> lawyerIds = new ArrayList<>();
    /**
     * Id of the lawyer last chosen in the spinner, or the stored one after populateFields; 0 until
     * either happens.
     */
    public long selectedLawyerId = 0;

    public ProcessFragment(String operation, SurveyRecord record) {
        // Static, so constructing another fragment changes the operation seen by every instance.
        RecordListFragment.operation = operation;
        this.process = record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once attached, the listener sits on the window's observer, which outlives this view.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onKeyboardShown() { addButton.setVisibility(View.INVISIBLE); }

    @Override
    public void onKeyboardHidden() { addButton.setVisibility(View.VISIBLE); }

    @Override
    public void onCreateRequested() {
        nameField.setText("");
        descriptionField.setText("");
        identificationField.setText("");
        lawyerSpinner.setSelection(0);
        // With zero, recordExists compares the name against every row and skips only a row whose
        // id is 0.
        RecordListFragment.recordId = 0;
    }

    @Override
    public void onDeleteRequested() {
        populateFields();
        nameField.setFocusable(false);
        descriptionField.setFocusable(false);
        identificationField.setFocusable(false);
        lawyerSpinner.setEnabled(false);
        // Delete mode keeps the button visible, tinted red, as the confirm control, and locks the
        // inputs so the shown values cannot change before deletion.
        addButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
    }

    @Override
    public void onReadRequested() {
        populateFields();
        nameField.setFocusable(false);
        descriptionField.setFocusable(false);
        identificationField.setFocusable(false);
        lawyerSpinner.setEnabled(false);
        // Read mode has nothing to confirm, so the action button is hidden.
        addButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUpdateRequested() { populateFields(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecordListFragment.rootView = inflater.inflate(R.layout.fragment_process, container, false);
        LinearLayout mainLayout = rootView.findViewById(R.id.processFragment);
        keyboardListener = new KeyboardVisibilityListener(this, mainLayout);
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        nameField = rootView.findViewById(R.id.editName);
        descriptionField = rootView.findViewById(R.id.editDescription);
        identificationField = rootView.findViewById(R.id.editIdentification);
        addButton = rootView.findViewById(R.id.fabAction1);
        addButton.setOnClickListener(new ListClickListener(8, this));

        // These final lists outlive a recreated view, so they are emptied first; otherwise each
        // new view would append a second copy of every lawyer.
        lawyerNames.clear();
        lawyerIds.clear();
        LawyerTable lawyerRepo = new LawyerTable(getActivity());
        lawyerRepo.loadLawyers();
        // On failure the spinner gets an empty list, which validateInput later rejects, and the
        // error goes to errorListener, which must already be set.
        if (lawyerRepo.ok) {
            for (ClientRecord lawyer : (ArrayList<ClientRecord>) lawyerRepo.lawyers) {
                lawyerNames.add(lawyer.firstName);
                lawyerIds.add(lawyer.id);
            }
        } else {
            String errorDescription = " pointer:5" + " [" + lawyerRepo.errorMessage + "]";
            errorListener.onError(errorDescription);
        }
        lawyerSpinner = rootView.findViewById(R.id.spinnerLawyer);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getActivity(), R.layout.spinner_list, lawyerNames);
        lawyerSpinner.setAdapter(adapter);
        lawyerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // pos indexes lawyerIds the same way it indexes lawyerNames because both were
                // filled in one loop.
                selectedLawyerId = lawyerIds.get(pos);
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        processRepo = new ProcessTable(getActivity());
        // Called only after every view, the adapter and processRepo are assigned, since the
        // per-mode methods above use them.
        applyOperation();
        return rootView;
    }

    @Override
    public void onConfirmCreate() {
        // Any failed check has already shown its message, so nothing is written.
        if (!validateInput()) { return; }
        // This must come before insert because it is what hands process to processRepo.
        readFieldsIntoProcess();
        processRepo.insert();
        if (!processRepo.ok) {
            String errorDescription = " pointer:1" + " [" + processRepo.errorMessage + "]";
            errorListener.onError(errorDescription);
        } else {
            successListener.onSuccess();
        }
    }

    @Override
    public void onUpdateAction() {
        if (!validateInput()) { return; }
        readFieldsIntoProcess();
        // recordId was set by populateFields, so the update targets the record that was loaded.
        processRepo.update(RecordListFragment.recordId);
        if (!processRepo.ok) {
            String errorDescription = " pointer:2" + " [" + processRepo.errorMessage + "]";
            errorListener.onError(errorDescription);
        } else {
            successListener.onSuccess();
        }
    }

    @Override
    public void onDataChanged() {
        // The process row goes first. History rows are removed only if that delete succeeded, and
        // success is reported only when both steps pass.
        processRepo.deleteById(RecordListFragment.recordId);
        if (!processRepo.ok) {
            String errorDescription = " pointer:3" + " [" + processRepo.errorMessage + "]";
            errorListener.onError(errorDescription);
        } else {
            historyRepo = new HistoryTable(getActivity());
            long processId = RecordListFragment.recordId;
            // Remove the history entries that belong to the deleted process
            try {
                historyRepo.ok = true;
                String[] whereArgs = {String.valueOf(processId)};
                historyRepo.writableDatabase.delete("TBHISTOR", "TBHISTOR_ID_PROCESS=?", whereArgs);
                // The connection is closed right after the single delete; historyRepo is created
                // anew on each call.
                historyRepo.writableDatabase.close();
                historyRepo.ok = true;
            } catch (Exception e) {
                historyRepo.ok = false;
                historyRepo.errorMessage = e.getMessage();
            }
            if (!historyRepo.ok) {
                String errorDescription = " pointer:4" + " [" + historyRepo.errorMessage + "]";
                errorListener.onError(errorDescription);
            } else {
                successListener.onSuccess();
            }
        }
    }

    @Override
    public void onReadAction() { successListener.onSuccess(); }

    public void setSuccessListener(SuccessListener listener) {
        this.successListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Checks in a fixed order and stops at the first failure: empty name, duplicate name, empty
     * description, then no lawyers loaded. The identification field is not checked. For example, a
     * blank name shows message 3 and never reaches the duplicate query.
     */
    public boolean validateInput() {
        String name = nameField.getText().toString();
        String desc = descriptionField.getText().toString();
        if (name.isEmpty()) { nameField.requestFocus(); MessageHelper.show(getActivity(), 3); return false; }
        // For example, " Alpha " clashes with a stored "ALPHA" unless that row's id equals
        // recordId.
        if (recordExists(processRepo, name, "TBPROCES_NAME")) {
            nameField.requestFocus(); MessageHelper.show(getActivity(), 4); return false;
        }
        if (desc.isEmpty()) { MessageHelper.show(getActivity(), 10); return false; }
        if (lawyerNames.size() == 0) {
            lawyerSpinner.requestFocus(); MessageHelper.show(getActivity(), 15); return false;
        }
        return true;
    }

    // Checks whether another record already uses this name, ignoring case.
    private boolean recordExists(BaseTable table, String name, String column) {
        // This is 0 in create mode and the record's id after populateFields. Skipping
        // that id stops an edited record from matching itself.
        long currentId = RecordListFragment.recordId;
        table.ok = true;
        String upperName = name.trim().toUpperCase();
        boolean exists;
        try {
            // Every row is fetched and compared here rather than filtered by the query.
            Cursor cursor = table.selectAll();
            if (cursor.moveToFirst()) {
                // The loop ends either at the first match, giving true, or when moveToNext runs
                // past the last row, giving false.
                while (true) {
                    long rowId = cursor.getLong(cursor.getColumnIndex("id"));
                    // A null value in this column throws inside the try, so the catch sets
                    // table.ok false and errorMessage, and the method answers false.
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
        if (process == null) { return; }
        nameField.setText(process.title);
        descriptionField.setText(process.code);
        identificationField.setText(process.label);
        // Falls back to position 0 when the stored lawyer id is not in the list. With lawyerIds
        // [4, 9, 12] and a stored 9, the loop picks position 1.
        int selection = 0;
        for (int index = 0; index < lawyerIds.size(); index++) {
            if (lawyerIds.get(index).longValue() == process.updatedTime) {
                selection = index;
                break;
            }
        }
        lawyerSpinner.setSelection(selection);
        // Set directly, so the stored id is kept even if it matched no spinner entry.
        selectedLawyerId = process.updatedTime;
        note = process.note;
        remark = process.remark;
        // From here on, recordExists skips this record's own row, and update and delete target it.
        RecordListFragment.recordId = process.id;
    }

    public void readFieldsIntoProcess() {
        // Writes into the same record object passed to the constructor, then hands it to
        // processRepo, which insert and update read.
        process.title = TextFieldUtils.textOf(nameField);
        process.code = TextFieldUtils.textOf(descriptionField);
        process.label = TextFieldUtils.textOf(identificationField);
        process.updatedTime = selectedLawyerId;
        process.note = note;
        process.remark = remark;
        processRepo.process = process;
    }
}
