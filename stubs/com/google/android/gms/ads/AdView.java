package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view: a plain view, inflated from the layouts, that
 * takes an ad request and shows nothing, because there is no ad service to serve a banner.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With no banner loaded the view takes no height, so it leaves the screen to the content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /** Loads a banner for the request: no ad comes, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
