package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' initialisation listener: told when the ads service has
 * finished initialising.
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete();
}
