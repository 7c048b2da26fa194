package app.ui;

import androidx.activity.result.ActivityResultLauncher;

import com.dradavik.divorceplanning.activity.MainActivity;

/**
 *
 * starts the update flow when a new version is available and not yet recorded
 */

public final class AppUpdateListener implements o4.e_2 {

    public final MainActivity activity;
    public final y5.b_2 manager;
    public final ActivityResultLauncher launcher;


    public AppUpdateListener(MainActivity activity, final y5.b_2 manager, final ActivityResultLauncher launch) {
        this.activity = activity;
        this.manager = manager;
        this.launcher = launch;
    }


    @Override
    public final void a(Object state) {
        y5.a_2 appUpdateInfo = (y5.a_2) state;
        if (appUpdateInfo
                .b == 2) {
            // The same options object is used for the check and for starting the flow.
            final y5.m_2 updateOptions = new y5.m_2(1, false);
            boolean sucess = appUpdateInfo
                    .a(updateOptions) != null;
            if(sucess){
                // The flow starts only when the offered version differs from the stored version
                // code. A version already recorded doesn't prompt again.
                if(!activity.preferenceStore.versionCode.equals(Integer.toString(appUpdateInfo.a))){
                    // Stored before the flow starts, so the result callback can save it.
                    activity.availableVersionCode = appUpdateInfo.a;
                    manager.a(appUpdateInfo, launcher, updateOptions);
                }
            }
        }
    }
}
