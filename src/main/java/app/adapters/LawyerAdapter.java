/*
 * Shows ClientRecord rows in a RecyclerView with the client's first name, the name of a linked
 * office and a delete icon. Office names and office ids are two parallel lists: onBindViewHolder
 * searches officeIds for the record's created value and uses the matching index into officeNames.
 * The delete icon is enabled or disabled per row from the record's active flag. The holder's
 * constructor attaches the name and delete listeners.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.ListClickListener;
import app.ui.ViewClickHandler2;
import app.divorce.model.ClientRecord;

import java.util.ArrayList;
import java.util.List;

public final class LawyerAdapter extends RecyclerView.Adapter {
   public ItemClickListener clickListener;
   /**
    * This list runs parallel to officeIds: the entry at index i names the office whose id is
    * officeIds.get(i). The constructor replaces the initial empty list.
    */
   public List<String> officeNames = new ArrayList<>();
   public List<ClientRecord> items;
   public List<Long> officeIds;

   public LawyerAdapter(ArrayList items, ArrayList officeNames, ArrayList officeIds) {
      this.items = items;
      this.officeNames = officeNames;
      this.officeIds = officeIds;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      LawyerAdapter.LawyerViewHolder lawyerHolder = (LawyerAdapter.LawyerViewHolder)holder;
      // The record's created field is the value matched against officeIds.
      long officeId = this.items.get(position).created;
      // Falls back to the first office when no id matches
      int officeIndex = 0;

      // The search is linear. For example, with officeIds {10, 20, 30} and created 20, the loop
      // stops at index 1; with created 99 it runs past the end and resets to 0.
      while(true) {
         if (officeIndex >= this.officeIds.size()) {
            officeIndex = 0;
            break;
         }

         if (this.officeIds.get(officeIndex).longValue() == officeId) {
            break;
         }

         ++officeIndex;
      }

      lawyerHolder.nameView.setText(this.items.get(position).firstName);
      // This throws if officeNames is empty, because the fallback index 0 then has no entry, or if
      // it is shorter than officeIds.
      lawyerHolder.officeView.setText(this.officeNames.get(officeIndex));
      // Active rows get a disabled delete icon. Both branches set the enabled state and the icon,
      // so a recycled holder never keeps another row's delete state.
      if (this.items.get(position).active) {
         lawyerHolder.deleteView.setEnabled(false);
         lawyerHolder.deleteView.setImageResource(R.drawable.ic_function_delete_disable);
      } else {
         lawyerHolder.deleteView.setEnabled(true);
         lawyerHolder.deleteView.setImageResource(R.drawable.ic_function_delete);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new LawyerAdapter.LawyerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lawyer, null));
   }

   public interface ItemClickListener {
      void onItemClick(View view, int position, String value);
   }

   public final class LawyerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final LawyerAdapter adapter = LawyerAdapter.this;
      public TextView nameView;
      public TextView officeView;
      public ImageView deleteView;

      public LawyerViewHolder(View view) {
         super(view);
         this.nameView = view.findViewById(R.id.textName);
         this.officeView = view.findViewById(R.id.textOffice);
         this.deleteView = view.findViewById(R.id.imageDelete);
         this.nameView.setOnClickListener(new ListClickListener(6, this));
         this.deleteView.setOnClickListener(new ViewClickHandler2(6, this));
      }

      @Override
      public final void onClick(View view) {
      }
   }
}
