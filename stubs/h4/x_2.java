package h4;

/**
 * Stand-in for the consent SDK's form view factory, a part of the consent form's wiring. The
 * stand-in consent service has no form, so it builds no view.
 */
public final class x_2 {

    /**
     * The body is empty, so every argument is ignored.
     */
    public x_2(c1_2 context, d1_2 activity, d1_2 g, d1_2 h, z0_2 form, d1_2 d) {
    }
}
