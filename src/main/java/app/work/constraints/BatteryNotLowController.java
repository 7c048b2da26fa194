/*
 * Marks work specs that require battery-not-low as met or unmet from the shared battery tracker
 * obtained through Trackers. A true tracked value means the constraint is met, so isConstrained
 * returns its negation.
 */
package app.work.constraints;

import android.content.Context;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;

//バッテリ不足
public final class BatteryNotLowController extends ConstraintController<Boolean>
{
    public BatteryNotLowController(Context context, TaskExecutor taskExecutor)
    {
        super(Trackers.getInstance(
                context,
                taskExecutor).batteryNotLowTracker
        );
    }

    @Override
    public final boolean appliesTo(WorkSpec workSpec)
    {
        //この取引の制約には、バッテリーが少ないものが含まれていますか？
        return workSpec.constraints.requiresBatteryNotLow;
    }

    /**
     * Never reached with a null state, because reportToListener checks for null before calling
     * this.
     */
    @Override
    public final boolean isConstrained(Boolean value)
    {
        //状態の反転を報告する
        return !value;
    }
}
