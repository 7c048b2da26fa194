package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' entry point: there is no ad service here, so initialisation
 * has nothing to set up and completes at once.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /** Initialises the ads service and reports completion to the listener. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls at once; Google Mobile Ads calls back asynchronously.
        listener.onInitializationComplete();
    }
}
