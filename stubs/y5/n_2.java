package y5;

import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Stand-in for Play in-app update's update component: a provides the update manager.
 */
public final class n_2 {

    public final Provider a = new Provider();

    /**
     * The context is ignored, and nothing is bound or registered here.
     */
    public n_2(c3.h_2 context) {
    }

    /** Gives the component's one update manager. */
    public static final class Provider {
        private final AppUpdateManager manager = new AppUpdateManager();

        public Object a_6() {
            return manager;
        }
    }
}
