package h4;

/**
 * Stand-in for the consent SDK's form component: the providers (c the context, d, e, g, h) that
 * a consent form is built from. The stand-in consent service has no form, so none is set.
 */
public final class e_2 {

    public c1_2 c;
    public d1_2 d;
    public d1_2 e;
    public d1_2 g;
    public d1_2 h;
}
