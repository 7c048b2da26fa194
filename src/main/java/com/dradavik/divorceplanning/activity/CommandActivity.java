/*
 * Hub screen that leads to the rating, office and lawyer screens through three options-menu items,
 * offers three buttons with their own listeners, and shows a banner ad. The menu items use the
 * busy flag to guard against double starts, and onRestart clears that flag and re-enables the
 * buttons. attachBaseContext applies the locale from AppSettings before any resource loads.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dradavik.divorceplanning.R;

import app.actions.ActionClickListener;
import app.events.OnClickListener;
import app.divorce.model.AppSettings;
import app.ui.BaseActivity;
import app.ui.CommandPlanCallback;
import app.ui.NavigationClickListener;

public class CommandActivity extends BaseActivity {

    public Button ratingButton;
    public Button officeButton;
    public Button lawyerButton;
    public AdView adView;

    public static final int modeNone = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        AppSettings appSettings = new AppSettings(newBase);
        super.attachBaseContext(createLocaleContext(newBase, appSettings.appLanguage));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_command);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.plan_option2);
        ratingButton = findViewById(R.id.bt_command_option1);
        ratingButton.setOnClickListener(new NavigationClickListener(0, this));
        officeButton = findViewById(R.id.bt_command_option2);
        officeButton.setOnClickListener(new ActionClickListener(2, this));
        lawyerButton = findViewById(R.id.bt_command_option3);
        lawyerButton.setOnClickListener(new OnClickListener(2, this));
        // Initializes the ads SDK, then requests a banner for the adView in the layout.
        MobileAds.initialize(this, new CommandPlanCallback(0));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        adView.loadAd(adRequest);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.itemCommandOption1) {
            // While busy is set, a selection opens nothing. onRestart clears busy when the user
            // comes back.
            if (busy) {
                return true;
            }
            // Setting the flag before startActivity closes the short window in which a quick
            // second tap could open a second copy.
            busy = true;
            startActivity(new Intent(getApplicationContext(), RatingActivity.class));
            playClickSound();
            return true;
        }
        if (id == R.id.itemCommandOption2) {
            if (busy) {
                return true;
            }
            busy = true;
            startActivity(new Intent(getApplicationContext(), OfficeActivity.class));
            playClickSound();
            return true;
        }
        if (id == R.id.itemCommandOption3) {
            if (busy) {
                return true;
            }
            busy = true;
            startActivity(new Intent(getApplicationContext(), LawyerActivity.class));
            playClickSound();
            return true;
        }
        // Items other than these three go to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_command, menu);
        return true;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // The buttons are re-enabled and busy is cleared together, so both the buttons and the
        // menu respond again after the user returns.
        ratingButton.setEnabled(true);
        officeButton.setEnabled(true);
        lawyerButton.setEnabled(true);
        busy = false;
    }
}
