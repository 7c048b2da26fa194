package y5;

/**
 * Stand-in for Play in-app update's update info: a is the available version code, b the update
 * availability (1 not available, 2 available).
 */
public final class a_2 {

    public final int a;
    public final int b;

    a_2(int availableVersionCode, int updateAvailability) {
        a = availableVersionCode;
        b = updateAvailability;
    }

    /** The intent that starts an update of the options' type, or null when none can start. */
    public Object a(m_2 options) {
        return null;
    }
}
