/*
 * Marks work specs that require storage-not-low as met or unmet from the shared storage tracker
 * obtained through Trackers. A true tracked value means the constraint is met, so isConstrained
 * returns its negation.
 */
package app.work.constraints;

import android.content.Context;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;

//容量不足
public final class StorageNotLowController extends ConstraintController<Boolean>
{
    public StorageNotLowController(Context context, TaskExecutor taskExecutor)
    {
        super(Trackers.getInstance(
                context,
                taskExecutor).storageNotLowTracker);
    }

    @Override
    public final boolean appliesTo(WorkSpec workSpec)
    {
        return workSpec.constraints.requiresStorageNotLow;
    }

    @Override
    public final boolean isConstrained(Boolean value)
    {
        return !value;
    }
}
