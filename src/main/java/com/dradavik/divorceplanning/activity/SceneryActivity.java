/*
 * Collects a scenario questionnaire. For each of two parties it has a sex spinner, an income
 * spinner and six option boxes, followed by six question boxes, five opponent boxes and a currency
 * amount. onCreate binds the views, loads SceneryPreferences and copies each stored value into its
 * widget, while the spinner listeners keep the four index fields in step with the user's picks.
 * onCreateAction reads the widgets and index fields back into the same SceneryPreferences object,
 * saves it, records in the default shared preferences that the questions were answered and closes
 * the screen. Both methods share formData, so it must be loaded in onCreate before any save.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;
import app.ui.ViewClickHandler;

import app.divorce.model.AppSettings;
import app.divorce.model.SceneryPreferences;

import app.util.CurrencyTextWatcher;

import app.util.CurrencyUtils;

public class SceneryActivity extends BaseActivity
{
    /**
     * Holds the loaded answers; onCreate creates and fills it, and onCreateAction writes back into
     * this same instance before calling save.
     */
    public SceneryPreferences formData;
    public FloatingActionButton actionButton;

    public EditText valueEdit;

    public CheckBox other11Check;
    public CheckBox other12Check;
    public CheckBox other13Check;
    public CheckBox other14Check;
    public CheckBox other15Check;
    public CheckBox other16Check;

    public CheckBox other21Check;
    public CheckBox other22Check;
    public CheckBox other23Check;
    public CheckBox other24Check;
    public CheckBox other25Check;
    public CheckBox other26Check;

    public CheckBox question1Check;
    public CheckBox question2Check;
    public CheckBox question3Check;
    public CheckBox question4Check;
    public CheckBox question5Check;
    public CheckBox question6Check;

    public CheckBox opponent1Check;
    public CheckBox opponent2Check;
    public CheckBox opponent3Check;
    public CheckBox opponent4Check;
    public CheckBox opponent5Check;

    public Spinner sexSpinner1;
    public Spinner incomeSpinner1;

    /**
     * Spinner positions mirrored by the listeners below; onCreateAction saves these fields rather
     * than querying the spinners. They start at 0 until onCreate sets them from the stored
     * strings.
     */
    public int sexIndex1 = 0;
    public int incomeIndex1 = 0;

    public Spinner sexSpinner2;
    public Spinner incomeSpinner2;

    public int sexIndex2 = 0;
    public int incomeIndex2 = 0;

    @Override
    public final void attachBaseContext(Context base)
    {
        // The base context is wrapped with the language AppSettings reports before it is attached,
        // so resources on this screen resolve in the app language.
        super.attachBaseContext(createLocaleContext(base, new AppSettings(base).appLanguage));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.preventScreenshots();

        setContentView(R.layout.activity_scenery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        super.setupToolbar(toolbar);

        getSupportActionBar().setTitle(R.string.plan_option1);

        sexSpinner1 = findViewById(R.id.spinnerSex1);
        // Each of the four spinner listeners only copies the selected position into its index
        // field; onNothingSelected leaves the last value in place.
        sexSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                sexIndex1 = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        incomeSpinner1 = findViewById(R.id.spinnerIncome1);
        incomeSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                incomeIndex1 = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        other11Check = findViewById(R.id.checkOther11);
        other12Check = findViewById(R.id.checkOther12);
        other13Check = findViewById(R.id.checkOther13);
        other14Check = findViewById(R.id.checkOther14);
        other15Check = findViewById(R.id.checkOther15);
        other16Check = findViewById(R.id.checkOther16);

        sexSpinner2 = findViewById(R.id.spinnerSex2);
        sexSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                sexIndex2 = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        incomeSpinner2 = findViewById(R.id.spinnerIncome2);
        incomeSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                incomeIndex2 = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        other21Check = findViewById(R.id.checkOther21);
        other22Check = findViewById(R.id.checkOther22);
        other23Check = findViewById(R.id.checkOther23);
        other24Check = findViewById(R.id.checkOther24);
        other25Check = findViewById(R.id.checkOther25);
        other26Check = findViewById(R.id.checkOther26);

        question1Check = findViewById(R.id.checkQuestion1);
        question2Check = findViewById(R.id.checkQuestion2);
        question3Check = findViewById(R.id.checkQuestion3);
        question4Check = findViewById(R.id.checkQuestion4);
        question5Check = findViewById(R.id.checkQuestion5);
        question6Check = findViewById(R.id.checkQuestion6);

        opponent1Check = findViewById(R.id.checkOpponent1);
        opponent2Check = findViewById(R.id.checkOpponent2);
        opponent3Check = findViewById(R.id.checkOpponent3);
        opponent4Check = findViewById(R.id.checkOpponent4);
        opponent5Check = findViewById(R.id.checkOpponent5);

        valueEdit = findViewById(R.id.editValue);
        // The watcher gets the same language as the format call used further down when the stored
        // amount is shown.
        valueEdit.addTextChangedListener(new CurrencyTextWatcher(valueEdit, getAppLanguage()));

        actionButton = findViewById(R.id.fabAction1);
        actionButton.setOnClickListener(new ViewClickHandler(5, this));

        formData = new SceneryPreferences(getApplicationContext());

        formData.load();
        if (formData.hasError)
        {
            // The message carries the class name, a pointer number and the text SceneryPreferences
            // reported; pointer:1 marks a load failure and pointer:2 a save failure.
            showError(getLocalClassName() + " pointer:1 [" + formData.errorMessage + "]");
            finish();
        }

        other11Check.setChecked(formData.other11);
        other12Check.setChecked(formData.other12);
        other13Check.setChecked(formData.other13);
        other14Check.setChecked(formData.other14);
        other15Check.setChecked(formData.other15);
        other16Check.setChecked(formData.other16);

        // Spinner choices are stored as the text of the position, and CurrencyUtils.toInt turns
        // them back, so a saved "3" selects the fourth entry. The fields are set directly as well
        // as through setSelection.
        sexIndex1 = CurrencyUtils.toInt(formData.sex1);
        incomeIndex1 = CurrencyUtils.toInt(formData.income1);
        sexSpinner1.setSelection(sexIndex1);
        incomeSpinner1.setSelection(incomeIndex1);

        other21Check.setChecked(formData.other21);
        other22Check.setChecked(formData.other22);
        other23Check.setChecked(formData.other23);
        other24Check.setChecked(formData.other24);
        other25Check.setChecked(formData.other25);
        other26Check.setChecked(formData.other26);

        sexIndex2 = CurrencyUtils.toInt(formData.sex2);
        incomeIndex2 = CurrencyUtils.toInt(formData.income2);
        sexSpinner2.setSelection(sexIndex2);
        incomeSpinner2.setSelection(incomeIndex2);

        question1Check.setChecked(formData.question1);
        question2Check.setChecked(formData.question2);
        question3Check.setChecked(formData.question3);
        question4Check.setChecked(formData.question4);
        question5Check.setChecked(formData.question5);
        question6Check.setChecked(formData.question6);

        opponent1Check.setChecked(formData.opponent1);
        opponent2Check.setChecked(formData.opponent2);
        opponent3Check.setChecked(formData.opponent3);
        opponent4Check.setChecked(formData.opponent4);
        opponent5Check.setChecked(formData.opponent5);

        // The stored value is text. It is parsed to a double and reformatted with the same
        // getAppLanguage() argument the watcher received.
        double value = CurrencyUtils.toDouble(formData.value);
        valueEdit.setText(CurrencyUtils.format(getAppLanguage(), value));

        // getCurrentFocus returns null when no view holds focus, so a new View is passed instead
        // and closeKeyboard always gets a non-null argument.
        View v = getCurrentFocus();
        if (v == null)
            v = new View(this);
        closeKeyboard(v);
    }

    @Override
    public final void onCreateAction()
    {
        // Income rules for party one are applied to the widgets before they are read: position 2
        // forces the first box on and position 4 forces the fourth box off. For example,
        // incomeIndex1 = 2 with other11 unticked ends with the box ticked and formData.other11
        // true. No other position changes a box.
        if (incomeIndex1 == 2)
            other11Check.setChecked(true);
        if (incomeIndex1 == 4)
            other14Check.setChecked(false);

        // Positions are stored as decimal text, the form that onCreate parses back with
        // CurrencyUtils.toInt.
        formData.sex1 = String.valueOf(sexIndex1);
        formData.income1 = String.valueOf(incomeIndex1);

        formData.other11 = other11Check.isChecked();
        formData.other12 = other12Check.isChecked();
        formData.other13 = other13Check.isChecked();
        formData.other14 = other14Check.isChecked();
        formData.other15 = other15Check.isChecked();
        formData.other16 = other16Check.isChecked();

        // The same two income rules for party two, acting on its first and fourth boxes.
        if (incomeIndex2 == 2)
            other21Check.setChecked(true);
        if (incomeIndex2 == 4)
            other24Check.setChecked(false);

        formData.sex2 = String.valueOf(sexIndex2);
        formData.income2 = String.valueOf(incomeIndex2);

        formData.other21 = other21Check.isChecked();
        formData.other22 = other22Check.isChecked();
        formData.other23 = other23Check.isChecked();
        formData.other24 = other24Check.isChecked();
        formData.other25 = other25Check.isChecked();
        formData.other26 = other26Check.isChecked();

        formData.question1 = question1Check.isChecked();
        formData.question2 = question2Check.isChecked();
        formData.question3 = question3Check.isChecked();
        formData.question4 = question4Check.isChecked();
        formData.question5 = question5Check.isChecked();
        formData.question6 = question6Check.isChecked();

        formData.opponent1 = opponent1Check.isChecked();
        formData.opponent2 = opponent2Check.isChecked();
        formData.opponent3 = opponent3Check.isChecked();
        formData.opponent4 = opponent4Check.isChecked();
        formData.opponent5 = opponent5Check.isChecked();

        formData.value = valueEdit.getText().toString();

        formData.save();
        // After a save error the questions are not marked as answered.
        if (formData.hasError)
        {
            showError(getLocalClassName() + " pointer:2 [" + formData.errorMessage + "]");
            finish();
            return;
        }

        // Remember that the questions have been answered
        AppSettings appSettings = new AppSettings(getApplicationContext());
        // appSettings serves here only for its context, which opens the default shared
        // preferences.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appSettings.context).edit();
        editor.putBoolean("setting_app_questions", true);
        editor.apply();
        editor.commit();

        // Reached only after a successful save; the error path above finishes and returns on its
        // own.
        finish();
    }
}
