/*
 * Offers two options, ProcessActivity and StrategyActivity, from buttons or menu items, with no
 * extras, and loads a banner ad. A tapped button disables itself and skips the connection check. A
 * menu tap sets the inherited busy flag and navigates only if checkConnection returns true.
 * onRestart calls enableOptions, so both guards are undone when the user returns.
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
import app.ui.PdcaDoCallback;

import app.divorce.model.AppSettings;

import com.google.android.gms.ads.AdRequest;

public class PdcaDoActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public Button option1Button;
    public Button option2Button;

    public AdView adView;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The stored language is read before super.attachBaseContext, so the activity's resources
        // come from the context that createLocaleContext returns.
        AppSettings appSettings = new AppSettings(newBase);
        String language = appSettings.appLanguage;
        super.attachBaseContext(createLocaleContext(newBase, language));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_pdca_do);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.pdca_do);

        option1Button = findViewById(R.id.bt_do_option1);
        option1Button.setOnClickListener(v -> {
            // Only the tapped button is disabled. The other still responds until the new activity
            // covers this one, and onRestart re-enables both.
            option1Button.setEnabled(false);
            playClickSound();
            startActivity(new Intent(getApplicationContext(), ProcessActivity.class));
        });
        option2Button = findViewById(R.id.bt_do_option2);
        option2Button.setOnClickListener(v -> {
            option2Button.setEnabled(false);
            playClickSound();
            startActivity(new Intent(getApplicationContext(), StrategyActivity.class));
        });

        // Initialization runs on every onCreate with PdcaDoCallback as its listener. The banner
        // then loads at once with a request that sets no options.
        MobileAds.initialize(this, new PdcaDoCallback());

        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        adView.loadAd(adRequest);

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A menu tap while busy is set opens nothing; enableOptions clears the flag on return.
        switch (item.getItemId()) {
            case R.id.itemDoOption1: {
                if(busy){
                    return true;
                }

                // busy is set before checkConnection, so a repeated tap cannot start a second
                // navigation.
                busy = true;
                if(!checkConnection()){
                    // On no connection, busy is cleared again so the item stays usable, and
                    // nothing opens.
                    enableOptions();
                    return true;
                }

                Intent process = new Intent(getApplicationContext(), ProcessActivity.class);
                startActivity(process);
                playClickSound();
                return true;
            }
            case R.id.itemDoOption2: {
                if(busy){
                    return true;
                }

                busy = true;
                if(!checkConnection()){
                    enableOptions();
                    return true;
                }

                Intent strategy = new Intent(getApplicationContext(), StrategyActivity.class);
                startActivity(strategy);
                playClickSound();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // menu_do must define itemDoOption1 and itemDoOption2 for the handler above.
        getMenuInflater().inflate(R.menu.menu_do, menu);
        return true;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        enableOptions();
    }

    /**
     * Clears busy and re-enables both buttons. It is called from onRestart and from the menu
     * handler's no-connection paths, after onCreate has found the buttons.
     */
    public final void enableOptions() {
        busy = false;
        option1Button.setEnabled(true);
        option2Button.setEnabled(true);
    }

}
