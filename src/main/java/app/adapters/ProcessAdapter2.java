/*
 * Fills a RecyclerView with SurveyRecord rows, showing each title next to a status label. The
 * label comes from the statuses array given at construction, indexed by the row's count field.
 * Each holder attaches listener objects, each built with a numeric code and the holder, to its
 * name and delete views.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.SwotClickListener;
import app.base.OnClickListener;
import app.divorce.model.SurveyRecord;

import java.util.ArrayList;
import java.util.List;

public final class ProcessAdapter2
        extends RecyclerView.Adapter<ProcessAdapter2.ProcessViewHolder> {
    public List<SurveyRecord> items;
    public ProcessItemListener listener;
    public String[] statuses;

    /**
     * statuses must hold one label for every count value the items can take, from 0 up to the
     * largest.
     */
    public ProcessAdapter2(ArrayList<SurveyRecord> items, String[] statuses) {
        this.items = items;
        this.statuses = statuses;
    }

    @Override
    public ProcessViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_process, null);
        return new ProcessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProcessViewHolder viewHolder, int position) {
        viewHolder.nameView.setText(items.get(position).title);
        // count is used directly as an array index: with three labels, count 2 shows the third,
        // while a negative count or one of 3 or more throws ArrayIndexOutOfBoundsException.
        viewHolder.statusView.setText(statuses[items.get(position).count]);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ProcessItemListener {
        void onItemClick(View view, int position, String name);
    }

    public final class ProcessViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * Lets listeners reach the outer adapter through the holder.
         */
        public final ProcessAdapter2 adapter = ProcessAdapter2.this;
        public TextView nameView, statusView;
        public ImageView deleteButton;

        public ProcessViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textName);
            statusView = itemView.findViewById(R.id.textStatus);
            deleteButton = itemView.findViewById(R.id.imageDelete);

            nameView.setOnClickListener(new OnClickListener(4, this));
            deleteButton.setOnClickListener(new SwotClickListener(5, this));
        }

        @Override
        public void onClick(View view) {

        }
    }
}
