package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' interstitial ad: there is no ad service, so a load delivers
 * no ad (the callback's failure path) and no interstitial is ever shown.
 */
public abstract class InterstitialAd {

    /** Loads an interstitial for the ad unit: none is available, so the callback gets a load error. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Fails at once; Google Mobile Ads calls back after a network load.
        callback.onAdFailedToLoad(new LoadAdError());
    }

    /** Shows the interstitial over the activity. */
    public abstract void show(Activity activity);
}
