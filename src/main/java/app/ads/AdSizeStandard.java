/*
 * Final subclass of n_2; its constructor body is empty.
 */
package app.ads;

public final class AdSizeStandard extends androidx.activity.n_2 {
   public AdSizeStandard(boolean flag, int first, int second) {
   }
}
