package h4;

/**
 * Stand-in for the consent SDK's delegating provider: c_4 gives what the provider g, set once,
 * gives.
 */
public final class z0_2 implements d1_2 {

    public d1_2 g;

    @Override
    public Object c_4() {
        return g.c_4();
    }
}
