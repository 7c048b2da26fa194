/*
 * Final subclass of androidx.activity.n_2 whose constructor body is empty and stores none of its
 * arguments.
 */
package app.ads;

public final class AdSizeAdaptive extends androidx.activity.n_2 {
   public AdSizeAdaptive(boolean flag, int first, int second) {
   }
}
