/*
 * Shows the type, status and amount of a process record in two spinners and a currency field, for
 * create, read, update or delete. Selections and focus changes write straight into process: the
 * type and status listeners store the parsed value for the chosen position, and ValueFocusListener
 * stores the amount. populateFields goes the other way, using score and count as spinner positions
 * and formatting ratio in the app language. process must be non-null once the spinners have
 * adapters, since their listeners dereference it.
 */
package app.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dradavik.divorceplanning.R;

import app.divorce.model.SurveyRecord;

import app.util.CurrencyTextWatcher;
import app.util.CurrencyUtils;

public final class TypeFragment extends RecordListFragment {

    public EditText valueField;
    public SurveyRecord process;
    public Spinner typeSpinner;
    public Spinner statusSpinner;

    // Stored values matching the spinner options by position
    public String[] typeOptions;
    public String[] statusOptions;

    public TypeFragment(String operation, SurveyRecord record) {
        RecordListFragment.operation = operation;
        this.process = record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    /**
     * The form has no floating button, so keyboard changes need no response.
     */
    @Override
    public void onKeyboardShown() {}
    @Override
    public void onKeyboardHidden() {}

    @Override
    public void onCreateRequested() {
        typeSpinner.setSelection(0);
        statusSpinner.setSelection(0);
        // A new entry starts at a formatted 0.0 in the app's language.
        valueField.setText(CurrencyUtils.formatAmount(getAppLanguage(), 0.0));
    }

    @Override
    public void onDeleteRequested() {
        populateFields();
        typeSpinner.setEnabled(false);
        statusSpinner.setEnabled(false);
        // Delete and read lock the same three inputs; this form has no button to tint or hide.
        valueField.setFocusable(false);
    }

    @Override
    public void onReadRequested() {
        populateFields();
        typeSpinner.setEnabled(false);
        statusSpinner.setEnabled(false);
        valueField.setFocusable(false);
    }

    @Override
    public void onUpdateRequested() { populateFields(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecordListFragment.rootView = inflater.inflate(R.layout.fragment_type, container, false);
        LinearLayout mainLayout = rootView.findViewById(R.id.typeFragment);
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, mainLayout));

        valueField = rootView.findViewById(R.id.editValue);
        // The watcher formats while typing, and the focus listener copies the parsed value into
        // process.ratio.
        valueField.addTextChangedListener(new CurrencyTextWatcher(valueField, getAppLanguage()));
        valueField.setOnFocusChangeListener(new ValueFocusListener(this));

        typeOptions = getResources().getStringArray(R.array.TypeProcessValues);
        typeSpinner = rootView.findViewById(R.id.spinnerType);
        // Listeners are set before the adapters, so the first selection event after setAdapter
        // already writes into process.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Stores the value at the selected position of TypeProcessValues, not the shown
                // label: position 1 stores parseInteger(typeOptions[1]).
                process.score = CurrencyUtils.parseInteger(typeOptions[pos]);
            }
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.spinner_list, getResources().getStringArray(R.array.TypeProcessOptions));
        typeSpinner.setAdapter(typeAdapter);

        statusOptions = getResources().getStringArray(R.array.ProcessStatusValues);
        statusSpinner = rootView.findViewById(R.id.spinnerStatus);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                process.count = CurrencyUtils.parseInteger(statusOptions[pos]);
            }
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.spinner_list, getResources().getStringArray(R.array.ProcessStatusOptions));
        statusSpinner.setAdapter(statusAdapter);
        applyOperation();
        return rootView;
    }

    public void populateFields() {
        if (process == null) { return; }
        // score and count are passed as positions, so each must be within its spinner's option
        // count.
        typeSpinner.setSelection(process.score);
        statusSpinner.setSelection(process.count);
        valueField.setText(CurrencyUtils.formatAmount(getAppLanguage(), process.ratio));
    }
}
