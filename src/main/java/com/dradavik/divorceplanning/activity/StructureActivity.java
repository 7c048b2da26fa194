/*
 * Shows a screen with three option buttons and an options menu, then loads a banner ad. The
 * buttons get listener objects built from a number and this activity. The menu items start
 * PersonalActivity, FinancialActivity or AnalyzeSwotActivity directly. A shared busy flag lets
 * only the first menu selection launch anything until the activity restarts, when onRestart clears
 * it and enables all three buttons again.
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

import app.ui.StructureCallback;
import app.ui.BaseActivity;
import app.ui.NavigationClickListener;
import app.ui.ViewClickHandler2;

import app.actions.ActionClickListener;

import app.divorce.model.AppSettings;

public class StructureActivity
   extends BaseActivity
{

   public static final int NO_REQUEST = 0;

   public Button option1Button;
   public Button option2Button;
   public Button option3Button;

   public AdView adView;

   @Override
   public final void attachBaseContext(Context base)
   {
      // The saved language is read from the raw base context, because the localized one does not
      // exist yet. The result replaces base before super.attachBaseContext stores it, so resources
      // loaded later follow that language.
      AppSettings settings = new AppSettings(base);
      base = createLocaleContext(base, settings.appLanguage);
      super.attachBaseContext(base);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      preventScreenshots();
      setContentView(R.layout.activity_structure);

      Toolbar toolbar = findViewById(R.id.toolbar);
      setupToolbar(toolbar);

      // Must follow setupToolbar. getSupportActionBar returns null when no action bar is set, and
      // this call would then throw.
      this.getSupportActionBar().setTitle(R.string.plan_option4);

      option1Button = this.findViewById(R.id.bt_structure_option1);
      option1Button.setOnClickListener(new ViewClickHandler2(4, this));

      option2Button = this.findViewById(R.id.bt_structure_option2);
      option2Button.setOnClickListener(new NavigationClickListener(3, this));

      option3Button = this.findViewById(R.id.bt_structure_option3);
      option3Button.setOnClickListener(new ActionClickListener(7, this));

      // The ads SDK is initialized before the request below is built and loaded into the banner.
      MobileAds.initialize(this, new StructureCallback());

      adView = findViewById(R.id.adView);
      AdRequest.Builder builder = new AdRequest.Builder();
      AdRequest request = new AdRequest(builder);
      adView.loadAd(request);

   }

   @Override
   @SuppressLint("NonConstantResourceId")
   public final boolean onOptionsItemSelected(MenuItem item)
   {
      Intent intent;

      switch (item.getItemId())
      {
      // A selection while busy only consumes the event; onRestart clears the flag.
      case R.id.itemStructureOption1:
         // PersonalActivity
         if (busy)
         {
            return true;
         }
         // Set before the next activity starts, so a second quick tap on any of the three items is
         // swallowed by the check above.
         busy = true;

         intent = new Intent(getApplicationContext(), PersonalActivity.class);
         break;

      case R.id.itemStructureOption2:
         // FinancialActivity
         if (busy)
         {
            return true;
         }

         busy = true;
         intent = new Intent(getApplicationContext(), FinancialActivity.class);
         break;

      case R.id.itemStructureOption3:
         // AnalyzeSwot
         if (busy)
         {
            return true;
         }
         busy = true;

         intent = new Intent(getApplicationContext(), AnalyzeSwotActivity.class);
         break;

      default:

         return super.onOptionsItemSelected(item);
      }

      startActivity(intent);
      playClickSound();

      return true;
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu)
   {
      // Returning true is what makes Android display the inflated menu.
      this.getMenuInflater().inflate(R.menu.menu_structure, menu);
      return true;
   }

   @Override
   public final void onRestart()
   {
      super.onRestart();
      // Runs when the activity comes back after being stopped. It re-enables the buttons and
      // resets busy so a new choice can start.
      option1Button.setEnabled(true);
      option2Button.setEnabled(true);
      option3Button.setEnabled(true);
      busy = false;

   }

}
