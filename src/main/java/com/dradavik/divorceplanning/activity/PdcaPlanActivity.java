/*
 * Lists five plan options, each opening its own screen (SceneryActivity, CommandActivity,
 * TargetActivity, StructureActivity or AlliesActivity), and loads a banner ad. Each option is
 * reached from a button or from the matching menu item. A button tap disables only that button and
 * skips any connection check. A menu tap sets the inherited busy flag; option 1 then navigates at
 * once, while options 2 to 5 navigate only when checkConnection returns true and otherwise call
 * enableOptions. onRestart runs enableOptions, so busy and every button are reset whenever the
 * user returns.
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
import app.ui.CommandPlanCallback;

import app.divorce.model.AppSettings;

import com.google.android.gms.ads.AdRequest;

public class PdcaPlanActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public Button option1Button;
    public Button option2Button;
    public Button option3Button;
    public Button option4Button;
    public Button option5Button;

    public AdView adView;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The stored language is read before super.attachBaseContext, so the activity's resources
        // come from the context that createLocaleContext builds for it.
        AppSettings appSettings = new AppSettings(newBase);
        String language = appSettings.appLanguage;
        super.attachBaseContext(createLocaleContext(newBase, language));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_pdca_plan);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.pdca_plan);

        option1Button = findViewById(R.id.bt_plan_option1);
        option1Button.setOnClickListener(v -> {
            // Disabling before startActivity stops a double tap from opening two SceneryActivity
            // instances. The other four buttons follow the same pattern.
            option1Button.setEnabled(false);
            playClickSound();
            startActivity(new Intent(getApplicationContext(), SceneryActivity.class));
        });
        option2Button = findViewById(R.id.bt_plan_option2);
        option2Button.setOnClickListener(v -> {
            option2Button.setEnabled(false);
            playClickSound();
            startActivity(new Intent(getApplicationContext(), CommandActivity.class));
        });
        option3Button = findViewById(R.id.bt_plan_option3);
        option3Button.setOnClickListener(v -> {
            option3Button.setEnabled(false);
            playClickSound();
            startActivity(new Intent(getApplicationContext(), TargetActivity.class));
        });
        option4Button = findViewById(R.id.bt_plan_option4);
        option4Button.setOnClickListener(v -> {
            option4Button.setEnabled(false);
            playClickSound();
            startActivity(new Intent(getApplicationContext(), StructureActivity.class));
        });
        option5Button = findViewById(R.id.bt_plan_option5);
        option5Button.setOnClickListener(v -> {
            option5Button.setEnabled(false);
            playClickSound();
            startActivity(new Intent(getApplicationContext(), AlliesActivity.class));
        });

        // Initialization is started on every onCreate, with CommandPlanCallback given the argument
        // 1.
        MobileAds.initialize(this, new CommandPlanCallback(1));

        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        // Loading starts right after initialization is requested, without waiting for its
        // callback, using a request whose builder sets no options.
        adView.loadAd(adRequest);

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A tap made while busy is set is swallowed until enableOptions runs.
        switch (item.getItemId()) {
            case R.id.itemPlanOption1: {
                if(busy){
                    return true;
                }

                // Option 1 is the only plan item without a connection check. Once busy is set it
                // always navigates, and busy stays set until onRestart.
                busy = true;
                Intent scenery = new Intent(getApplicationContext(), SceneryActivity.class);
                startActivity(scenery);
                playClickSound();
                return true;
            }
            case R.id.itemPlanOption2: {
                if(busy){
                    return true;
                }

                busy = true;
                // Without a connection, enableOptions clears busy at once so the user can retry.
                // With a connection, busy stays set until the user comes back and onRestart clears
                // it.
                if(!checkConnection()){
                    enableOptions();
                    return true;
                }

                Intent judicial = new Intent(getApplicationContext(), CommandActivity.class);
                startActivity(judicial);
                playClickSound();
                return true;
            }
            case R.id.itemPlanOption3: {
                if(busy){
                    return true;
                }

                busy = true;
                if(!checkConnection()){
                    enableOptions();
                    return true;
                }

                Intent objective = new Intent(getApplicationContext(), TargetActivity.class);
                startActivity(objective);
                playClickSound();
                return true;
            }
            case R.id.itemPlanOption4: {
                if(busy){
                    return true;
                }

                busy = true;
                if(!checkConnection()){
                    enableOptions();
                    return true;
                }

                Intent structure = new Intent(getApplicationContext(), StructureActivity.class);
                startActivity(structure);
                playClickSound();
                return true;
            }
            case R.id.itemPlanOption5: {
                if(busy){
                    return true;
                }

                busy = true;
                if(!checkConnection()){
                    enableOptions();
                    return true;
                }

                Intent allies = new Intent(getApplicationContext(), AlliesActivity.class);
                startActivity(allies);
                playClickSound();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // menu_plan must define itemPlanOption1 to itemPlanOption5 for the switch above to handle
        // them.
        getMenuInflater().inflate(R.menu.menu_plan, menu);
        return true;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        enableOptions();
    }

    /**
     * Shared reset for onRestart and the no-connection paths. It touches all five buttons, so it
     * must only run after onCreate has assigned them.
     */
    public final void enableOptions() {
        busy = false;
        option1Button.setEnabled(true);
        option2Button.setEnabled(true);
        option3Button.setEnabled(true);
        option4Button.setEnabled(true);
        option5Button.setEnabled(true);
    }

}
