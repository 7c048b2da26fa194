/*
 * Load callback for an interstitial ad that writes the outcome onto the MainActivity it was built
 * with: the loaded ad on success and null on failure. The activity's interstitialAd field
 * therefore reflects the last load attempt.
 */
package app.ui;

import com.dradavik.divorceplanning.activity.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class ActivityFormCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public ActivityFormCallback(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * After onAdFailedToLoad() the field is null. After onAdLoaded() it holds the given
     * InterstitialAd.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd ad = (InterstitialAd) obj;
        this.activity.interstitialAd = ad;
    }
}
