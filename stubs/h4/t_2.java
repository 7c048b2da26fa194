package h4;

/**
 * Stand-in for the consent SDK's provider of the form's activity part. The stand-in consent
 * service has no form, so there is nothing to provide.
 */
public final class t_2 implements d1_2 {

    public t_2(c1_2 context) {
    }

    @Override
    public Object c_4() {
        throw new IllegalStateException("No consent form is available.");
    }
}
