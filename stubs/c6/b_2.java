package c6;

/**
 * Stand-in for the consent SDK's consent-information update success listener: told when the
 * consent information has been updated.
 */
public interface b_2 {

    void a();
}
