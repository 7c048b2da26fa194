/*
 * Handles the update info returned by the app update manager and, when it qualifies, starts the
 * update flow through the given result launcher.
 */
package app.ui;

import androidx.activity.result.ActivityResultLauncher;

import com.dradavik.divorceplanning.activity.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

/**
 *
 * starts the update flow when a new version is available and not yet recorded
 */

public final class AppUpdateListener implements OnSuccessListener {

    public final MainActivity activity;
    public final AppUpdateManager manager;
    public final ActivityResultLauncher launcher;


    public AppUpdateListener(MainActivity activity, final AppUpdateManager manager, final ActivityResultLauncher launch) {
        this.activity = activity;
        this.manager = manager;
        this.launcher = launch;
    }


    @Override
    public final void onSuccess(Object state) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) state;
        // Three checks must all pass before anything happens: availability equals 2, the info
        // yields a non-null result for the chosen options, and the available version code differs
        // from the one the preference store holds.
        if (appUpdateInfo
                .updateAvailability == 2) {
            final AppUpdateOptions updateOptions = new AppUpdateOptions(1, false);
            boolean success = appUpdateInfo
                    .a(updateOptions) != null;
            if(success){
                // The stored code is a string, so the int is turned into text before comparing.
                // availableVersionCode is saved on the activity before the flow starts, so it is
                // on hand when the flow's result arrives.
                if(!activity.preferenceStore.versionCode.equals(Integer.toString(appUpdateInfo.availableVersionCode))){
                    activity.availableVersionCode = appUpdateInfo.availableVersionCode;
                    manager.startUpdateFlowForResult(appUpdateInfo, launcher, updateOptions);
                }
            }
        }
    }
}
