/*
 * Drives BatteryChargingController with sticky ACTION_BATTERY_CHANGED broadcasts and records what
 * a WorkConstraintsTracker built on it reports. Only the work spec that requires charging is
 * reported: met while plugged in, and not met once a broadcast says unplugged.
 */
package app.work.constraints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.tracking.WorkConstraintsCallback;
import app.work.tracking.WorkConstraintsTracker;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryChargingControllerTest {

    @Test
    public void reportsChargingWorkMetWhilePluggedInAndNotMetOnceUnplugged() {
        Context context = RuntimeEnvironment.getApplication();
        // Sent and delivered before the controller exists; because the broadcast is sticky, the
        // controller's state starts at AC power.
        context.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();

        BatteryChargingController controller = new BatteryChargingController(context, new TaskExecutor());
        List<String> reports = new ArrayList<>();
        new WorkConstraintsTracker(new WorkConstraintsCallback() {
            @Override
            public void onAllConstraintsMet(List<String> ids) {
                reports.add("met " + ids);
            }

            @Override
            public void onAllConstraintsNotMet(List<String> ids) {
                reports.add("not met " + ids);
            }
        }, controller);
        WorkSpec charging = new WorkSpec("charging");
        charging.constraints.requiresCharging = true;

        // The spec without a charging constraint never appears in a report.
        controller.onWorkSpecsChanged(Arrays.asList(charging, new WorkSpec("any")));
        // Only the last report is checked; earlier entries are not asserted.
        assertEquals("met [charging]", reports.get(reports.size() - 1));

        reports.clear();
        // EXTRA_PLUGGED 0 means running on battery; after idling, exactly one report follows, not
        // met for the charging spec.
        context.sendStickyBroadcast(battery(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("not met [charging]"), reports);
    }

    /**
     * Level is fixed at 50 of 100; only the plug state differs between broadcasts.
     */
    private static Intent battery(int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}
