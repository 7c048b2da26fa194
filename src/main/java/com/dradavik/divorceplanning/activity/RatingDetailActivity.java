/*
 * Creates, edits or deletes one rating made of a name, a description and seven criterion check
 * boxes. onCreate binds every view and the RatingTable, then calls readOperation. The create,
 * update and delete hooks prepare the form, and loadForm fills it from the ScoreSummary in the
 * MODE extra and records its id with setLastId. The matching action hooks check the name with
 * validateForm where needed, copy the form into dataHelper.rating through readForm, write to the
 * database, report any failure, signal a change and close. lastId ties the loaded row to the later
 * update or delete, and it also lets validateForm skip the row being edited.
 */
package com.dradavik.divorceplanning.activity;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.util.MessageHelper;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.database.RatingTable;
import app.divorce.model.ScoreSummary;
import app.ui.BaseActivity;
import app.ui.SwotClickListener;

import app.util.CurrencyUtils;

/**
 * Individual rating management activity.
 */
public class RatingDetailActivity extends BaseActivity {

    // Data elements
    public RatingTable dataHelper;
    public ScoreSummary rating;
    // UI elements
    public EditText nameInput,
        descriptionInput;
    public CheckBox criterion1Box,
        criterion2Box,
        criterion3Box,
        criterion4Box,
        criterion5Box,
        criterion6Box,
        criterion7Box;
    public FloatingActionButton actionButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_rating_detail);
        setupToolbar(findViewById(R.id.toolbar));

        getSupportActionBar().setTitle(R.string.rating_title_detail);

        watchKeyboard(findViewById(R.id.ratingDetailLayout));

        // Bind form elements
        nameInput = findViewById(R.id.editSearchName);
        descriptionInput = findViewById(R.id.editSearchDescription);
        criterion1Box = findViewById(R.id.checkCriterion1);
        criterion2Box = findViewById(R.id.checkCriterion2);
        criterion3Box = findViewById(R.id.checkCriterion3);
        criterion4Box = findViewById(R.id.checkCriterion4);
        criterion5Box = findViewById(R.id.checkCriterion5);
        criterion6Box = findViewById(R.id.checkCriterion6);
        criterion7Box = findViewById(R.id.checkCriterion7);
        actionButton = findViewById(R.id.fabAction1);
        actionButton.setOnClickListener(new SwotClickListener(3, this));

        dataHelper = new RatingTable(getApplicationContext());
        // readOperation runs last, once every view and dataHelper are bound, so anything it starts
        // can use them.
        readOperation();
    }

    @Override
    public final void onCreateOperation(){
        nameInput.setText("");
        descriptionInput.setText("");
        criterion1Box.setChecked(false);
        criterion2Box.setChecked(false);
        criterion3Box.setChecked(false);
        criterion4Box.setChecked(false);
        criterion5Box.setChecked(false);
        criterion6Box.setChecked(false);
        criterion7Box.setChecked(false);
        // A new rating has no row yet. With lastId at 0, validateForm compares the name against
        // every stored row whose id is not 0.
        lastId = 0L;
    }

    @Override
    public final void onDeleteOperation(){
        // Read register data and close edition
        loadForm();
        // The record stays visible but becomes read-only: the text fields lose focus and the boxes
        // stop toggling, which leaves only the action button to confirm the delete.
        nameInput.setFocusable(false);
        descriptionInput.setFocusable(false);
        criterion1Box.setClickable(false);
        criterion2Box.setClickable(false);
        criterion3Box.setClickable(false);
        criterion4Box.setClickable(false);
        criterion5Box.setClickable(false);
        criterion6Box.setClickable(false);
        criterion7Box.setClickable(false);
        // Select red colour
        // Color.rgb(255, 50, 50) gives the red tint that marks the delete action.
        actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
    }

    @Override
    public final void onUpdateOperation(){
        // Read register data and enable edition
        loadForm();
    }

    @Override
    public final void onCreateAction(){
        if(!validateForm()){
            return;
        }

        // readForm places the new record in dataHelper.rating, which insert() writes. If the write
        // fails, the error is shown first, but the change is still signalled and the screen still
        // closes.
        readForm();
        dataHelper.insert();
        if(!dataHelper.ok){
            showError(getLocalClassName()+" pointer:1 ["+dataHelper.errorMessage+"]");
        }
        notifyChangeResult();
        finish();
    }

    @Override
    public final void onUpdateAction(){
        if(!validateForm()){
            return;
        }

        readForm();
        // lastId, set by loadForm, selects the row that gets overwritten.
        dataHelper.update(lastId);
        if(!dataHelper.ok){
            showError(getLocalClassName()+" pointer:2 ["+dataHelper.errorMessage+"]");
        }
        notifyChangeResult();
        finish();
    }

    @Override
    public final void onDeleteAction(){
        // Delete needs no validation; it removes the row whose id loadForm recorded.
        dataHelper.deleteById(lastId);
        if(!dataHelper.ok){
            showError(getLocalClassName()+" pointer:3 ["+dataHelper.errorMessage+"]");
        }
        notifyChangeResult();
        finish();
    }

    // Check that a name is entered and that no other rating uses it
    public final boolean validateForm(){
        String name = nameInput.getText().toString();
        int messageCode;
        // Only the raw text is tested for emptiness; trimming and upper-casing apply only to the
        // comparison.
        if(name != null && !name.isEmpty()){
            long currentId = lastId;
            dataHelper.ok = true;
            String searchName = name.trim().toUpperCase();
            boolean nameFound;
            try {
                // Scans all rows for the same trimmed, case-insensitive name, skipping the row
                // being edited. Example: typing " smith " while editing id 7, when id 5 holds
                // "Smith", counts as a duplicate, while editing id 5 itself passes.
                Cursor cursor = dataHelper.selectAll();
                nameFound = false;
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        if (cursor.getString(cursor.getColumnIndex("TBRATING_NAME")).trim().toUpperCase().equals(searchName)
                                && id != currentId) {
                            nameFound = true;
                            break;
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                // A failed scan is recorded in dataHelper and treated as no duplicate, so
                // validation passes.
                dataHelper.ok = false;
                dataHelper.errorMessage = e.getMessage();
                nameFound = false;
            }
            if(!nameFound){
                return true;
            }
            // Duplicated name
            nameInput.requestFocus();
            // Code 4 is shown for a duplicate name and code 3 for an empty one. In both cases
            // focus goes back to the name field.
            messageCode = 4;
        } else {
            nameInput.requestFocus();
            messageCode = 3;
        }
        MessageHelper.show(this, messageCode);
        return false;
    }

    // Read form data into member
    public final void readForm(){
        rating = new ScoreSummary();
        rating.name = TextFieldUtils.textOf(nameInput);
        rating.subtitle = TextFieldUtils.textOf(descriptionInput);
        // Each checked criterion adds its weight, criterion 4 subtracts
        int ratingScore = 0;
        // The weights are 30, 40, 10, -10, 5, 10 and 5. Example: checking boxes 1, 2 and 4 gives
        // 30 + 40 - 10 = 60, and checking all boxes except 4 gives the maximum of 100.
        if(criterion1Box.isChecked()) ratingScore += 30;
        if(criterion2Box.isChecked()) ratingScore += 40;
        if(criterion3Box.isChecked()) ratingScore += 10;
        if(criterion4Box.isChecked()) ratingScore -= 10;
        if(criterion5Box.isChecked()) ratingScore += 5;
        if(criterion6Box.isChecked()) ratingScore += 10;
        if(criterion7Box.isChecked()) ratingScore += 5;

        // Checking only box 4 gives -10, which is clamped here, so rank never goes below 0.
        if(ratingScore < 0) ratingScore = 0;
        rating.rank = ratingScore;

        // Each box is also kept as its own 1 or 0 flag, which loadForm reads back to restore the
        // check states.
        rating.total = criterion1Box.isChecked() ? 1 : 0;
        rating.correct = criterion2Box.isChecked() ? 1 : 0;
        rating.wrong = criterion3Box.isChecked() ? 1 : 0;
        rating.skipped = criterion4Box.isChecked() ? 1 : 0;
        rating.answered = criterion5Box.isChecked() ? 1 : 0;
        rating.bonus = criterion6Box.isChecked() ? 1 : 0;
        rating.penalty = criterion7Box.isChecked() ? 1 : 0;
        // insert() and update() take no record argument, so the record is handed over through
        // dataHelper.rating.
        dataHelper.rating = rating;
    }

    // Read and fill member data into form
    public final void loadForm(){
        rating = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                getIntent().getSerializableExtra("MODE", ScoreSummary.class) :
                (ScoreSummary) getIntent().getSerializableExtra("MODE");
        // Update and delete need a record. Without one the screen closes and the fields stay
        // unfilled.
        if(rating == null){
            finish(); // Programming error
            return;
        }
        nameInput.setText(rating.getName());
        descriptionInput.setText(rating.getSubtitle());
        criterion1Box.setChecked(CurrencyUtils.toBoolean(rating.getTotal()));
        criterion2Box.setChecked(CurrencyUtils.toBoolean(rating.getCorrect()));
        criterion3Box.setChecked(CurrencyUtils.toBoolean(rating.getWrong()));
        criterion4Box.setChecked(CurrencyUtils.toBoolean(rating.getSkipped()));
        criterion5Box.setChecked(CurrencyUtils.toBoolean(rating.getAnswered()));
        criterion6Box.setChecked(CurrencyUtils.toBoolean(rating.getBonus()));
        criterion7Box.setChecked(CurrencyUtils.toBoolean(rating.getPenalty()));
        // id holds the row id that RatingActivity.loadItems read from the "id" column.
        BaseActivity.setLastId(rating.getId());
    }

    /**
     * The floating button is hidden while the soft keyboard is up and shown again when the
     * keyboard closes, in the method below.
     */
    @Override
    public final void onKeyboardShown() {
        // Hide bottom FAB
        actionButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onKeyboardHidden() {
        // Show bottom FAB
        actionButton.setVisibility(View.VISIBLE);
    }
}
