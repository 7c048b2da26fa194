package c4;

/**
 * Stand-in for the consent SDK's form builder: h the spec of the form to build, g the form
 * component to build it with. The stand-in consent service has no form, so none is built.
 */
public final class we0 {

    public h4.o_2 h;
    public h4.e_2 g;
}
