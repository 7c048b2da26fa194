package com.google.android.play.core.appupdate;

/**
 * Stand-in for Play in-app update's update info: the available version code and the update
 * availability (1 not available, 2 available).
 */
public final class AppUpdateInfo {

    public final int availableVersionCode;
    public final int updateAvailability;

    AppUpdateInfo(int availableVersionCode, int updateAvailability) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }

    /** The intent that starts an update of the options' type, or null when none can start. */
    public Object a(AppUpdateOptions options) {
        return null;
    }
}
