/*
 * Binds AppointmentRecord entries into RecyclerView rows that show a title, a date formatted from
 * the record's description and an amount formatted with the adapter's currency. onCreateViewHolder
 * inflates each row. The holder's constructor always wires the name tap, and wires the delete tap
 * only when the operation string is not "R". onBindViewHolder fills only the three texts. The
 * delete state is set at construction and never in onBindViewHolder, so every row a holder later
 * shows keeps that state.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.SwotClickListener;
import app.ui.ActivityClickListener2;
import app.divorce.model.AppointmentRecord;

import app.util.CurrencyUtils;

/**
 * Lists AppointmentRecords with a title, a date and an amount; delete is blocked when operation
 * is "R" (read-only).
 */
public final class HistoricAdapter extends RecyclerView.Adapter {
   public ItemClickListener clickListener;
   public List<AppointmentRecord> items;
   public String operation;
   /**
    * This value is passed to CurrencyUtils.formatAmount along with each record's amount.
    */
   public String currency;

   /**
    * operation must not be null, because every new holder calls equals on it.
    */
   public HistoricAdapter(String operation, String currency, ArrayList items) {
      this.items = items;
      this.operation = operation;
      this.currency = currency;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      HistoricAdapter.HistoricViewHolder historicHolder = (HistoricAdapter.HistoricViewHolder)holder;
      historicHolder.nameView.setText(this.items.get(position).title);
      // The date column is built from the description field passed through
      // CurrencyUtils.formatDate, not from a separate date field.
      historicHolder.dateView.setText(CurrencyUtils.formatDate(this.items.get(position).description));
      historicHolder.valueView.setText(CurrencyUtils.formatAmount(this.currency, this.items.get(position).amount));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new HistoricAdapter.HistoricViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_historic, null));
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class HistoricViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final HistoricAdapter adapter = HistoricAdapter.this;
      public TextView nameView;
      public TextView dateView;
      public TextView valueView;
      public ImageView deleteView;

      /**
       * Delete availability is decided once, when the holder is created. Holders built before a
       * change to operation keep their old state.
       */
      public HistoricViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textName);
         this.dateView = view.findViewById(R.id.textDate);
         this.valueView = view.findViewById(R.id.textValue);
         this.deleteView = view.findViewById(R.id.imageDelete);
         this.nameView.setOnClickListener(new SwotClickListener(4, this));
         // Read-only operation: deleting is disabled
         if (HistoricAdapter.this.operation.equals("R")) {
            // Clickable and enabled are both turned off and a disabled icon is shown, so the view
            // looks and acts inert; no listener is attached in this branch.
            this.deleteView.setClickable(false);
            this.deleteView.setEnabled(false);
            this.deleteView.setImageResource(R.drawable.ic_function_delete_disable);
         } else {
            // The comparison is case-sensitive, so "r" or any other value gets a delete listener,
            // built with a numeric tag and this holder.
            this.deleteView.setOnClickListener(new ActivityClickListener2(5, this));
         }
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
