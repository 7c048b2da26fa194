package app.ui;

import android.content.Intent;

import com.dradavik.divorceplanning.activity.LoginActivity;
import com.dradavik.divorceplanning.activity.MainActivity;

/**
 * Only v() acts. s() and o() are empty, so those outcomes leave the user on the login screen.
 */
public final class BiometricCallback extends androidx.biometric.v_2 {

    public final LoginActivity activity;

    public BiometricCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void s() {

    }

    @Override
    public void o() {

    }

    @Override
    public void v() {
        activity.playClickSound();
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
        // LoginActivity finishes after MainActivity starts, so back from MainActivity does not
        // return to login.
        activity.finish();
    }
}
