package app.listing;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.q_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.HistoricDetailActivity;

import app.adapters.HistoricAdapter;
import callbacks.ErrorListener;
import compat.ContextHelper;
import app.database.HistoryTable;
import dispatch.ItemClickRelay;
import model.HistoryRecord;
import app.divorce.model.SurveyRecord;
import result.StartForResultContract;
import app.ui.ActivityCallbackListener;
import app.ui.ViewClickHandler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists history rows of a survey session and opens them in HistoricDetailActivity in read, update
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
    public q_2 launcher;

    // Data
    public ArrayList items = new ArrayList<>();
    public HistoryTable dataHelper;
    public SurveyRecord session;

    // Listeners
    public ErrorListener callback;

    public HistoricListFragment(String operation, SurveyRecord session) {
        // operation is static, so the most recently constructed fragment sets it for every
        // instance.
        RecordListFragment.operation = operation;
        this.session = session;
    }

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
    }

    @Override
    public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadItems must run before the adapter is built, because it replaces items rather than
        // filling the list.
        RecordListFragment.rootView = inflater.inflate(R.layout.fragment_historic, container, false);

        // Load the Initial Data
        loadItems();

        // Identify the RecyclerView
        recyclerView = rootView.findViewById(R.id.rvList);

        // Create the Adapter to Use the Recycle View
        adapter = new HistoricAdapter(RecordListFragment.operation, getAppLanguage(), items);
        adapter.clickListener = new ItemClickRelay(3, this);

        // Attach the Adapter to the RecyclerView
        recyclerView.setAdapter(adapter);

        // Set a Layout Manager on RecyclerView
        j();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        // Every Item in the List has a Fixed Size
        recyclerView.setHasFixedSize(true);

        // Invoke Back Activity Routine
        launcher = (q_2) R(new ActivityCallbackListener(4, this), new StartForResultContract());

        // Capture Button Clicks
        floatingButton = rootView.findViewById(R.id.fabCreate);
        // Read-only mode hides the button too. When a session exists, operation must be non-null
        // for equals.
        if (this.session == null || RecordListFragment.operation.equals("R")) {
            floatingButton.setVisibility(View.INVISIBLE);
        } else {
            floatingButton.setOnClickListener(new ViewClickHandler(9, this));
        }

        return rootView;
    }

    @Override
    public final void onItemClick(View view, int position, String labelValue) {

        playClickSound();

        // Open the History Detail
        if (this.session == null || RecordListFragment.operation.equals("R")) {
            playClickSound();
            Intent intent = new Intent(j(), HistoricDetailActivity.class);
            intent.putExtra("OPERATION", "R");
            intent.putExtra("MODE", (Serializable) items.get(position));
            intent.putExtra("IDINTENT", this.session.createdTime);
            c0_2 host = this.y;
            if (host == null) {
                // Throws IllegalStateException if the fragment is detached from its activity.
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            Context hostContext = host.h;
            // Make sure the helper class is initialized
            Object lock = ContextHelper.lock;
            // Read mode starts the activity directly, so no result comes back through launcher.
            ContextHelper.ActivityStarter.startActivity(hostContext, intent, null);
        } else if (labelValue.equals("D")) {
            playClickSound();
            Intent intent = new Intent(j(), HistoricDetailActivity.class);
            intent.putExtra("OPERATION", "D");
            intent.putExtra("MODE", (Serializable) items.get(position));
            // The session's createdTime travels as IDINTENT so the detail screen gets the owning
            // session.
            intent.putExtra("IDINTENT", this.session.createdTime);
            launcher.a(intent);
        } else {
            playClickSound();
            Intent intent = new Intent(j(), HistoricDetailActivity.class);
            intent.putExtra("OPERATION", "U");
            intent.putExtra("MODE", (Serializable) items.get(position));
            intent.putExtra("IDINTENT", this.session.createdTime);
            launcher.a(intent);
        }
    }

    public final void loadItems() {

        // Validate if Incoming Values are Supplied
        if (this.session == null) {
            return;
        }

        // Invoke Database and Get ALL History Rows
        this.dataHelper = new HistoryTable(j());
        if (!this.dataHelper.ok) {
            showStatus(" pointer:1 [" + this.dataHelper.errorMessage + "]");
            return;
        }
        // Rows are queried with processId set to the session's createdTime.
        this.dataHelper.processId = this.session.createdTime;
        try {
            this.dataHelper.ok = true;
            // A new list on every load keeps repeated loads from piling up duplicates.
            this.dataHelper.items = new ArrayList<>();
            Cursor cursor = this.dataHelper.queryRows();

            // Read Every History Row from the Cursor
            if (cursor.moveToFirst()) {
                do {
                    this.dataHelper.record = new HistoryRecord();
                    this.dataHelper.record.id = cursor.getLong(cursor.getColumnIndex("id"));
                    this.dataHelper.record.processId = cursor.getLong(cursor.getColumnIndex("TBHISTOR_ID_PROCESS"));
                    this.dataHelper.record.name = cursor.getString(cursor.getColumnIndex("TBHISTOR_NAME"));
                    this.dataHelper.record.description = cursor.getString(cursor.getColumnIndex("TBHISTOR_DESCRIPTION"));
                    this.dataHelper.record.date = cursor.getString(cursor.getColumnIndex("TBHISTOR_DATE"));
                    this.dataHelper.record.value = cursor.getDouble(cursor.getColumnIndex("TBHISTOR_VALUE"));
                    this.dataHelper.record.type = cursor.getString(cursor.getColumnIndex("TBHISTOR_TYPE"));
                    this.dataHelper.items.add(this.dataHelper.record);
                } while (cursor.moveToNext());
                cursor.close();
                this.dataHelper.ok = true;
            }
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
