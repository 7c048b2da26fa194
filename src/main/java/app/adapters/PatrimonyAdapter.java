/*
 * Fills a RecyclerView with TaskRecord rows, each showing its body text as the name and its amount
 * formatted in the adapter's currency. Each holder wires its name view and its delete view to two
 * separate listener objects, each built with a numeric code and the holder.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.ActivityClickListener;
import app.ui.AuthClickListener;
import app.divorce.model.TaskRecord;
import app.util.CurrencyUtils;

import java.util.List;

public final class PatrimonyAdapter
        extends RecyclerView.Adapter<PatrimonyAdapter.PatrimonyViewHolder> {
    public List<TaskRecord> items;
    public String currency;
    public PatrimonyItemListener listener;

    /**
     * The currency comes first and is kept along with the given list, which is stored as is and
     * read by position during binding.
     */
    public PatrimonyAdapter(String currency, List<TaskRecord> items) {
        this.items = items;
        this.currency = currency;
    }

    @Override
    public PatrimonyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_patrimony, null);
        return new PatrimonyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PatrimonyViewHolder viewHolder, int position) {
        viewHolder.nameView.setText(items.get(position).body);
        // The currency field is read on every bind, so changing it affects rows bound from then
        // on, not rows already on screen.
        viewHolder.valueView.setText(CurrencyUtils.formatCurrency(currency,
                items.get(position).amount));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface PatrimonyItemListener {
        void onItemClick(View view, int position, String name);
    }

    public final class PatrimonyViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * Gives code that holds only this holder a reference to the enclosing adapter and its
         * items.
         */
        public final PatrimonyAdapter adapter = PatrimonyAdapter.this;
        public TextView nameView, valueView;
        public ImageView deleteButton;

        public PatrimonyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textName);
            valueView = itemView.findViewById(R.id.textValue);
            deleteButton = itemView.findViewById(R.id.imageDelete);

            nameView.setOnClickListener(new AuthClickListener(4, this));
            deleteButton.setOnClickListener(new ActivityClickListener(7, this));
        }

        @Override
        public void onClick(View view) {

        }
    }
}
