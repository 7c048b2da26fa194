/*
 * The base of the trackers: subclasses read the state and call setState. setState stores the state
 * under lock and fans it out to the listeners on the TaskExecutor, so listeners run on the main
 * thread.
 */
package app.work.trackers;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.work.core.Logger;
import app.work.executor.TaskExecutor;
import app.work.tracking.ConstraintStateListener;

/**
 * Reads one part of the device's state and hands each change to its listeners. Tracking runs
 * only while it has listeners; lock guards listeners and currentState.
 */
public abstract class ConstraintTracker<T>
{
    public static final String TAG = Logger.createTag("ConstraintTracker");

    public final Object lock = new Object();

    /**
     * LinkedHashSet keeps listeners in the order they were added and ignores a second add of the
     * same one.
     */
    public final Set<ConstraintStateListener<T>> listeners = new LinkedHashSet<>();

    public T currentState;

    protected final Context appContext;

    private final TaskExecutor taskExecutor;

    protected ConstraintTracker(Context context, TaskExecutor taskExecutor)
    {
        // The application context is held, so the tracker keeps no activity it was built from.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    /**
     * Keeps a changed state and hands it to the listeners on the task executor.
     */
    public void setState(T newState)
    {
        final List<ConstraintStateListener<T>> targets;
        synchronized (lock)
        {
            // Objects.equals also treats two nulls as equal, so a repeated state, null included,
            // reaches no listener.
            if (Objects.equals(currentState, newState))
            {
                return;
            }
            currentState = newState;
            // The copy is taken inside the lock, so listeners added or removed later do not change
            // this delivery.
            targets = new ArrayList<>(listeners);
        }
        taskExecutor.execute(() -> {
            for (ConstraintStateListener<T> listener : targets)
            {
                listener.onStateChanged(newState);
            }
        });
    }
}
