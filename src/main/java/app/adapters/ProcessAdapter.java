/*
 * Fills a RecyclerView with SurveyRecord rows that show only the record's title.
 * onCreateViewHolder inflates the row layout, and the ProcessViewHolder constructor attaches a
 * listener, built with a numeric tag and the holder, to the title view. onBindViewHolder then sets
 * the title for the bound position. The items list is the caller's object, read on each count and
 * bind.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.NavClickListener;
import app.divorce.model.SurveyRecord;

import java.util.ArrayList;
import java.util.List;

public final class ProcessAdapter extends RecyclerView.Adapter {
   public ProcessAdapter.ItemClickListener clickListener;
   /**
    * The size of this list drives getItemCount, and binding indexes straight into it by position.
    */
   public final List<SurveyRecord> items;

   public ProcessAdapter(ArrayList items) {
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   /**
    * The cast relies on onCreateViewHolder, which only ever builds ProcessViewHolder instances.
    */
   @Override
   @SuppressLint("SetTextI18n")
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((ProcessViewHolder)holder).nameView.setText(this.items.get(position).title);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ProcessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_act_process, null));
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class ProcessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final ProcessAdapter adapter = ProcessAdapter.this;
      public TextView nameView;

      public ProcessViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textProcessName);
         // Title taps go to a listener object built with a numeric tag and this holder.
         this.nameView.setOnClickListener(new NavClickListener(4, this));
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
