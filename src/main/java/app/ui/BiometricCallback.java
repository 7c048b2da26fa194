/*
 * Receives the biometric prompt's outcome for the login screen and, on success, moves straight to
 * the main screen.
 */
package app.ui;

import android.content.Intent;

import androidx.biometric.BiometricPrompt;

import com.dradavik.divorceplanning.activity.LoginActivity;
import com.dradavik.divorceplanning.activity.MainActivity;

/**
 * Only onAuthenticationSucceeded acts. onAuthenticationError and onAuthenticationFailed are empty,
 * so those outcomes leave the user on the login screen.
 */
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

    public final LoginActivity activity;

    public BiometricCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {

    }

    @Override
    public void onAuthenticationFailed() {

    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // The login screen is finished after MainActivity starts, so Back from the main screen
        // does not return to login.
        activity.playClickSound();
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
