package app.ipc;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler whose messages run on the thread of the given looper.
 */
public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
        // The main looper is looked up but not used
        Looper.getMainLooper();
    }

    public LooperHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
        Looper.getMainLooper();
    }
}
