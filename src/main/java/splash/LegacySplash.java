/*
 * Keeps the activity it is given, and install() replaces that activity's theme with the app theme;
 * ModernSplash inherits install() unchanged.
 */
package splash;

import android.app.Activity;

import com.dradavik.divorceplanning.R;

/**
 * Splash screen set-up before API 31: the launch window shows the launcher theme, and install()
 * switches the activity to the app theme that follows the splash. Must run before
 * super.onCreate.
 */
public class LegacySplash {

    public final Activity activity;

    public LegacySplash(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        activity.setTheme(R.style.AppTheme);
    }
}
