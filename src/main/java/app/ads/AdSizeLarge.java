/*
 * Final subclass of n_2 with an empty constructor taking a flag and two ints.
 */
package app.ads;

public final class AdSizeLarge extends androidx.activity.n_2 {
   public AdSizeLarge(boolean flag, int first, int second) {
   }
}
