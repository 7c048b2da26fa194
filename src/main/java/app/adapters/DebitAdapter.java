/*
 * Shows a list of GoalRecord entries in a RecyclerView, each row with the record's name and its
 * amount formatted through CurrencyUtils using the adapter's currency string. onCreateViewHolder
 * inflates a row, and the DebitViewHolder constructor attaches listeners to the name and delete
 * views. onBindViewHolder writes the record at the bound position into the two text views.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import java.util.List;

import app.ui.ActivityClickListener;
import app.divorce.model.GoalRecord;

import app.util.CurrencyUtils;

import app.events.OnClickListener;

public final class DebitAdapter extends RecyclerView.Adapter {
   public ItemClickListener clickListener;
   public List<GoalRecord> items;
   /**
    * This value is passed to CurrencyUtils.formatAmount for every row, so a change only affects
    * rows bound afterwards.
    */
   public String currency;

   public DebitAdapter(String currency, List items) {
      this.items = items;
      this.currency = currency;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      DebitAdapter.DebitViewHolder debitHolder = (DebitAdapter.DebitViewHolder)holder;
      debitHolder.nameView.setText(this.items.get(position).name);
      // The text is rewritten on every bind because recycled holders still carry the previous
      // row's values.
      debitHolder.valueView.setText(CurrencyUtils.formatAmount(this.currency, this.items.get(position).amount));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new DebitAdapter.DebitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_debits, null));
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class DebitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final DebitAdapter adapter = DebitAdapter.this;
      public TextView nameView;
      public TextView valueView;
      public ImageView deleteView;

      public DebitViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textName);
         this.valueView = view.findViewById(R.id.textValue);
         this.deleteView = view.findViewById(R.id.imageDelete);
         // Name and delete taps go to separate listener objects, each given a numeric tag and this
         // holder.
         this.nameView.setOnClickListener(new ActivityClickListener(6, this));
         this.deleteView.setOnClickListener(new OnClickListener(3, this));
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
