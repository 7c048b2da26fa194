package h4;

/**
 * Stand-in for the consent SDK's provider of the consent form (l_2). The stand-in consent
 * service has no form, so there is nothing to provide.
 */
public final class m_2 implements d1_2 {

    public m_2(c1_2 context, d1_2 e, d1_2 activity, d1_2 d, c1_2 formSpec, r bridge) {
    }

    @Override
    public Object c_4() {
        throw new IllegalStateException("No consent form is available.");
    }
}
