/*
 * A full-screen PIN entry screen. Digit buttons append to enteredPin while the display shows one
 * asterisk per digit. When the fourth digit is entered, the PIN is compared with the one stored in
 * AppSettings: a match opens MainActivity, and a miss clears the entry. Other buttons delete the
 * last digit, end the process, or open ResetActivity, and the fingerprint image passes its clicks
 * to an AuthClickListener.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.MessageHelper;

import com.dradavik.divorceplanning.R;

import app.divorce.model.AppSettings;
import app.ui.AuthClickListener;

public class LoginActivity
        extends MainActivity {

    public TextView pinDisplay;
    public String enteredPin = "";
    public String correctPin = "";
    public TextView forgotLink;

    @Override
    public final void attachBaseContext(Context newBase) {
        AppSettings appSettings = new AppSettings(newBase);
        super.attachBaseContext(createLocaleContext(newBase, appSettings.appLanguage));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_login);
        // On API 30 and later the status bar is hidden through WindowInsetsController; earlier
        // versions use the legacy FLAG_FULLSCREEN window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //--- Cargo Password desde configuración
        AppSettings appSettings = new AppSettings(getApplicationContext());
        // The PIN is read once when the screen is created, so a PIN changed elsewhere applies only
        // the next time this screen is created.
        correctPin = appSettings.securityPin;
        pinDisplay = findViewById(R.id.textPIN);
        pinDisplay.setText("");
        forgotLink = findViewById(R.id.textForgot);
        forgotLink.setEnabled(true);
        ImageView imageFingerprint = findViewById(R.id.imageFingerprint);
        imageFingerprint.setOnClickListener(new AuthClickListener(1, this));
    }

    public void bt_exit(View v) {
        playClickSound();
        finish();
        // After finish, killing the process and calling System.exit end the app outright rather
        // than returning to any earlier screen.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    public static final int defaultValue = 0;

    public void bt1(View v) {
        playClickSound();
        appendDigit("1");
    }

    public void bt2(View v) {
        playClickSound();
        appendDigit("2");
    }

    public void bt3(View v) {
        playClickSound();
        appendDigit("3");
    }

    public void bt4(View v) {
        playClickSound();
        appendDigit("4");
    }

    public void bt5(View v) {
        playClickSound();
        appendDigit("5");
    }

    public void bt6(View v) {
        playClickSound();
        appendDigit("6");
    }

    public void bt7(View v) {
        playClickSound();
        appendDigit("7");
    }

    public void bt8(View v) {
        playClickSound();
        appendDigit("8");
    }

    public void bt9(View v) {
        playClickSound();
        appendDigit("9");
    }

    public void bt0(View v) {
        playClickSound();
        appendDigit("0");
    }

    /**
     * This removes the last character from both the entry and the asterisk display. With an empty
     * entry it only plays the click sound.
     */
    public void bt_tab(View v) {
        playClickSound();
        if (enteredPin.length() == 0)
            return;
        enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
        String displayText = pinDisplay.getText().toString();
        pinDisplay.setText(displayText.substring(0, displayText.length() - 1));
    }

    // The PIN is four digits long; it is checked once the fourth digit is entered
    public final void appendDigit(final String digitString) {
        // Integer.SIZE / 8 is 32 / 8 = 4, so any digit pressed after the fourth is ignored.
        if (enteredPin.length() + 1 > Integer.SIZE / 8)
            return;
        enteredPin += digitString;
        // The display is padded with asterisks until it is as long as the entry, so the digits
        // themselves never appear.
        while (pinDisplay.getText().length() < enteredPin.length()) {
            final String displayText = pinDisplay.getText().toString();
            pinDisplay.setText(displayText + "*");
        }
        if (enteredPin.length() == Integer.SIZE / 8) {
            if (enteredPin.equals(correctPin)) {
                playClickSound();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                LoginActivity.this.finish();
            } else {
                // A wrong PIN clears both the entry and the display before message 1 is shown.
                enteredPin = "";
                pinDisplay.setText("");
                MessageHelper.show(LoginActivity.this, 1);
            }
        }
    }

    public void buttonForgot(View v) {
        // The link is disabled at once so a second tap cannot start another ResetActivity before
        // this screen finishes.
        forgotLink.setEnabled(false);
        playClickSound();
        startActivity(new Intent(getApplicationContext(), ResetActivity.class));
        finish();
    }

}
