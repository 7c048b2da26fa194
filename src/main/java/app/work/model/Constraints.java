/*
 * Plain mutable fields; a new instance starts with every flag false and the network type null.
 */
package app.work.model;

import app.work.core.NetworkType;

/**
 * What the device must offer before a work spec may run. A null network type needs no network.
 */
public class Constraints
{
    public NetworkType requiredNetworkType;

    public boolean requiresCharging;

    public boolean requiresBatteryNotLow;

    public boolean requiresStorageNotLow;
}
