/*
 * Builds, once per process, the shared trackers for charging, battery level, storage and network
 * state. Each broadcast tracker gets an intent filter and a function that turns the received
 * intent into a boolean. The two battery trackers share one filter on battery-changed broadcasts
 * and differ only in how they read the intent. getInstance creates the instance on its first call
 * with the context and executor given then; later calls return that instance and ignore their
 * arguments. A null intent reads as not charging, but as battery not low and storage not low.
 */
package app.work.trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.work.executor.TaskExecutor;
import app.work.tracking.NetworkState;

/**
 * The one set of trackers of the device's state that every controller shares.
 */
public final class Trackers
{
    /** At or below this share of a full battery, and not plugged in, the battery is low. */
    private static final int LOW_BATTERY_PERCENT = 15;

    /**
     * Set once under the class lock in getInstance and never reset.
     */
    private static Trackers instance;

    public final ConstraintTracker<Boolean> batteryChargingTracker;

    public final ConstraintTracker<Boolean> batteryNotLowTracker;

    public final ConstraintTracker<Boolean> storageNotLowTracker;

    public final ConstraintTracker<NetworkState> networkStateTracker;

    private Trackers(Context context, TaskExecutor taskExecutor)
    {
        IntentFilter battery = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryChargingTracker = new BroadcastStateTracker<>(context, taskExecutor, battery, Trackers::isCharging);
        batteryNotLowTracker = new BroadcastStateTracker<>(context, taskExecutor, battery, Trackers::isBatteryNotLow);

        IntentFilter storage = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_OK);
        storage.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        // Storage counts as not low unless the intent carries the storage-low action, so a null
        // intent or a storage-OK intent both give true.
        storageNotLowTracker = new BroadcastStateTracker<>(context, taskExecutor, storage,
                intent -> intent == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction()));

        networkStateTracker = new NetworkStateTracker(context, taskExecutor);
    }

    /**
     * Synchronized so that two first calls on different threads cannot build two instances; the
     * arguments of any later call are not used.
     */
    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor)
    {
        if (instance == null)
        {
            instance = new Trackers(context, taskExecutor);
        }
        return instance;
    }

    private static boolean isCharging(Intent battery)
    {
        // Any nonzero plugged value counts as charging, whatever the power source; a missing extra
        // defaults to 0 and reads as not charging.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    private static boolean isBatteryNotLow(Intent battery)
    {
        if (battery == null || isCharging(battery))
        {
            return true;
        }
        // -1 marks a missing extra; a missing level or a scale of zero or less counts as not low.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Compares level/scale with 15% without dividing. With scale 100, level 15 gives 1500 >
        // 1500, which is false, so the battery is low; level 16 gives 1600 > 1500, so it is not
        // low. With scale 200, level 30 is exactly 15% and is low.
        return level < 0 || scale <= 0 || level * 100 > LOW_BATTERY_PERCENT * scale;
    }
}
