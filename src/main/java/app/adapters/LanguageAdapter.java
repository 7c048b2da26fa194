/*
 * Supplies rows for a language list, pairing the flag drawable in flagIds with the name in
 * languageNames at the same index. getCount is taken from flagIds, and getView builds each row
 * from the inflated layout.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavik.divorceplanning.R;

public final class LanguageAdapter extends BaseAdapter {
   public int[] flagIds;
   public String[] languageNames;
   public LayoutInflater inflater;

   public LanguageAdapter(Context context, int[] flagIds, String[] languageNames) {
      this.flagIds = flagIds;
      this.languageNames = languageNames;
      this.inflater = LayoutInflater.from(context);
   }

   @Override
   public final int getCount() {
      // The count follows flagIds only, so languageNames needs at least as many entries, or
      // getView throws for the extra positions.
      return this.flagIds.length;
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   @SuppressLint({"InflateParams"})
   public final View getView(int position, View convertView, ViewGroup parent) {
      // A new row is inflated on every call, and convertView is not used.
      View itemView = this.inflater.inflate(R.layout.adapter_language, null);
      ((ImageView)itemView.findViewById(R.id.imageLanguageShow)).setImageResource(this.flagIds[position]);
      TextView nameView = itemView.findViewById(R.id.textLanguageName);
      nameView.setText(this.languageNames[position]);
      return itemView;
   }
}
