package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play in-app update's update manager. There is no store to ask: the update info
 * says that no update is available, delivered to the task's success listener, and no update flow
 * is started.
 */
public final class AppUpdateManager {

    private static final int UPDATE_NOT_AVAILABLE = 1;

    /** The task that gives the update info. */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        // Fixed answer; Play Core's manager asks the Play Store for it.
        return new Task<>(new AppUpdateInfo(0, UPDATE_NOT_AVAILABLE));
    }

    /** Starts the update flow for the info; with no update available none starts. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateOptions options) {
        return false;
    }
}
