package c6;

/**
 * Stand-in for the consent SDK's form load success listener: given the loaded consent form.
 */
public interface h_2 {

    void j(h4.l_2 form);
}
