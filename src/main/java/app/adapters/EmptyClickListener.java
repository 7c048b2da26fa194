/*
 * Click listener with an empty onClick; taps on its view do nothing.
 */
package app.adapters;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
   }
}
