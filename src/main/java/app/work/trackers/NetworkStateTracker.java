/*
 * Tracks the default network as a NetworkState. Every callback or broadcast ignores what it was
 * handed and reads the whole state again through getInitialState. It then passes that state to
 * setState, which drops it when nothing changed. startTracking picks its mechanism by API level,
 * and stopTracking removes the same one under the same check.
 */
package app.work.trackers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import app.work.executor.TaskExecutor;
import app.work.tracking.NetworkState;

/**
 * Reads the default network from ConnectivityManager: through a network callback from API 24,
 * through the connectivity broadcast before that.
 */
public class NetworkStateTracker extends ConstraintTracker<NetworkState>
{
    private final ConnectivityManager connectivityManager;

    /**
     * Only capability changes and loss are overridden, and both ignore their arguments.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback()
    {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities)
        {
            setState(getInitialState());
        }

        @Override
        public void onLost(Network network)
        {
            setState(getInitialState());
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            setState(getInitialState());
        }
    };

    public NetworkStateTracker(Context context, TaskExecutor taskExecutor)
    {
        super(context, taskExecutor);
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The default network as it stands now; validated is false below API 23, which cannot tell.
     */
    @Override
    public NetworkState getInitialState()
    {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network the state is not connected, and the final not-roaming argument is
        // then false too.
        boolean connected = info != null && info.isConnected();
        boolean validated = false;
        if (connected && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            validated = capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // Metered is read from the active network even when it is not connected.
        return new NetworkState(connected, validated, connectivityManager.isActiveNetworkMetered(),
                info != null && !info.isRoaming());
    }

    @Override
    public void startTracking()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // registerDefaultNetworkCallback needs API 24, hence the check against N; it follows
            // whichever network becomes the default.
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
        else
        {
            // Below API 24 the CONNECTIVITY_ACTION broadcast is used instead.
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void stopTracking()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Unregistering a callback that was never registered throws IllegalArgumentException,
            // so every stop must pair with a start.
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        else
        {
            appContext.unregisterReceiver(receiver);
        }
    }
}
