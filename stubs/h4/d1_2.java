package h4;

/**
 * Stand-in for the consent SDK's provider of one part of the consent form; c_4 gives the part.
 */
public interface d1_2 {

    Object c_4();
}
