package h4;

/**
 * Stand-in for the consent SDK's provider of a given instance (a context or a form spec) to the
 * consent form's parts; the stand-in builds no form, so it only stands in the form's wiring.
 */
public final class c1_2 {

    public c1_2(Object instance) {
    }
}
