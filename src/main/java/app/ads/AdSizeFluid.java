/*
 * Final n_2 subclass; its three-argument constructor has an empty body.
 */
package app.ads;

public final class AdSizeFluid extends androidx.activity.n_2 {
   public AdSizeFluid(boolean flag, int first, int second) {
   }
}
