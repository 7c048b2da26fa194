/*
 * Marks work specs that require a NOT_ROAMING network as met or unmet from the shared
 * network-state tracker obtained through Trackers. On API 24 and up the network must be connected
 * and not roaming. Below that only the connection is checked.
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

//ネットワーク非ローミング時
public final class NetworkNotRoamingController extends ConstraintController<NetworkState>
{
    //region String
    public static final String TAG = Logger.createTag("NetworkNotRoamingCtrlr");
    //endregion

    /** コンストラクタ */
    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor)
    {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean appliesTo(WorkSpec workSpec)
    {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrained(NetworkState value)
    {
        boolean constrained;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            constrained = !value.isConnected || !value.isNotRoaming;
        }
        else
        {
            // Logged on every evaluation below API 24, so it repeats each time state is reported.
            Logger.get().log(
                    TAG,
                    "Not-roaming network constraint is not supported before API 24, "
                            + "only checking for connected state.");
            constrained = !value.isConnected;
        }

        return constrained;
    }
}
