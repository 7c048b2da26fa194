package app.listing;

import android.content.Intent;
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
import com.dradavik.divorceplanning.activity.ActionsDetailActivity;

import app.adapters.ActionAdapter;
import app.callbacks.ErrorListener;
import app.database.ActionTable;
import app.events.OnClickListener;
import app.divorce.model.ActionRecord;
import app.divorce.model.OptionItem;
import app.ui.MultiItemListener;
import app.ui.MultiResultCallback;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists action records, opens them in ActionsDetailActivity and toggles their done flag in place.
 */
public final class ActionsListFragment extends RecordListFragment implements ActionAdapter.ItemClickListener {

    // Constants
    public static final int DEFAULT_VALUE = 0;

    // UI Components
    public FloatingActionButton floatingButton;
    public RecyclerView recyclerView;

    // Adapters
    public ActionAdapter adapter;
    public ActivityResultLauncher<Intent> launcher;

    // Data
    public ArrayList items = new ArrayList<>();
    public ActionTable dataHelper;
    public OptionItem strategy;

    // Listeners
    public ErrorListener callback;

    public ActionsListFragment(String operation, OptionItem strategy) {
        // operation is static, so the most recently constructed fragment sets it for every
        // instance.
        RecordListFragment.operation = operation;
        this.strategy = strategy;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadItems must run before the adapter is built, because it replaces items rather than
        // filling the list.
        RecordListFragment.rootView = inflater.inflate(R.layout.fragment_actions, container, false);

        // Load the Initial Data
        loadItems();

        // Identify the RecyclerView
        recyclerView = rootView.findViewById(R.id.rvList);

        // Create the Adapter to Use the Recycle View
        adapter = new ActionAdapter(items);
        adapter.clickListener = new MultiItemListener(4, this);

        // Attach the Adapter to the RecyclerView
        recyclerView.setAdapter(adapter);

        // Set a Layout Manager on RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Every Item in the List has a Fixed Size
        recyclerView.setHasFixedSize(true);

        // Invoke Back Activity Routine
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiResultCallback(2, this));

        // Capture Button Clicks
        floatingButton = rootView.findViewById(R.id.fabCreate);
        // Without a strategy the button keeps its layout space but stays hidden and gets no click
        // listener.
        if (this.strategy == null) {
            floatingButton.setVisibility(View.INVISIBLE);
        } else {
            floatingButton.setOnClickListener(new OnClickListener(6, this));
        }

        return rootView;
    }

    @Override
    public final void onItemClick(View view, int position, String labelValue) {

        // Open the Action Detail or Toggle its Done State
        if (labelValue.equals("D")) {
            playClickSound();
            // Label "D" opens the record in delete mode; IDINTENT is the strategy's id.
            Intent intent = new Intent(getActivity(), ActionsDetailActivity.class);
            intent.putExtra("OPERATION", "D");
            intent.putExtra("MODE", (Serializable) items.get(position));
            intent.putExtra("IDINTENT", strategy.id);
            launcher.launch(intent);
        } else if (labelValue.equals("DONE")) {
            playClickSound();

            ActionRecord action = (ActionRecord) items.get(position);
            // Only a value of 1 becomes 0; any other value becomes 1.
            action.done = (action.done == 1) ? 0 : 1;

            // A fresh table helper is made on every click. ok is checked after construction and
            // again after the write.
            this.dataHelper = new ActionTable(getActivity());
            if (!this.dataHelper.ok) {
                action.done = (action.done == 1) ? 0 : 1;
                showStatus(" pointer:1 [" + this.dataHelper.errorMessage + "]");
                return;
            }

            this.dataHelper.action = action;
            this.dataHelper.markDone();
            if (!this.dataHelper.ok) {
                action.done = (action.done == 1) ? 0 : 1;
                showStatus(" pointer:2 [" + this.dataHelper.errorMessage + "]");
                return;
            }

            adapter.notifyDataSetChanged();
        } else {
            playClickSound();
            Intent intent = new Intent(getActivity(), ActionsDetailActivity.class);
            // Any label other than "D" or "DONE" opens the record in update mode.
            intent.putExtra("OPERATION", "U");
            intent.putExtra("MODE", (Serializable) items.get(position));
            intent.putExtra("IDINTENT", strategy.id);
            launcher.launch(intent);
        }
    }

    /**
     * With no strategy, or on any database error, items keeps its previous list.
     */
    public final void loadItems() {

        // Validate if Incoming Values are Supplied
        if (strategy == null) {
            return;
        }

        // Invoke Database and Get ALL Actions
        this.dataHelper = new ActionTable(getActivity());
        if (!this.dataHelper.ok) {
            showStatus(" pointer:3 [" + this.dataHelper.errorMessage + "]");
            return;
        }
        this.dataHelper.strategyId = strategy.id;
        this.dataHelper.loadItems();
        if (!this.dataHelper.ok) {
            showStatus(" pointer:4 [" + this.dataHelper.errorMessage + "]");
            return;
        }
        this.items = this.dataHelper.items;
    }

    public final void showStatus(String statusMessage) {
        // setCallback must be called before any failure, or this throws NullPointerException.
        this.callback.onError(statusMessage);
    }

    public final void setCallback(ErrorListener callback) {
        this.callback = callback;
    }
}
