/*
 * Fills a RecyclerView with SessionRecord rows, binding each one to its name view. Each holder
 * wires its name view and its delete view to two different listener classes, both built with code
 * 7 and the holder itself.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.ListClickListener;
import app.ui.ViewClickHandler2;

import app.divorce.model.SessionRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists SessionRecord rows by session name only. Unlike StrategyAdapter, it shows no action count.
 */
public final class TargetAdapter2 extends RecyclerView.Adapter<TargetAdapter2.TargetViewHolder> {
    public List<SessionRecord> items;
    public TargetItemListener listener;

    /**
     * Keeps the given list as items, and the row count and binding both read it by position.
     */
    public TargetAdapter2(ArrayList<SessionRecord> items) {
        this.items = items;
    }

    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_target, null);
        return new TargetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TargetViewHolder viewHolder, int position) {
        // Binding sets only the name text, and the delete view keeps whatever the layout defines.
        viewHolder.nameView.setText(items.get(position).sessionName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface TargetItemListener {
        void onItemClick(View view, int position, String name);
    }

    public final class TargetViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * Lets listeners reach the enclosing adapter, and its items list, from the holder they
         * were given.
         */
        public final TargetAdapter2 adapter = TargetAdapter2.this;
        public TextView nameView;
        public ImageView deleteButton;

        public TargetViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textName);
            deleteButton = itemView.findViewById(R.id.imageDelete);

            // Both listeners get code 7 and this holder, but they are distinct classes, one for
            // each view.
            nameView.setOnClickListener(new ListClickListener(7, this));
            deleteButton.setOnClickListener(new ViewClickHandler2(7, this));
        }

        @Override
        public void onClick(View view) {

        }
    }
}
