/*
 * Marks work specs that require a METERED network as met or unmet from the shared network-state
 * tracker obtained through Trackers. On API 26 and up both connected and metered must hold. Below
 * that only the connection is checked.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import app.work.core.Logger;
import app.work.core.NetworkType;
import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;
import app.work.tracking.NetworkState;

//ネットワーク計量可能な状態
public final class NetworkMeteredController extends ConstraintController<NetworkState>
{
    //region String
    public static final String TAG = Logger.createTag("NetworkMeteredCtrlr");
    //endregion

    /** コンストラクタ */
    public NetworkMeteredController(Context context, TaskExecutor taskExecutor)
    {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean appliesTo(WorkSpec workSpec)
    {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isConstrained(NetworkState value)
    {
        boolean constrained;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            constrained = !value.isConnected || !value.isMetered;
        }
        else
        {
            // Logged on every evaluation below API 26, so it repeats each time state is reported.
            Logger.get().log(
                    TAG,
                    "Metered network constraint is not supported before API 26, "
                            + "only checking for connected state.");
            constrained = !value.isConnected;
        }
        return constrained;
    }
}
