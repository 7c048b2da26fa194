package app.listing;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.HistoricDetailActivity;

import app.adapters.HistoricAdapter;
import app.callbacks.ErrorListener;
import app.database.HistoryTable;
import app.divorce.model.AppointmentRecord;
import app.divorce.model.SurveyRecord;
import app.ui.ActivityCallbackListener;
import app.ui.DialogCallbackListener;
import app.ui.ViewClickHandler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists history rows of a process and opens them in HistoricDetailActivity in read, update
 * or delete mode.
 */
public final class HistoricListFragment extends RecordListFragment implements HistoricAdapter.ItemClickListener {

    // Constants
    public static final int DEFAULT_VALUE = 0;

    // UI Components
    public FloatingActionButton floatingButton;
    public RecyclerView recyclerView;

    // Adapters
    public HistoricAdapter adapter;
    public ActivityResultLauncher<Intent> launcher;

    // Data
    public ArrayList items = new ArrayList<>();
    public HistoryTable dataHelper;
    public SurveyRecord process;

    // Listeners
    public ErrorListener callback;

    public HistoricListFragment(String operation, SurveyRecord process) {
        // operation is static, so the most recently constructed fragment sets it for every
        // instance.
        RecordListFragment.operation = operation;
        this.process = process;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadItems must run before the adapter is built, because it replaces items rather than
        // filling the list.
        RecordListFragment.rootView = inflater.inflate(R.layout.fragment_historic, container, false);

        // Load the Initial Data
        loadItems();

        // Identify the RecyclerView
        recyclerView = rootView.findViewById(R.id.rvList);

        // Create the Adapter to Use the Recycle View
        adapter = new HistoricAdapter(RecordListFragment.operation, getAppLanguage(), items);
        adapter.clickListener = new DialogCallbackListener(3, this);

        // Attach the Adapter to the RecyclerView
        recyclerView.setAdapter(adapter);

        // Set a Layout Manager on RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Every Item in the List has a Fixed Size
        recyclerView.setHasFixedSize(true);

        // Invoke Back Activity Routine
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallbackListener(4, this));

        // Capture Button Clicks
        floatingButton = rootView.findViewById(R.id.fabCreate);
        // Read-only mode hides the button too. When a process exists, operation must be non-null
        // for equals.
        if (this.process == null || RecordListFragment.operation.equals("R")) {
            floatingButton.setVisibility(View.INVISIBLE);
        } else {
            floatingButton.setOnClickListener(new ViewClickHandler(9, this));
        }

        return rootView;
    }

    @Override
    public final void onItemClick(View view, int position, String labelValue) {

        // Open the History Detail
        if (this.process == null || RecordListFragment.operation.equals("R")) {
            playClickSound();
            Intent intent = new Intent(getActivity(), HistoricDetailActivity.class);
            intent.putExtra("OPERATION", "R");
            intent.putExtra("MODE", (Serializable) items.get(position));
            intent.putExtra("IDINTENT", this.process.id);
            // Throws IllegalStateException if the fragment is detached from its activity.
            // Read mode starts the activity directly, so no result comes back through launcher.
            startActivity(intent);
        } else if (labelValue.equals("D")) {
            playClickSound();
            Intent intent = new Intent(getActivity(), HistoricDetailActivity.class);
            intent.putExtra("OPERATION", "D");
            intent.putExtra("MODE", (Serializable) items.get(position));
            // The process's id travels as IDINTENT so the detail screen gets the owning
            // process.
            intent.putExtra("IDINTENT", this.process.id);
            launcher.launch(intent);
        } else {
            playClickSound();
            Intent intent = new Intent(getActivity(), HistoricDetailActivity.class);
            intent.putExtra("OPERATION", "U");
            intent.putExtra("MODE", (Serializable) items.get(position));
            intent.putExtra("IDINTENT", this.process.id);
            launcher.launch(intent);
        }
    }

    public final void loadItems() {

        // Validate if Incoming Values are Supplied
        if (this.process == null) {
            return;
        }

        // Invoke Database and Get ALL History Rows
        this.dataHelper = new HistoryTable(getActivity());
        if (!this.dataHelper.ok) {
            showStatus(" pointer:1 [" + this.dataHelper.errorMessage + "]");
            return;
        }
        // Rows are queried with processId set to the process's id.
        this.dataHelper.processId = this.process.id;
        try {
            this.dataHelper.ok = true;
            // A new list on every load keeps repeated loads from piling up duplicates.
            this.dataHelper.items = new ArrayList<>();
            Cursor cursor = this.dataHelper.queryHistory();

            // Read Every History Row from the Cursor
            if (cursor.moveToFirst()) {
                do {
                    this.dataHelper.history = new AppointmentRecord();
                    this.dataHelper.history.id = cursor.getLong(cursor.getColumnIndex("id"));
                    this.dataHelper.history.created = cursor.getLong(cursor.getColumnIndex("TBHISTOR_ID_PROCESS"));
                    this.dataHelper.history.title = cursor.getString(cursor.getColumnIndex("TBHISTOR_NAME"));
                    this.dataHelper.history.location = cursor.getString(cursor.getColumnIndex("TBHISTOR_DESCRIPTION"));
                    this.dataHelper.history.description = cursor.getString(cursor.getColumnIndex("TBHISTOR_DATE"));
                    this.dataHelper.history.amount = cursor.getDouble(cursor.getColumnIndex("TBHISTOR_VALUE"));
                    this.dataHelper.history.category = cursor.getString(cursor.getColumnIndex("TBHISTOR_TYPE"));
                    this.dataHelper.items.add(this.dataHelper.history);
                } while (cursor.moveToNext());
                this.dataHelper.ok = true;
            }
            cursor.close();
        } catch (Exception e) {
            // Any exception during the read sets ok false. A null message is shown as "null".
            this.dataHelper.ok = false;
            this.dataHelper.errorMessage = e.getMessage();
        }
        if (!this.dataHelper.ok) {
            showStatus(" pointer:2 [" + this.dataHelper.errorMessage + "]");
            return;
        }
        // items is replaced only after a successful read.
        this.items = this.dataHelper.items;
    }

    public final void showStatus(String statusMessage) {
        this.callback.onError(statusMessage);
    }

    public final void setCallback(ErrorListener callback) {
        this.callback = callback;
    }
}
