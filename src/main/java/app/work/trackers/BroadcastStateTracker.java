/*
 * A ConstraintTracker driven by one IntentFilter: a StateReader turns each broadcast into a state,
 * and the receiver passes it to setState, which drops repeats.
 */
package app.work.trackers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.work.executor.TaskExecutor;

/**
 * Reads its state from the system broadcasts of one filter: the sticky one first, then each new
 * one while tracking.
 */
public class BroadcastStateTracker<T> extends ConstraintTracker<T>
{
    /**
     * Turns a broadcast, or null when none was sent yet, into the tracked state.
     */
    public interface StateReader<T>
    {
        T read(Intent intent);
    }

    private final IntentFilter filter;

    private final StateReader<T> reader;

    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            setState(reader.read(intent));
        }
    };

    public BroadcastStateTracker(Context context, TaskExecutor taskExecutor, IntentFilter filter, StateReader<T> reader)
    {
        super(context, taskExecutor);
        this.filter = filter;
        this.reader = reader;
    }

    @Override
    public T getInitialState()
    {
        // Registering a null receiver returns the current sticky broadcast for the filter without
        // subscribing, or null when there is none.
        return reader.read(appContext.registerReceiver(null, filter));
    }

    @Override
    public void startTracking()
    {
        // stopTracking must follow a startTracking, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        appContext.registerReceiver(receiver, filter);
    }

    @Override
    public void stopTracking()
    {
        appContext.unregisterReceiver(receiver);
    }
}
