/*
 * Feeds a RecyclerView from a list of ActionRecord objects, one row per record showing its title
 * and a check icon chosen by its done flag. onCreateViewHolder inflates a row, and the
 * ActionViewHolder constructor wires its title, delete and check views to separate listener
 * objects, each given a numeric tag and the holder. onBindViewHolder then writes the record at the
 * bound position into those views. The adapter keeps the caller's list object, so later edits to
 * it are read on the next count or bind.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.MenuClickListener;
import app.ui.ListClickListener;
import app.ui.ViewClickHandler2;
import app.divorce.model.ActionRecord;

import java.util.ArrayList;
import java.util.List;

public final class ActionAdapter extends RecyclerView.Adapter {
   /**
    * This is the list object the constructor received, with no copy made; getItemCount and
    * onBindViewHolder read it on every call.
    */
   public final List<ActionRecord> items;
   public ActionAdapter.ItemClickListener clickListener;

   public ActionAdapter(ArrayList items) {
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ActionAdapter.ActionViewHolder actionHolder = (ActionAdapter.ActionViewHolder)holder;
      actionHolder.nameView.setText(this.items.get(position).title);
      int done = this.items.get(position).done;
      // Only done == 1 counts as done; 0, 2 or any other value shows the unchecked icon. The image
      // is set on every bind because recycled holders would otherwise keep the previous row's
      // icon.
      actionHolder.doneView.setImageResource(done == 1 ? R.drawable.ic_done : R.drawable.ic_uncheck);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ActionAdapter.ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_actions, null));
   }

   /**
    * Stores the callback in clickListener, replacing any earlier one; passing null clears it.
    */
   public final void setListener(ItemClickListener listener) {
      this.clickListener = listener;
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final ActionAdapter adapter = ActionAdapter.this;
      public TextView nameView;
      public ImageView deleteView;
      public ImageView doneView;

      public ActionViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textName);
         this.deleteView = view.findViewById(R.id.imageDelete);
         this.doneView = view.findViewById(R.id.imageDone);
         // Each of the three views gets its own listener object built from a numeric tag and this
         // holder, so the holder's own onClick is not the one registered on these views.
         this.nameView.setOnClickListener(new MenuClickListener(4, this));
         this.deleteView.setOnClickListener(new ListClickListener(5, this));
         this.doneView.setOnClickListener(new ViewClickHandler2(5, this));
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
