package com.google.android.play.core.appupdate;

/**
 * Stand-in for Play in-app update's update options: the update type (1 immediate) and whether
 * asset packs may be deleted. The stand-in update manager starts no update, so they change
 * nothing.
 */
public final class AppUpdateOptions {

    public AppUpdateOptions(int updateType, boolean allowAssetPackDeletion) {
    }
}
