package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error: what an ad load reports when no ad comes, which
 * with the stand-in ad service is every load.
 */
public final class LoadAdError {
}
