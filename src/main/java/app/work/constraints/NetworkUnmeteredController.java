/*
 * Marks work specs that require an unmetered network as met or unmet from the shared network-state
 * tracker obtained through Trackers. isConstrained needs a connected, non-metered network on every
 * API level.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import app.work.core.NetworkType;
import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;
import app.work.tracking.NetworkState;

//従量制でないネットワーク状態
public final class NetworkUnmeteredController extends ConstraintController<NetworkState>
{
    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor)
    {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean appliesTo(WorkSpec workSpec)
    {
        NetworkType networkType = workSpec.constraints.requiredNetworkType;

        boolean applies;
        if(networkType == NetworkType.UNMETERED)
        {
            applies = true;
        }
        else
        {
            // TEMPORARILY_UNMETERED counts as unmetered only on API 30 (R) and up; on older
            // devices such specs are ignored by this controller.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == NetworkType.TEMPORARILY_UNMETERED)
            {
                applies = true;
            }
            else
            {
                applies = false;
            }
        }

        return applies;
    }

    @Override
    public final boolean isConstrained(NetworkState value)
    {
        return !value.isConnected || value.isMetered;
    }
}
