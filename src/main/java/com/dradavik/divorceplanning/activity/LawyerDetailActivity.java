/*
 * Edits one lawyer record in create, update or delete mode. onCreate binds the form fields and
 * builds the office spinner from the same placeholder-plus-OfficeTable lists the list screen uses,
 * then calls readOperation; the floating button calls handleOperation. The on...Operation hooks
 * prepare the form for each mode. The on...Action hooks validate the input, write through
 * LawyerTable, report the change and close. The inherited lastId carries the record id from
 * fillFields to the update or delete.
 */
package com.dradavik.divorceplanning.activity;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import app.util.MessageHelper;
import androidx.appcompat.widget.Toolbar;
import app.util.TextFieldUtils;

import app.database.LawyerTable;
import app.database.OfficeTable;
import app.divorce.model.ClientRecord;
import app.divorce.model.OfficeContact;
import app.ui.BaseActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

public class LawyerDetailActivity
        extends BaseActivity {

    public EditText nameEdit;
    public EditText descriptionEdit;
    public EditText phone1Edit;
    public EditText phone2Edit;
    public EditText emailEdit;
    public Spinner officeSpinner;
    public EditText documentEdit;
    public ClientRecord record;
    public LawyerTable store;
    public OfficeTable officeStore;

    public ArrayList<String> officeNames = new ArrayList<>();
    public ArrayList<Long> officeIds = new ArrayList();
    /**
     * The spinner listener keeps this current, and 0 means the placeholder office. collectFields
     * stores it in the record's created field.
     */
    public long selectedOfficeId = 0L;
    public FloatingActionButton actionButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_lawyer_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.lawyer_title_detail);
        watchKeyboard(findViewById(R.id.lawyerDetailLayout));
        nameEdit = findViewById(R.id.editName);
        descriptionEdit = findViewById(R.id.editDescription);
        documentEdit = findViewById(R.id.editDocument);
        emailEdit = findViewById(R.id.editEmail);
        phone1Edit = findViewById(R.id.editPhone1);
        phone2Edit = findViewById(R.id.editPhone2);
        // The lists are rebuilt so that index 0 is the placeholder and every spinner position
        // lines up with officeIds.
        officeNames.clear();
        officeIds.clear();
        final String[] officeOptions = getResources().getStringArray(R.array.OfficeOptions);
        officeNames.add(officeOptions[0]);
        officeIds.add((long)LawyerActivity.defaultOffice);
        //--- Cargar oficinas
        officeStore = new OfficeTable(getApplicationContext());
        officeStore.loadOffices();
        ArrayList<OfficeContact> offices = officeStore.offices;
        for (OfficeContact item : offices) {
            officeNames.add(item.name);
            officeIds.add(item.id);
        }
        officeSpinner = findViewById(R.id.spinnerOffice);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.spinner_list, officeNames);
        officeSpinner.setAdapter(adapter);
        officeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner adapter is built from officeNames, which is parallel to officeIds,
                // so a position indexes officeIds directly. For example, position 2 yields the id
                // of the second loaded office.
                selectedOfficeId = officeIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        actionButton = findViewById(R.id.fabAction1);
        actionButton.setOnClickListener(view -> actionClick(view));
        store = new LawyerTable(getApplicationContext());
        readOperation();
    }

    public final void actionClick(View view) {
        // The button is unclickable only while handleOperation runs synchronously.
        actionButton.setClickable(false);
        handleOperation();
        actionButton.setClickable(true);
    }

    @Override
    public final void onKeyboardShown() {
        // INVISIBLE keeps the button's layout space, so the form does not shift when the keyboard
        // opens or closes.
        actionButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onKeyboardHidden() {
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreateOperation() {
        nameEdit.setText("");
        descriptionEdit.setText("");
        documentEdit.setText("");
        emailEdit.setText("");
        phone1Edit.setText("");
        phone2Edit.setText("");
        officeSpinner.setSelection(0);
        // validateInput skips any stored row whose id equals lastId, so setting it to 0 leaves
        // every row with a nonzero id in the duplicate checks.
        lastId = 0L;
    }

    @Override
    public final void onCreateAction() {
        if (!validateInput())
            return;
        collectFields();
        // insert takes no argument; it works from store.lawyer, which collectFields has just set.
        // On failure the error is shown, but notifyChangeResult and finish still run.
        store.insert();
        if (!store.ok)
            showError(getLocalClassName() + " pointer:51 [" + store.errorMessage + "]");
        notifyChangeResult();
        finish();
    }

    @Override
    public final void onDeleteOperation() {
        // fillFields may call finish when the MODE extra is missing, but the lines below still
        // run. The fields are made unfocusable so they are read-only, and the button is tinted
        // red.
        fillFields();
        nameEdit.setFocusable(false);
        descriptionEdit.setFocusable(false);
        documentEdit.setFocusable(false);
        emailEdit.setFocusable(false);
        phone1Edit.setFocusable(false);
        phone2Edit.setFocusable(false);
        officeSpinner.setEnabled(false);
        actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
    }

    @Override
    public final void onDeleteAction() {
        // The row to delete comes from lastId, set in fillFields. This path runs no validation.
        store.deleteById(lastId);
        if (!store.ok)
            showError(getLocalClassName() + " pointer:54 [" + store.errorMessage + "]");
        notifyChangeResult();
        finish();
    }

    @Override
    public final void onUpdateOperation() {
        fillFields();
    }

    @Override
    public final void onUpdateAction() {
        if (!validateInput())
            return;
        collectFields();
        // The new values come from the form, but the row that is changed is the one whose id
        // fillFields stored in lastId.
        store.update(lastId);
        if (!store.ok)
            showError(getLocalClassName() + " pointer:53 [" + store.errorMessage + "]");
        notifyChangeResult();
        finish();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, which focuses the field and
     * shows a numbered MessageHelper message. The order is: name present, name unique, document
     * present, document unique, first phone present, then email present and well formed.
     * Description and second phone are never checked.
     */
    public final boolean validateInput() {
        String name = nameEdit.getText().toString();
        String document = documentEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String phone1 = phone1Edit.getText().toString();
        String phone2 = phone2Edit.getText().toString();
        if (name.isEmpty()) {
            nameEdit.requestFocus();
            MessageHelper.show(LawyerDetailActivity.this,3);
            return false;
        }
        //--- Existe el nombre???
        Cursor queryResult = null;
        boolean nameExists = false;
        long localId = lastId;
        {
            // ok is reset so that the flag reflects only this scan.
            store.ok = true;
            // The comparison ignores case and surrounding spaces, so " smith " and "SMITH" count
            // as the same name.
            String findName = name.trim().toUpperCase();
            try {
                queryResult = store.selectAll();
                if (queryResult.moveToFirst()) {
                    do {
                        String currentLawyer = queryResult.getString(queryResult.getColumnIndex("TBLAWYER_NAME")).trim().toUpperCase();
                        long currentId = queryResult.getLong(queryResult.getColumnIndex("id"));
                        // A row with the edited record's own id is skipped, so an update can keep
                        // its current name.
                        if ((currentLawyer.equals(findName)) && (currentId != localId)) {
                            nameExists = true;
                            break;
                        }
                    } while (queryResult.moveToNext());
                }
                queryResult.close();
            } catch (Exception error) {
                if (queryResult != null) queryResult.close();
                store.ok = false;
                store.errorMessage = error.getMessage();
            }
        }
        if (nameExists) {
            nameEdit.requestFocus();
            MessageHelper.show(LawyerDetailActivity.this,4);
            return false;
        }
        //------- Documento
        if (document.isEmpty()) {
            documentEdit.requestFocus();
            MessageHelper.show(LawyerDetailActivity.this,9);
            return false;
        }
        // existDocument receives lastId and the upper-cased, trimmed document. A failure flag
        // blocks saving with an error, and any nonzero result is treated as a duplicate.
        double result = store.existDocument(lastId, document.toUpperCase().trim());
        if (!store.ok) {
            showError(getLocalClassName() + " pointer:52 [" + store.errorMessage + "]");
            return false;
        }
        if (result != 0) {
            documentEdit.requestFocus();
            MessageHelper.show(LawyerDetailActivity.this,16);
            return false;
        }
        if (phone1.isEmpty()) {
            phone1Edit.requestFocus();
            MessageHelper.show(LawyerDetailActivity.this,7);
            phone1Edit.requestFocus();
            return false;
        }

        if (email.isEmpty()) {
            emailEdit.requestFocus();
            MessageHelper.show(LawyerDetailActivity.this,8);
            return false;
        }
        // The format check runs on the untrimmed text. An empty value has already failed above
        // with the same message 8.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEdit.requestFocus();
            MessageHelper.show(LawyerDetailActivity.this,8);
            return false;
        }
        return true;
    }

    public final void fillFields() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed getSerializableExtra overload is used; older versions use the
            // untyped call with a cast.
            record = getIntent().getSerializableExtra("MODE", ClientRecord.class);
        } else {
            record = (ClientRecord)getIntent().getSerializableExtra("MODE");
        }
        if (record == null) {
            finish();
            return;
        }
        // This field pairing must match collectFields: name to firstName, description to email,
        // document to lastName, email to phone, first phone to address, second phone to note, and
        // office id to created.
        nameEdit.setText(record.getFirstName());
        descriptionEdit.setText(record.getEmail());
        documentEdit.setText(record.getLastName());
        emailEdit.setText(record.getPhone());
        phone1Edit.setText(record.getAddress());
        phone2Edit.setText(record.getNote());
        int officeSelection = 0;
        long officeId = record.getCreated();
        // This finds the spinner index whose id equals the stored office id. Comparing a Long with
        // a long unboxes it, so the values compare numerically. An id no longer in the list falls
        // back to index 0, the placeholder.
        for (int i = 0; i < officeIds.size(); ++i) {
            if (officeIds.get(i) == officeId) {
                officeSelection = i;
                break;
            }
        }
        officeSpinner.setSelection(officeSelection);
        // setLastId stores the id that onUpdateAction and onDeleteAction act on.
        setLastId(record.getId());
    }

    public final void collectFields() {
        // A new ClientRecord is built on every call and no id is copied into it, so the target row
        // comes only from lastId. The email is lower-cased, and the other fields go through
        // TextFieldUtils.textOf.
        record = new ClientRecord();
        record.setFirstName(TextFieldUtils.textOf(nameEdit));
        record.setEmail(TextFieldUtils.textOf(descriptionEdit));
        record.setLastName(TextFieldUtils.textOf(documentEdit));
        record.setPhone(emailEdit.getText().toString().toLowerCase());
        record.setAddress(TextFieldUtils.textOf(phone1Edit));
        record.setNote(TextFieldUtils.textOf(phone2Edit));
        record.setCreated(selectedOfficeId);
        // insert and update take no record argument, so the record reaches the store through this
        // field.
        store.lawyer = record;
    }
}
