package y5;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

/**
 * Stand-in for Play in-app update's update manager. There is no store to ask: the update info
 * says that no update is available, delivered to the task's success listener, and no update flow
 * is started.
 */
public final class b_2 {

    private static final int UPDATE_NOT_AVAILABLE = 1;

    /** The task that gives the update info. */
    public Task b() {
        return new Task(new a_2(0, UPDATE_NOT_AVAILABLE));
    }

    /** Starts the update flow for the info; with no update available none starts. */
    public boolean a(a_2 info, ActivityResultLauncher<IntentSenderRequest> launcher, m_2 options) {
        return false;
    }

    /** A task whose result, the update info, is already there. */
    public static final class Task {
        private final a_2 info;

        Task(a_2 info) {
            this.info = info;
        }

        /** Gives the update info to the success listener. */
        public void l(o4.e_2 listener) {
            listener.a(info);
        }
    }
}
