/*
 * Backs a RecyclerView of ProcessRecord rows, each showing the record's name and a type label
 * looked up in a string array by the record's type index. onCreateViewHolder inflates a row, and
 * the AllyViewHolder constructor hooks the name and delete views to listener objects.
 * onBindViewHolder fills both texts for the bound position.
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

import app.ui.NavigationClickListener;
import app.divorce.model.ProcessRecord;

import app.actions.ActionClickListener;

public final class AllyAdapter extends RecyclerView.Adapter {
   public ItemClickListener clickListener;
   public final List<ProcessRecord> items;
   /**
    * Labels are indexed by ProcessRecord.type, so each type value must lie between 0 and
    * types.length - 1, or binding throws ArrayIndexOutOfBoundsException.
    */
   public final String[] types;

   public AllyAdapter(ArrayList items, String[] types) {
      this.items = items;
      this.types = types;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      AllyAdapter.AllyViewHolder allyHolder = (AllyAdapter.AllyViewHolder)holder;
      allyHolder.nameView.setText(this.items.get(position).name);
      // For example, type 2 with types {"A", "B", "C"} shows "C".
      allyHolder.typeView.setText(this.types[this.items.get(position).type]);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new AllyAdapter.AllyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_allies, null));
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class AllyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final AllyAdapter adapter = AllyAdapter.this;
      public TextView nameView;
      public TextView typeView;
      public ImageView deleteView;

      public AllyViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textName);
         this.typeView = view.findViewById(R.id.textType);
         this.deleteView = view.findViewById(R.id.imageDelete);
         // Tap handling for name and delete lives in two listener objects, each built with a
         // numeric tag and this holder.
         this.nameView.setOnClickListener(new NavigationClickListener(4, this));
         this.deleteView.setOnClickListener(new ActionClickListener(8, this));
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
