/*
 * Adds no behaviour to LegacySplash: install() sets the app theme in the same way, and this
 * subclass only gives the newer API level its own type.
 */
package splash;

import android.app.Activity;

/**
 * Splash screen set-up from API 31, where the system draws the splash itself: only the theme
 * after the splash is set, as in {@link LegacySplash#install()}.
 */
public class ModernSplash extends LegacySplash {

    public ModernSplash(Activity activity) {
        super(activity);
    }
}
