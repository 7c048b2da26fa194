/*
 * Tests the screens shown before MainActivity: the media-permission screen, the PIN login with its
 * fingerprint and forgot-PIN paths, and the reset screen that asks the stored question. Each test
 * builds an activity with Robolectric and acts on its views or on Robolectric's permission and
 * biometric shadows. It then reads where the screen went through nextClass, which is null when
 * nothing was started. login() writes the lock settings that LoginActivity and ResetActivity read,
 * so it must run before either is built. The last test writes its own settings without a question
 * to show the default one.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.idle;
import static com.dradavik.divorceplanning.activity.Screens.message;
import static com.dradavik.divorceplanning.activity.Screens.nextClass;
import static com.dradavik.divorceplanning.activity.Screens.press;
import static com.dradavik.divorceplanning.activity.Screens.settings;
import static com.dradavik.divorceplanning.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.preference.PreferenceFragmentCompat;
import com.dradavik.divorceplanning.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** PermissionActivity, LoginActivity and ResetActivity: the screens before MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * onRequestPermissionsResult pairs results with requestedPermissions by position, so the
     * result arrays below follow this order.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};

    @Test
    public void permissionsAlreadyGrantedGoStraightOn() {
        // Granting before the build makes the screen move on during setup() itself, with no click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass(activity));
    }

    @Test
    public void permissionOkAsksAndGoesOnOnlyWhenGrantedCancelCloses() {
        // Nothing is granted here, so the screen stays open waiting for a choice.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.textOk).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request must use code 200, the same code that is passed back to
        // onRequestPermissionsResult below.
        assertEquals(200, request.requestCode);
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // One denial among three results keeps the screen open and starts nothing. Only all three
        // granted makes it finish and start MainActivity.
        activity.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{granted, denied, granted});
        assertFalse(activity.isFinishing());
        assertNull(nextClass(activity));
        activity.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{granted, granted, granted});
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass(activity));

        // A second screen checks Cancel: it finishes and starts nothing.
        PermissionActivity cancelled = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        cancelled.findViewById(R.id.textCancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(nextClass(cancelled));
    }

    /**
     * Stores an active lock with PIN 1234, question "2" and answer "Paris", then builds the login
     * screen that reads them.
     */
    private static LoginActivity login() {
        settings("setting_app_security_activate", true, "setting_app_security_pin", "1234",
                "setting_app_reset_question", "2", "setting_app_reset_answer", "Paris");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void theStoredPinOpensMain() {
        LoginActivity activity = login();
        // No confirm key is pressed: the fourth digit alone triggers the check.
        press(activity, "1", "2", "3", "4");
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass(activity));
    }

    @Test
    public void aWrongPinShowsItsMessageAndClearsBackspaceRemovesADigit() {
        LoginActivity activity = login();
        TextView pin = activity.findViewById(R.id.textPIN);
        // The PIN field shows one star per digit, never the digits, so three presses give "***".
        press(activity, "1", "2", "9");
        assertEquals("***", pin.getText().toString());
        press(activity, "Del");
        assertEquals("**", pin.getText().toString());
        assertEquals("12", activity.enteredPin);
        // The fourth digit makes "1299", which is checked at once and rejected with message(1).
        // Both the shown field and enteredPin are then cleared.
        press(activity, "9", "9");
        assertEquals(message(1), toast());
        assertEquals("", pin.getText().toString());
        assertEquals("", activity.enteredPin);
        assertFalse(activity.isFinishing());
        assertNull(nextClass(activity));
        // Del on an empty PIN must leave it empty, so the next four digits 1234 still open
        // MainActivity.
        press(activity, "Del");
        press(activity, "1", "2", "3", "4");
        assertEquals(MainActivity.class.getName(), nextClass(activity));
    }

    @Test
    public void theFingerprintOpensMainOnlyAfterASuccessfulPrompt() {
        LoginActivity activity = login();
        ShadowBiometricManager biometrics =
                Shadow.extract(activity.getSystemService(BiometricManager.class));
        // With no biometric available, the tap only shows message(91) and starts nothing.
        biometrics.setCanAuthenticate(false);
        activity.findViewById(R.id.imageFingerprint).performClick();
        assertEquals(message(91), toast());
        assertNull(nextClass(activity));

        // With biometrics available, the tap opens the prompt but starts nothing until it reports
        // success. A single failed attempt neither starts MainActivity nor finishes the screen.
        biometrics.setCanAuthenticate(true);
        activity.findViewById(R.id.imageFingerprint).performClick();
        assertNull(nextClass(activity));
        ShadowBiometricPrompt.failCurrentSessionOnce();
        assertNull(nextClass(activity));
        assertFalse(activity.isFinishing());
        // Only a successful authentication starts MainActivity and finishes the login screen.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(MainActivity.class.getName(), nextClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotOpensResetWhereOnlyTheStoredAnswerOpensMain() {
        LoginActivity activity = login();
        // Forgot finishes the login screen and starts ResetActivity. The reset screen is then
        // built separately, because Robolectric does not launch started activities.
        activity.findViewById(R.id.textForgot).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ResetActivity.class.getName(), nextClass(activity));

        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
        // Stored question "2" selects the string setting_security_question2.
        assertEquals(reset.getString(R.string.setting_security_question2),
                ((TextView) reset.findViewById(R.id.textQuestion)).getText().toString());
        EditText answer = reset.findViewById(R.id.editAnswer);
        // An empty answer and the wrong answer "London" both give message(2) and leave the screen
        // open.
        reset.findViewById(R.id.buttonContinue).performClick();
        assertEquals(message(2), toast());
        answer.setText("London");
        reset.findViewById(R.id.buttonContinue).performClick();
        assertEquals(message(2), toast());
        assertNull(nextClass(reset));
        assertFalse(reset.isFinishing());
        // " paris " differs from the stored "Paris" only in spaces and case, yet opens
        // MainActivity, so the answer is compared trimmed and without regard to case.
        answer.setText(" paris ");
        reset.findViewById(R.id.buttonContinue).performClick();
        assertEquals(MainActivity.class.getName(), nextClass(reset));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void withNoQuestionChosenForgotAsksTheQuestionTheSettingsShowAndItsAnswerOpensMain() {
        // No setting_app_reset_question is stored here, so both screens fall back to a default
        // question.
        settings("setting_app_security_activate", true, "setting_app_security_pin", "2468",
                "setting_app_reset_answer", "Coimbra");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        // The summary the settings screen shows for the question is the expected default,
        // setting_security_question1.
        CharSequence shown = ((PreferenceFragmentCompat) setting.getSupportFragmentManager()
                .findFragmentById(R.id.settings)).findPreference("setting_app_reset_question").getSummary();
        assertEquals(setting.getString(R.string.setting_security_question1), shown.toString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textForgot).performClick();
        assertEquals(ResetActivity.class.getName(), nextClass(login));
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
        // ResetActivity must ask that same question, and the stored answer "Coimbra" opens
        // MainActivity.
        assertEquals(shown.toString(), ((TextView) reset.findViewById(R.id.textQuestion)).getText().toString());
        ((EditText) reset.findViewById(R.id.editAnswer)).setText("Coimbra");
        reset.findViewById(R.id.buttonContinue).performClick();
        assertEquals(MainActivity.class.getName(), nextClass(reset));
    }
}
