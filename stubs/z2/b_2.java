package z2;

/**
 * Stand-in for Google Mobile Ads' initialisation listener: told when the ads service has
 * finished initialising.
 */
public interface b_2 {

    void a();
}
