package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task success listener: given the task's result.
 */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
