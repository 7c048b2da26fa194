package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' entry point: there is no ad service here, so initialisation
 * has nothing to set up and completes at once.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /** Initialises the ads service and reports completion to the listener. */
    public static void a(Context context, z2.b_2 listener) {
        listener.a();
    }
}
