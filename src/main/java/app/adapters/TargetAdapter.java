/*
 * Fills a RecyclerView with SessionRecord rows that show only the session name. onCreateViewHolder
 * inflates the row layout, and the TargetViewHolder constructor attaches a listener, built with a
 * numeric tag and the holder, to the name view. onBindViewHolder then sets the name for the bound
 * position. The items list is the caller's object, read on each count and bind.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.ViewClickHandler;
import app.divorce.model.SessionRecord;

import java.util.ArrayList;
import java.util.List;

public final class TargetAdapter extends RecyclerView.Adapter {
   public TargetAdapter.ItemClickListener clickListener;
   /**
    * The size of this list drives getItemCount, and binding indexes straight into it by position.
    */
   public final List<SessionRecord> items;

   public TargetAdapter(ArrayList items) {
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   /**
    * The cast relies on onCreateViewHolder, which only ever builds TargetViewHolder instances.
    */
   @Override
   @SuppressLint("SetTextI18n")
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TargetViewHolder)holder).nameView.setText(this.items.get(position).sessionName);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new TargetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_act_target, null));
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class TargetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final TargetAdapter adapter = TargetAdapter.this;
      public TextView nameView;

      public TargetViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textTargetName);
         // Name taps go to a listener object built with a numeric tag and this holder.
         this.nameView.setOnClickListener(new ViewClickHandler(6, this));
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
