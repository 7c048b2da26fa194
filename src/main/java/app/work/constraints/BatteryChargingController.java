/*
 * Marks work specs that require charging as met or unmet from the shared battery-charging tracker
 * obtained through Trackers. A true tracked value means the constraint is met, so isConstrained
 * returns its negation.
 */
package app.work.constraints;

import android.content.Context;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;

//データ充電中
public final class BatteryChargingController extends ConstraintController<Boolean>
{
    public BatteryChargingController(Context context, TaskExecutor taskExecutor)
    {
        super(Trackers.getInstance(
                context,
                taskExecutor).batteryChargingTracker
        );
    }

    @Override
    public final boolean appliesTo(WorkSpec workSpec)
    {
        //この取引に充電用の制約が含まれていますか？
        return workSpec.constraints.requiresCharging;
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
