/*
 * A single-method callback through which each state of type T is passed on.
 */
package app.work.tracking;

/**
 * Told each state that a ConstraintTracker reads from the device.
 */
public interface ConstraintStateListener<T>
{
    void onStateChanged(T state);
}
