/*
 * An Executor that posts every task to the main thread's Handler.
 */
package app.work.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tracker updates on the main thread, so controllers see their states in the order the
 * device reported them, whichever thread reported them.
 */
public class TaskExecutor implements Executor
{
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command)
    {
        // post queues the task even when called on the main thread, so it never runs inline.
        mainHandler.post(command);
    }
}
