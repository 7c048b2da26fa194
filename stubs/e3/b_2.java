package e3;

/**
 * Stand-in for Google Mobile Ads' interstitial load callback: m is called when no ad could be
 * loaded, n with the loaded interstitial.
 */
public abstract class b_2 {

    public abstract void m(u2.i_2 loadAdError);

    public abstract void n(Object ad);
}
