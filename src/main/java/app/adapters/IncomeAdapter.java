/*
 * Backs a RecyclerView with NoteRecord rows, each showing the title and the amount formatted by
 * CurrencyUtils using the adapter's currency. onCreateViewHolder inflates a row, and the
 * IncomeViewHolder constructor binds the name and delete taps to listener objects.
 * onBindViewHolder fills both texts for the bound position. A callback can be stored through
 * setClickListener.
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

import app.ui.NavClickListener;
import app.ui.ViewClickHandler;
import app.divorce.model.NoteRecord;

import app.util.CurrencyUtils;

public final class IncomeAdapter extends RecyclerView.Adapter {
   public ItemClickListener clickListener;
   public List<NoteRecord> items;
   /**
    * This currency string is handed to CurrencyUtils.formatAmount on each bind.
    */
   public String currency;

   public IncomeAdapter(String currency, List items) {
      this.items = items;
      this.currency = currency;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      IncomeAdapter.IncomeViewHolder incomeHolder = (IncomeAdapter.IncomeViewHolder)holder;
      incomeHolder.nameView.setText(this.items.get(position).title);
      // Both texts are set on every bind, so a recycled holder never keeps an earlier row's name
      // or amount.
      incomeHolder.valueView.setText(CurrencyUtils.formatAmount(this.currency, this.items.get(position).amount));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new IncomeAdapter.IncomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_income, null));
   }

   /**
    * Replaces any previously stored callback; passing null clears it.
    */
   public final void setClickListener(ItemClickListener listener) {
      this.clickListener = listener;
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class IncomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final IncomeAdapter adapter = IncomeAdapter.this;
      public TextView nameView;
      public TextView valueView;
      public ImageView deleteView;

      public IncomeViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textName);
         this.valueView = view.findViewById(R.id.textValue);
         this.deleteView = view.findViewById(R.id.imageDelete);
         // Name and delete taps go to two separate listener objects, each built with a numeric tag
         // and this holder.
         this.nameView.setOnClickListener(new NavClickListener(5, this));
         this.deleteView.setOnClickListener(new ViewClickHandler(7, this));
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
