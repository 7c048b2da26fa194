/*
 * Displays DetailRecord rows in a RecyclerView, each with its name and a category badge. The badge
 * text comes from labels and its background from four colors, both indexed by the record's kind.
 * The constructor reads the four color resources as strings once, and onBindViewHolder parses them
 * with Color.parseColor on each bind, along with the white text color. The SwotViewHolder
 * constructor sets the name and delete listeners.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.AuthClickListener;

import app.events.OnClickListener;

import app.divorce.model.DetailRecord;

import java.util.List;

public final class SwotAdapter extends RecyclerView.Adapter {
   public ItemClickListener clickListener;
   public final String[] colors;
   public final Context context;
   public final List<DetailRecord> items;
   public final String[] labels;

   @SuppressLint("ResourceType")
   public SwotAdapter(Context context, List<DetailRecord> items, String[] labels) {
      // There are exactly four slots, so kind must be 0 to 3; any other value throws on bind, and
      // labels needs an entry for each kind used.
      this.colors = new String[]{"", "", "", ""};
      this.context = context;
      this.items = items;
      this.labels = labels;
      // Color resources are read as text here so that Color.parseColor can turn them into ints at
      // bind time.
      this.colors[0] = context.getString(R.color.colorSwot1);
      this.colors[1] = context.getString(R.color.colorSwot2);
      this.colors[2] = context.getString(R.color.colorSwot3);
      this.colors[3] = context.getString(R.color.colorSwot4);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   @SuppressLint("ResourceType")
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SwotAdapter.SwotViewHolder swotHolder = (SwotAdapter.SwotViewHolder)holder;
      swotHolder.nameView.setText(this.items.get(position).name);
      swotHolder.typeView.setText(this.labels[this.items.get(position).kind]);
      // White is fetched and parsed again on every bind. The text color and background are both
      // reset each time, so recycled holders never keep old colors.
      swotHolder.typeView.setTextColor(Color.parseColor(this.context.getString(R.color.white)));
      // For example, kind 2 shows labels[2] on the colorSwot3 background.
      swotHolder.typeView.setBackgroundColor(Color.parseColor(this.colors[this.items.get(position).kind]));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SwotAdapter.SwotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_analyzeswot, null));
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class SwotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final SwotAdapter adapter = SwotAdapter.this;
      public TextView nameView;
      public TextView typeView;
      public ImageView deleteView;

      public SwotViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textName);
         this.typeView = view.findViewById(R.id.textType);
         this.deleteView = view.findViewById(R.id.imageDelete);
         // Name and delete taps go to separate listener objects, each built with a numeric tag and
         // this holder.
         this.nameView.setOnClickListener(new OnClickListener(4, this));
         this.deleteView.setOnClickListener(new AuthClickListener(3, this));
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
