package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.ViewClickHandler;
import app.ui.MenuClickListener;

import app.divorce.model.SessionRecord;

import app.util.CurrencyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists SessionRecord rows with their name and formatted action count, colouring the count cell
 * green or red.
 */
public final class StrategyAdapter
        extends RecyclerView.Adapter<StrategyAdapter.StrategyViewHolder> {
    public final List<SessionRecord> items;
    /**
     * Kept to resolve colour resources during binding.
     */
    public final Context context;
    public StrategyItemListener listener;

    public StrategyAdapter(Context context, ArrayList<SessionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public StrategyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_strategy, null);
        return new StrategyViewHolder(view);
    }

    /**
     * The cell is green only when actionCount is above zero and equals doneActionCount. A zero count
     * stays red even when both values match. The colour is read through getString, which the
     * ResourceType lint check flags, and the string must parse with Color.parseColor or binding
     * throws.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(StrategyViewHolder viewHolder, int position) {
        viewHolder.nameView.setText(items.get(position).sessionName);
        viewHolder.actionsView.setText(CurrencyUtils
                .formatNumber(items.get(position).actionCount));

        //Set Background color.
        if ((items.get(position).actionCount > 0)
                && (items.get(position).actionCount == items.get(position).doneActionCount))
            viewHolder.actionsView
                    .setBackgroundColor(Color.parseColor(context
                            .getString(R.color.colorSwotGreen)));
        else
            viewHolder.actionsView
                    .setBackgroundColor(Color.parseColor(context
                            .getString(R.color.colorSwotRed)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface StrategyItemListener {
        void onItemClick(View view, int position, String name);
    }

    public final class StrategyViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final StrategyAdapter adapter = StrategyAdapter.this;
        public TextView nameView;
        public TextView actionsView;

        /**
         * Listeners are attached once per holder, so recycling never stacks duplicates.
         */
        public StrategyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textName);
            actionsView = itemView.findViewById(R.id.textActions);

            nameView.setOnClickListener(new ViewClickHandler(8, this));
            actionsView.setOnClickListener(new MenuClickListener(5, this));
        }

        @Override
        public void onClick(View view) {

        }
    }
}
