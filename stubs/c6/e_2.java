package c6;

/**
 * Stand-in for the consent SDK's request parameters. The stand-in consent service asks no
 * server, so the parameters change nothing.
 */
public final class e_2 {

    public e_2(a_2 builder) {
    }

    /** Stand-in for the request parameters' builder; a is the under-age-of-consent tag. */
    public static final class a_2 {
        public boolean a;
    }
}
