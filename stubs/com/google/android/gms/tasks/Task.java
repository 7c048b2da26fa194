package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task: a task whose result is already there.
 */
public final class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    /** Gives the result to the success listener. */
    public void addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        // Synchronous; Play services' Task posts it.
        listener.onSuccess(result);
    }
}
