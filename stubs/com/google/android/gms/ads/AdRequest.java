package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request: the stand-in ad service loads nothing, so a request
 * carries no targeting.
 */
public final class AdRequest {

    public AdRequest(Builder builder) {
    }

    /** Stand-in for the ad request's builder. */
    public static final class Builder {
    }
}
