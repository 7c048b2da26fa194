package y5;

/**
 * Stand-in for Play in-app update's manager factory: g caches the update component, built once
 * under this class's lock by its caller.
 */
public final class d_2 {

    public static n_2 g;

    private d_2() {
    }
}
