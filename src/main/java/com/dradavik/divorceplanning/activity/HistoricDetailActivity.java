/*
 * Edit form for one history entry that belongs to a parent process: name, description, date, value
 * and a payment/receipt choice. onCreate needs a nonzero process id in the IDINTENT extra; it
 * wires the fields and their input watchers, creates the HistoryTable and then calls
 * readOperation. The on…Operation hooks prepare the form for create, read, update or delete. In
 * read and delete modes the form is filled from the record in the MODE extra and the inputs are
 * locked. The on…Action hooks validate, copy the inputs into a new record, write through
 * historicStore using lastId, report a change result and finish.
 */
package com.dradavik.divorceplanning.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.util.MessageHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.ui.AuthClickListener;
import app.ui.BaseActivity;

import app.database.HistoryTable;

import app.divorce.model.AppointmentRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Objects;

import app.util.CurrencyTextWatcher;
import app.util.CurrencyUtils;
import app.util.DateTextWatcher;

public class HistoricDetailActivity extends BaseActivity {

    public EditText nameEdit;
    public EditText descriptionEdit;
    public EditText dateEdit;
    public EditText valueEdit;
    public RadioButton paymentRadio;
    public RadioButton receiptRadio;

    public FloatingActionButton fabAction;

    /**
     * Either loaded from the MODE extra by loadRecord or rebuilt from the inputs by
     * fillRecordFromInputs before each write.
     */
    public AppointmentRecord historicRecord;
    public HistoryTable historicStore;
    /**
     * Id of the parent process. It scopes the duplicate-name check and is stored in each saved
     * record's created field.
     */
    public long processId;

// [START ACTION OVERLOAD]--------------------------------------------------------------------------
    @Override
    public final void onCreateAction() {

        // A failed validation returns with the activity still open and focus on the offending
        // field. A failed insert shows an error, but the change result is still sent and the
        // screen still closes.
        if (!validateInput()) {
            return;
        }
        fillRecordFromInputs();

        historicStore.insert();

        if (!historicStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "41" + " [" + historicStore.errorMessage + "]");
        }

        this.notifyChangeResult();
        this.finish();
    }

    @Override
    public final void onDeleteAction() {
        // lastId was set by loadRecord from the record passed in MODE, so the deleted row is the
        // one that opened this screen.
        historicStore.deleteById(lastId);
        if (!historicStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "43" + " [" + historicStore.errorMessage + "]");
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

        // Updates the row identified by lastId, using the record that fillRecordFromInputs just
        // handed to the store.
        historicStore.update(lastId);

        if (!historicStore.ok) {
            this.showError(this.getLocalClassName() + " pointer:" + "42" + " [" + historicStore.errorMessage + "]");
        }

        this.notifyChangeResult();
        this.finish();
    }

    @Override
    public final void onReadAction() {
        this.finish();
    }
// [END ACTION OVERLOAD]----------------------------------------------------------------------------

    public final boolean validateInput(){

        // Checks run in a fixed order: non-empty name, name not already used in this process,
        // non-empty description, a strict dd/MM/yyyy date, and a nonzero value for receipts only.
        // The first failure moves focus to its field, shows its message code and stops.
        boolean exist = false;

        String title = nameEdit.getText().toString();
        String location = descriptionEdit.getText().toString();
        String date = dateEdit.getText().toString();
        String value = valueEdit.getText().toString();

        if (title == null || title.isEmpty()) {
            nameEdit.requestFocus();
            MessageHelper.show(this, 3);
            return false;
        }

        /**
         * Duplicate name validation
         */
        historicStore.setProcess(processId);
        exist = historicStore.existHistory(lastId, title);
        if (exist){
            nameEdit.requestFocus();
            MessageHelper.show(this, 4);
            return false;
        }

        if (location == null || location.isEmpty()) {
            descriptionEdit.requestFocus();
            MessageHelper.show(this, 10);
            return false;
        }

        boolean isValidDate = true;
        // The exact length of 10 is required because DateFormat.parse does not have to consume the
        // whole string. Without it, trailing characters or a short year could still parse.
        if (date == null || date.length() != 10) {
            isValidDate = false;
        } else {
            try {
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Non-lenient parsing rejects day or month numbers out of range instead of rolling
                // them over; for example, day 31 in month 04 fails.
                dateFormat.setLenient(false);
                dateFormat.parse(date);
            } catch (Exception e) {
                isValidDate = false;
            }
        }
        if (!isValidDate) {
            dateEdit.requestFocus();
            MessageHelper.show(this, 11);
            return false;
        }

        // Payments skip the value check and may be saved as zero. A receipt whose parsed value is
        // exactly 0.0 is rejected with message 12.
        if (!receiptRadio.isChecked()) {
        }else {
            if (CurrencyUtils.parseCurrency(value) == 0.0) {
                valueEdit.requestFocus();
                MessageHelper.show(this, 12);
                return false;
            }
        }

        return true;

    }

    /**
     * Field mapping: the description input goes to location, and the date, converted to storage
     * form, goes to description. created holds the parent processId, and category is "R" for a
     * receipt and "P" otherwise.
     */
    public final void fillRecordFromInputs() {
        // A new record is built each time, so its id is not set here; insert and update rely on
        // the store and on lastId.
        historicRecord = new AppointmentRecord();
        historicRecord.setTitle(TextFieldUtils.textOf(nameEdit));
        historicRecord.setLocation(TextFieldUtils.textOf(descriptionEdit));
        historicRecord.setDescription(CurrencyUtils.toStorageDate(dateEdit.getText().toString()));
        historicRecord.setAmount(CurrencyUtils.parseCurrency(valueEdit.getText().toString()));
        historicRecord.setCreated(processId);
        historicRecord.setCategory(receiptRadio.isChecked() ? "R" : "P");
        historicStore.setHistory(historicRecord);
    }

// [UI OVERLOAD]------------------------------------------------------------------------------------
    @Override
    public final void onKeyboardShown() {
        // The action button is hidden while the soft keyboard is open and shown again when it
        // closes.
        fabAction.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onKeyboardHidden() {
        fabAction.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreateOperation() {
        // Create mode starts with today's date, a zero value formatted for the app language and
        // payment preselected. lastId 0 marks the entry as new for the duplicate check.
        nameEdit.setText("");
        descriptionEdit.setText("");
        dateEdit.setText(CurrencyUtils.currentDate());
        valueEdit.setText(CurrencyUtils.formatCurrency(this.getAppLanguage(), 0.0));
        paymentRadio.setChecked(true);
        lastId = 0L;
    }

    @Override
    public final void onDeleteOperation() {
        // Delete mode shows the record read-only. Inputs stop taking focus, the radios stop taking
        // clicks, and the action button is tinted red.
        this.loadRecord();
        nameEdit.setFocusable(false);
        descriptionEdit.setFocusable(false);
        dateEdit.setFocusable(false);
        valueEdit.setFocusable(false);
        paymentRadio.setClickable(false);
        receiptRadio.setClickable(false);
        fabAction.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
    }

    @Override
    public final void onReadOperation() {
        this.loadRecord();
        nameEdit.setFocusable(false);
        descriptionEdit.setFocusable(false);
        dateEdit.setFocusable(false);
        valueEdit.setFocusable(false);
        paymentRadio.setClickable(false);
        receiptRadio.setClickable(false);
    }

    @Override
    public final void onUpdateOperation() {
        this.loadRecord();
    }

    public final void loadRecord() {

        // API 33 added the typed getSerializableExtra. Older releases use the untyped form and a
        // cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            historicRecord = getIntent().getSerializableExtra("MODE", AppointmentRecord.class);
        } else {
            historicRecord = (AppointmentRecord)getIntent().getSerializableExtra("MODE");
        }

        // Without a record in MODE the screen closes. The return stops the null record from being
        // read below.
        if (historicRecord == null) {
            this.finish();
            return;
        }

        nameEdit.setText(historicRecord.getTitle());
        descriptionEdit.setText(historicRecord.getLocation());
        dateEdit.setText(CurrencyUtils.toDisplayDate(historicRecord.getDescription()));
        valueEdit.setText(CurrencyUtils.formatCurrency(this.getAppLanguage(), historicRecord.getAmount()));
        this.setLastId(historicRecord.getId());
        // Both radios are cleared before one is checked. Any category other than "R" is shown as
        // payment.
        paymentRadio.setChecked(false);
        receiptRadio.setChecked(false);
        RadioButton radioButton = historicRecord.getCategory().equals("R") ? receiptRadio : paymentRadio;
        radioButton.setChecked(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        this.setContentView(R.layout.activity_historic_detail);

        /***************************************************/
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setupToolbar(toolbar);
        ActionBar ab = this.getSupportActionBar();
        // requireNonNull throws if the theme gives no support action bar, rather than failing
        // later on a null title call.
        Objects.requireNonNull(ab).setTitle(R.string.historic_title_detail);
        /***************************************************/

        processId = getIntent().getLongExtra("IDINTENT", 0);
        if (this.processId == 0) {
            this.finish();
            return;
        }

        LinearLayout detailLayout = this.findViewById(R.id.historicDetailLayout);
        this.watchKeyboard(detailLayout);

        nameEdit = this.findViewById(R.id.editName);
        descriptionEdit = this.findViewById(R.id.editDescription);
        dateEdit = this.findViewById(R.id.editDate);
        dateEdit.addTextChangedListener(new DateTextWatcher(dateEdit));
        valueEdit = this.findViewById(R.id.editValue);
        // The currency watcher is given the app language so that typed amounts are formatted the
        // same way formatCurrency displays them.
        valueEdit.addTextChangedListener(new CurrencyTextWatcher(valueEdit, this.getAppLanguage()));

        fabAction = this.findViewById(R.id.fabAction1);
        fabAction.setOnClickListener(new AuthClickListener(0, this));

        paymentRadio = this.findViewById(R.id.rbType1);
        receiptRadio = this.findViewById(R.id.rbType2);

//***** INITIALIZATIONS **********
        historicStore = new HistoryTable(getApplicationContext());
//********************************

        this.readOperation();

    }



} //[END CLASS]
