/*
 * Marks work specs that require a CONNECTED network as met or unmet from the shared network-state
 * tracker obtained through Trackers.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import app.work.core.NetworkType;
import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;
import app.work.tracking.NetworkState;

//ネットワーク接続可能な状態
public final class NetworkConnectedController extends ConstraintController<NetworkState>
{
    public NetworkConnectedController(Context context, TaskExecutor taskExecutor)
    {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean appliesTo(WorkSpec workSpec)
    {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isConstrained(NetworkState value)
    {
        boolean constrained;
        // On API 26 and up the network must be connected and validated; below that, a connection
        // alone satisfies the constraint.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            constrained = !value.isConnected || !value.isValidated;
        }
        else
        {
            constrained = !value.isConnected;
        }

        return constrained;
    }
}
