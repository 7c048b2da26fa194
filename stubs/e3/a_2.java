package e3;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial ad: there is no ad service, so a load delivers
 * no ad (the callback's failure path) and no interstitial is ever shown.
 */
public abstract class a_2 {

    /** Loads an interstitial for the ad unit: none is available, so the callback gets a load error. */
    public static void b(Context context, String adUnitId, u2.e_2 request, b_2 callback) {
        callback.m(new u2.i_2());
    }

    /** Shows the interstitial over the activity. */
    public abstract void e(Activity activity);
}
