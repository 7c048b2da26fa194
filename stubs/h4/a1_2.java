package h4;

/**
 * Stand-in for the consent SDK's single-instance provider wrapper. The stand-in builds no form
 * parts, so there is nothing to keep: a gives back the provider.
 */
public final class a1_2 {

    private a1_2() {
    }

    public static d1_2 a(d1_2 provider) {
        return provider;
    }
}
