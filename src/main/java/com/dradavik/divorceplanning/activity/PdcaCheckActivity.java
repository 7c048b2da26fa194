/*
 * Shows three check options, each opening SwotActivity with an int extra "CHECK" of 1, 2 or 3, and
 * loads a banner ad. Each option can be chosen from a button or from the matching menu item. A
 * button tap disables only that button. A menu tap sets the inherited busy flag and then either
 * navigates or resets. onRestart calls enableOptions when the user comes back, which clears busy
 * and re-enables all three buttons.
 */
package com.dradavik.divorceplanning.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;
import app.ui.PdcaCheckCallback;

import app.divorce.model.AppSettings;

import com.google.android.gms.ads.AdRequest;

public class PdcaCheckActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public Button option1Button;
    public Button option2Button;
    public Button option3Button;

    public AdView adView;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The stored language is read before super.attachBaseContext, so the activity is built on
        // the context that createLocaleContext returns for that language, and its resources come
        // from that context.
        AppSettings appSettings = new AppSettings(newBase);
        String language = appSettings.appLanguage;
        super.attachBaseContext(createLocaleContext(newBase, language));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_pdca_check);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.pdca_check);

        option1Button = findViewById(R.id.bt_check_option1);
        option1Button.setOnClickListener(v -> {
            // Disabling before startActivity keeps a second tap from launching SwotActivity twice,
            // and the button stays disabled until onRestart. Buttons neither set busy nor call
            // checkConnection.
            option1Button.setEnabled(false);
            playClickSound();
            Intent intent = new Intent(getApplicationContext(), SwotActivity.class);
            // SwotActivity can tell the options apart only by this extra: 1 here, and 2 or 3 for
            // the other buttons and for the menu items with the same number.
            intent.putExtra("CHECK", 1);
            startActivity(intent);
        });
        option2Button = findViewById(R.id.bt_check_option2);
        option2Button.setOnClickListener(v -> {
            option2Button.setEnabled(false);
            playClickSound();
            Intent intent = new Intent(getApplicationContext(), SwotActivity.class);
            intent.putExtra("CHECK", 2);
            startActivity(intent);
        });
        option3Button = findViewById(R.id.bt_check_option3);
        option3Button.setOnClickListener(v -> {
            option3Button.setEnabled(false);
            playClickSound();
            Intent intent = new Intent(getApplicationContext(), SwotActivity.class);
            intent.putExtra("CHECK", 3);
            startActivity(intent);
        });

        // Initialization runs on every onCreate, with PdcaCheckCallback as its listener. The
        // banner below is asked to load right away, without waiting for that callback.
        MobileAds.initialize(this, new PdcaCheckCallback());

        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The builder has no options set, so this is a default request.
        AdRequest adRequest = new AdRequest(builder);
        adView.loadAd(adRequest);

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A tap made while busy is set opens nothing. Unlike the buttons, menu items need a
        // connection before they navigate.
        switch (item.getItemId()) {
            case R.id.itemCheckOption1: {
                if(busy){
                    return true;
                }

                // busy is set before the connection check, so a repeated tap is caught by the test
                // above.
                busy = true;
                if(!checkConnection()){
                    // With no connection, busy is cleared and the buttons are re-enabled, so the
                    // item can be tried again without anything opening.
                    enableOptions();
                    return true;
                }

                Intent intent = new Intent(getApplicationContext(), SwotActivity.class);
                intent.putExtra("CHECK", 1);
                startActivity(intent);
                playClickSound();
                return true;
            }
            case R.id.itemCheckOption2: {
                if(busy){
                    return true;
                }

                busy = true;
                if(!checkConnection()){
                    enableOptions();
                    return true;
                }

                playClickSound();
                Intent intent2 = new Intent(getApplicationContext(), SwotActivity.class);
                intent2.putExtra("CHECK", 2);
                startActivity(intent2);
                return true;
            }
            case R.id.itemCheckOption3: {
                if(busy){
                    return true;
                }

                busy = true;
                if(!checkConnection()){
                    enableOptions();
                    return true;
                }

                playClickSound();
                Intent intent3 = new Intent(getApplicationContext(), SwotActivity.class);
                intent3.putExtra("CHECK", 3);
                startActivity(intent3);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // menu_check must supply itemCheckOption1 to itemCheckOption3 for the handler above.
        // Returning true shows the menu.
        getMenuInflater().inflate(R.menu.menu_check, menu);
        return true;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Runs when the user returns from SwotActivity or after any other stop. It undoes both the
        // disabled buttons and the busy flag.
        enableOptions();
    }

    /**
     * Shared by onRestart and the no-connection paths. It dereferences all three buttons, so it
     * must only run after onCreate has assigned them.
     */
    public final void enableOptions() {
        busy = false;
        option1Button.setEnabled(true);
        option2Button.setEnabled(true);
        option3Button.setEnabled(true);
    }

}
