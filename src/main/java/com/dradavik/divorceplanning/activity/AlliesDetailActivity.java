/*
 * Form for creating, updating or deleting one ally, stored as a ProcessRecord through AllyTable. A
 * type spinner maps its position to a value string and then to an integer code. The on...Operation
 * overrides clear the form, show a record read-only, or load it for editing. The on...Action
 * overrides validate the name (and the email), copy the fields into a fresh ProcessRecord, and
 * call insert, update or deleteById with lastId. Each then reports a change result and closes,
 * even when the table call fails.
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
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.util.MessageHelper;
import androidx.appcompat.widget.Toolbar;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.database.AllyTable;
import app.database.BaseTable;
import app.divorce.model.ProcessRecord;
import app.ui.ActivityClickListener;
import app.ui.BaseActivity;

import app.util.CurrencyUtils;

public class AlliesDetailActivity extends BaseActivity {

    public EditText nameField;
    public EditText descriptionField;
    public EditText emailField;
    public EditText phone1Field;
    public EditText phone2Field;
    public Spinner typeSpinner;
    public FloatingActionButton actionButton;
    /**
     * Parallel to the TypeAllyOptions labels: the spinner position picks the value here that is
     * turned into typeCode.
     */
    public String[] typeValues;
    /**
     * Code of the selected type, updated by the spinner listener. It stays 0 until a selection
     * event arrives.
     */
    public int typeCode = 0;
    public AllyTable allyRepository;
    /**
     * ProcessRecord fields hold ally data: status holds the email, and category and note hold the
     * two phone numbers.
     */
    public ProcessRecord ally;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();

        setContentView(R.layout.activity_allies_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.allies_title_detail);

        LinearLayout detailLayout = findViewById(R.id.alliesDetailLayout);
        watchKeyboard(detailLayout);

        nameField = findViewById(R.id.editName);
        descriptionField = findViewById(R.id.editDescription);
        emailField = findViewById(R.id.editEmail);
        phone1Field = findViewById(R.id.editPhone1);
        phone2Field = findViewById(R.id.editPhone2);
        typeValues = getResources().getStringArray(R.array.TypeAllyValues);
        typeSpinner = findViewById(R.id.spinnerType);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the selected value string into the code that is saved with the ally.
                typeCode = CurrencyUtils.typeCodeOf(typeValues[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
                R.layout.spinner_list, getResources().getStringArray(R.array.TypeAllyOptions));
        typeSpinner.setAdapter(adapter);

        actionButton = findViewById(R.id.fabAction1);
        actionButton.setOnClickListener(new ActivityClickListener(0, this));

        allyRepository = new AllyTable(getApplicationContext());
        readOperation();
    }

    @Override
    public final void onCreateOperation() {
        nameField.setText("");
        descriptionField.setText("");
        emailField.setText("");
        phone1Field.setText("");
        phone2Field.setText("");
        typeSpinner.setSelection(0);
        lastId = 0L;
    }

    @Override
    public final void onDeleteOperation() {
        loadAlly();
        nameField.setFocusable(false);
        descriptionField.setFocusable(false);
        emailField.setFocusable(false);
        phone1Field.setFocusable(false);
        phone2Field.setFocusable(false);
        typeSpinner.setEnabled(false);
        actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
    }

    @Override
    public final void onUpdateOperation() {
        loadAlly();
    }

    /**
     * Fills the form from the MODE record, using the typed getter on API 33 and later, and
     * remembers its id. The stored type is used directly as the spinner position, so the right
     * option shows only when the code equals the index of its value in TypeAllyValues. A missing
     * record closes the screen.
     */
    public final void loadAlly() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ally = getIntent().getSerializableExtra("MODE", ProcessRecord.class);
        } else {
            ally = (ProcessRecord) getIntent().getSerializableExtra("MODE");
        }
        if (ally == null) {
            finish();
            return;
        }
        nameField.setText(ally.getName());
        descriptionField.setText(ally.getDescription());
        emailField.setText(ally.getStatus());
        phone1Field.setText(ally.getCategory());
        phone2Field.setText(ally.getNote());
        typeSpinner.setSelection(ally.getType());
        setLastId(ally.getId());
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
     * A validation failure leaves the screen open. A save failure shows pointer 25 but still
     * reports a change and closes the screen.
     */
    @Override
    public final void onUpdateAction() {
        if (!isValidInput()) {
            return;
        }
        collectAlly();
        allyRepository.update(lastId);
        if (!allyRepository.ok) {
            showError(getLocalClassName() + " pointer:25 [" + allyRepository.errorMessage + "]");
        }
        notifyChangeResult();
        finish();
    }

    public final void collectAlly() {
        ally = new ProcessRecord();
        ally.name = TextFieldUtils.textOf(nameField);
        ally.description = TextFieldUtils.textOf(descriptionField);
        // Only the email is lower-cased before saving. Validation checked the text as typed.
        ally.status = emailField.getText().toString().toLowerCase();
        ally.category = TextFieldUtils.textOf(phone1Field);
        ally.note = TextFieldUtils.textOf(phone2Field);
        ally.type = typeCode;
        allyRepository.ally = ally;
    }

    /**
     * Checks in order: the name is non-empty (message 3), no other ally uses it ignoring case and
     * outer spaces (message 4), then the email is empty or well-formed (message 8). The field that
     * fails gets focus.
     */
    public final boolean isValidInput() {
        String name = nameField.getText().toString();
        int messageCode;
        if (name != null && !name.isEmpty()) {
            BaseTable table = allyRepository;
            long currentId = lastId;
            table.ok = true;
            String wanted = name.trim().toUpperCase();
            boolean exists;
            try {
                // Unlike actions, every ally row is compared, with no plan filter. Rows are
                // skipped only when their id equals lastId.
                Cursor cursor = table.selectAll();
                if (cursor.moveToFirst()) {
                    while (true) {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        if (cursor.getString(cursor.getColumnIndex("TBALLIES_NAME")).trim().toUpperCase().equals(wanted)
                                && id != currentId) {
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
            if (exists) {
                nameField.requestFocus();
                messageCode = 4;
            } else {
                String email = emailField.getText().toString();
                if (email.isEmpty()) {
                    return true;
                }
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    return true;
                }
                emailField.requestFocus();
                messageCode = 8;
            }
        } else {
            nameField.requestFocus();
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
        collectAlly();
        allyRepository.insert();
        if (!allyRepository.ok) {
            showError(getLocalClassName() + " pointer:24 [" + allyRepository.errorMessage + "]");
        }
        notifyChangeResult();
        finish();
    }

    @Override
    public final void onDeleteAction() {
        allyRepository.deleteById(lastId);
        if (!allyRepository.ok) {
            showError(getLocalClassName() + " pointer:26 [" + allyRepository.errorMessage + "]");
        }
        notifyChangeResult();
        finish();
    }
}
