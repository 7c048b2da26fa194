/*
 * start() walks the chain of activities from SplashActivity, opening each started intent until one
 * activity starts nothing, and clears the permission screen on the way. Preferences written before
 * start(), such as the PIN lock, decide which screen ends the walk. The main-screen test also
 * renders the final window to a PNG.
 */
package com.dradavik.divorceplanning;

import static com.dradavik.divorceplanning.activity.Screens.open;
import static com.dradavik.divorceplanning.activity.Screens.settings;
import static com.dradavik.divorceplanning.activity.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.dradavik.divorceplanning.activity.LoginActivity;
import com.dradavik.divorceplanning.activity.MainActivity;
import com.dradavik.divorceplanning.activity.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the program as its launcher does and follows each started activity, granting
 * PermissionActivity's permissions as a user would. Run alone it is the program's start:
 * mvn -B test -Dtest=StartTest (prints the screen reached, saves target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** Follows the started activities from the launcher until one starts nothing more. */
    static Activity start() throws Exception {
        // An explicit intent to SplashActivity carrying the launcher's action and category, as a
        // tap on the home screen would send.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity activity = null;
        while (intent != null) {
            // activity is always set after the loop, since the first intent is never null.
            activity = open(intent);
            ShadowActivity shadow = shadowOf(activity);
            Intent next = started(activity);
            View ok = activity.findViewById(R.id.textOk);
            // A screen that started nothing, has an OK text and is not finishing is taken to be
            // the permission screen; clicking OK makes it request its permissions.
            if (next == null && ok != null && !activity.isFinishing()) {
                ok.performClick();
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                // Granting in the shadow application makes later permission checks pass; the
                // callback below then reports each requested permission as granted, in the
                // requested order.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                // Reads what the screen started once it had its permissions, which continues the
                // walk.
                next = started(activity);
            }
            intent = next;
        }
        System.out.println("Start reached " + activity.getClass().getSimpleName());
        return activity;
    }

    @Test
    public void startReachesMainWithItsFourPdcaButtons() throws Exception {
        Activity activity = start();
        assertEquals(MainActivity.class, activity.getClass());
        for (int id : new int[]{R.id.bt_pdca_plan, R.id.bt_pdca_do, R.id.bt_pdca_check, R.id.bt_pdca_action}) {
            View button = activity.findViewById(id);
            // Each PDCA button must be visible and laid out with a positive height, not merely
            // present.
            assertTrue(button.isShown() && button.getHeight() > 0);
        }
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw real pixels; the target directory is created before
        // the PNG is written.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startWithThePinLockOnReachesLogin() throws Exception {
        // The lock flag and PIN are stored before the walk, so it stops at LoginActivity instead
        // of MainActivity.
        settings("setting_app_security_activate", true, "setting_app_security_pin", "1234");
        Activity activity = start();
        assertNotNull(activity);
        assertEquals(LoginActivity.class, activity.getClass());
    }
}
