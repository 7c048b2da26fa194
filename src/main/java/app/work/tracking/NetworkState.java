/*
 * An immutable snapshot of four flags of the default network, all fixed in the constructor;
 * toString prints every flag for logging.
 */
package app.work.tracking;

/**
 * The default network as the device last reported it.
 */
public class NetworkState
{
    public final boolean isConnected;

    public final boolean isValidated;

    public final boolean isMetered;

    /**
     * Stored as a positive, so true means the network is not roaming.
     */
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming)
    {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public String toString()
    {
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]",
                isConnected, isValidated, isMetered, isNotRoaming);
    }
}
