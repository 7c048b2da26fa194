package h4;

/**
 * Stand-in for the consent SDK's form bridge factory, a part of the consent form's wiring. The
 * stand-in consent service has no form, so it builds no bridge.
 */
public final class r {

    public r(d1_2 activity, x_2 view) {
    }
}
