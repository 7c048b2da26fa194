package u2;

/**
 * Stand-in for Google Mobile Ads' ad request: the stand-in ad service loads nothing, so a request
 * carries no targeting.
 */
public final class e_2 {

    public e_2(a_2 builder) {
    }

    /** Stand-in for the ad request's builder. */
    public static final class a_2 {
    }
}
