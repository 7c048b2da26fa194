package app.ui;

import com.dradavik.divorceplanning.activity.MainActivity;

public final class ActivityFormCallback extends e3.b_2 {
    public final MainActivity activity;

    public ActivityFormCallback(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * After m() the field is null. After n() it holds the given e3.a_2.
     */
    @Override
    public final void m(u2.i_2 loadAdError) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void n(Object obj) {
        e3.a_2 ad = (e3.a_2) obj;
        this.activity.interstitialAd = ad;
    }
}
