/*
 * Lists OfficeContact entries in a RecyclerView, each row with the contact's name and a delete
 * icon that is enabled only when the entry is not active. onCreateViewHolder inflates a row, and
 * the OfficeViewHolder constructor attaches listeners to the name and delete views.
 * onBindViewHolder sets the name and the delete state for the bound position.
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

import app.actions.ActionClickListener;

import app.events.OnClickListener;

import app.divorce.model.OfficeContact;

public final class OfficeAdapter extends RecyclerView.Adapter {
   public ItemClickListener clickListener;
   public List<OfficeContact> items;

   public OfficeAdapter(ArrayList items) {
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      OfficeAdapter.OfficeViewHolder officeHolder = (OfficeAdapter.OfficeViewHolder)holder;
      officeHolder.nameView.setText(this.items.get(position).name);
      // Active entries get a disabled delete icon and inactive ones an enabled one. Both branches
      // set the enabled state and the image because holders are recycled.
      if (this.items.get(position).active) {
         officeHolder.deleteView.setEnabled(false);
         officeHolder.deleteView.setImageResource(R.drawable.ic_function_delete_disable);
      } else {
         officeHolder.deleteView.setEnabled(true);
         officeHolder.deleteView.setImageResource(R.drawable.ic_function_delete);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new OfficeAdapter.OfficeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_office, null));
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class OfficeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final OfficeAdapter adapter = OfficeAdapter.this;
      public TextView nameView;
      public ImageView deleteView;

      public OfficeViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textName);
         this.deleteView = view.findViewById(R.id.imageDelete);
         // A view holds only one click listener, so the ActionClickListener set next replaces this
         // EmptyClickListener.
         this.nameView.setOnClickListener(new EmptyClickListener());
         this.nameView.setOnClickListener(new ActionClickListener(9, this));
         // Delete taps go to a listener built with a numeric tag and this holder.
         this.deleteView.setOnClickListener(new OnClickListener(5, this));
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
