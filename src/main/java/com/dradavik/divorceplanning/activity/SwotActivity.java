/*
 * Builds one of three summary cards, picked by the integer "CHECK" extra, and adds it to a
 * container in the layout. The figures come from AnswerStats, FinancialSummary or ProcessSummary.
 * Each summary is built from the application context and the language code from getAppLanguage,
 * and that same code is passed to CurrencyUtils when amounts are formatted. A missing extra, or
 * any value other than 1, 2 or 3, closes the screen right after the layout is set. Negative
 * balances and totals turn the alert colour, and the first card also drives a linear meter from a
 * net score.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.util.LinearMeterView;

import app.ui.BaseActivity;

import app.divorce.model.AnswerStats;
import app.divorce.model.AppSettings;
import app.divorce.model.FinancialSummary;
import app.divorce.model.ProcessSummary;

import app.util.CurrencyUtils;

import java.util.Objects;

public class SwotActivity
   extends BaseActivity
{

   /**
    * The layout's container view; the single card built in onCreate is appended to it.
    */
   public LinearLayout container;
   /**
    * Which card to show, read from the CHECK extra; it is -1 when the extra was not supplied.
    */
   public int checkType;

   @Override
   public final void attachBaseContext(Context base)
   {
      AppSettings settings = new AppSettings(base);
      // Reads the saved language from the unwrapped context and swaps in a localized one before it
      // is attached, so the titles and texts set below come out in that language.
      base = createLocaleContext(base, settings.appLanguage);
      super.attachBaseContext(base);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      preventScreenshots();
      setContentView(R.layout.activity_swot);

      Intent intent = getIntent();
      // -1 is the default returned when the intent carries no CHECK extra.
      checkType = intent.getIntExtra("CHECK", -1);

      if (checkType == -1)
      {
         // finish alone does not stop onCreate, hence the return.
         finish();
         return;
      }

      Toolbar toolbar = findViewById(R.id.toolbar);
      setupToolbar(toolbar);

      container = this.findViewById(R.id.container);

      if (checkType == 1)
      {
         ActionBar actionBar = this.getSupportActionBar();
         // Throws a NullPointerException at once if the returned value is null, rather than
         // failing later at setTitle.
         Objects.requireNonNull(actionBar);
         actionBar.setTitle(R.string.check_option1);

         // Inflated with no parent, so the card's root layout_ attributes are dropped. addView at
         // the end gives it the container's default layout params.
         View cardView = getLayoutInflater().inflate(R.layout.card_swot_index, null);

         TextView textPerc1 = cardView.findViewById(R.id.textPerc1);
         TextView textPerc2 = cardView.findViewById(R.id.textPerc2);
         TextView textPerc3 = cardView.findViewById(R.id.textPerc3);
         TextView textPerc4 = cardView.findViewById(R.id.textPerc4);
         TextView textIndex = cardView.findViewById(R.id.textIndex);

         String storedValue = getAppLanguage();
         AnswerStats answerStats = new AnswerStats(getApplicationContext(), storedValue);

         // Indices 0 to 3 map in order to the card's four percentage fields. AnswerStats does the
         // formatting itself.
         textPerc1.setText(answerStats.formatPercent(0));
         textPerc2.setText(answerStats.formatPercent(1));
         textPerc3.setText(answerStats.formatPercent(2));
         textPerc4.setText(answerStats.formatPercent(3));

         // The net score is formatted as an amount in the app language, and a percent sign is
         // appended as plain text.
         textIndex.setText(CurrencyUtils.formatAmount(storedValue, answerStats.getNetScore()) + " %");

         LinearMeterView linearMeterView = cardView.findViewById(R.id.swotLinearMeter);
         // The meter scale tops out at 100, so 50, the value used for a zero score, sits at its
         // middle.
         linearMeterView.setPercentage(false);
         linearMeterView.setMaxValue(100.0);

         double netScore = answerStats.getNetScore();
         // The neutral position; it stays 50 when the net score is exactly zero.
         double speed = 50;

         // The meter is centred at 50; scores up to 100 move it by up to 25, the excess adds on top.
         if (netScore != 0)
         {
            double gap = 0;
            // Worked examples: a score of 40 gives n 10 and speed 60. A score of -140 gives excess
            // 40, gap 10, n 25 and speed 50 - 25 - 10 = 15.
            double n = Math.abs(netScore);

            if (n > 100)
            {
               double excess = (n - 100);

               // The part beyond 100 is also scaled by a quarter, with no cap, so a score of 300
               // gives gap 50 and speed 125.
               gap = (excess * 25) / 100;
               n = 100;
            }

            // Scales the clamped magnitude to a quarter, a value from 0 to 25.
            n = (n * 25 / 100);

            // The sign of the original score picks which side of 50 the meter moves to.
            if (netScore > 0)
            {
               speed = 50 + n + gap;
            }
            else
            {
               speed = 50 - n - gap;
            }
         }

         linearMeterView.setSpeed(speed);

         container.addView(cardView);

      }
      else if (checkType == 2)
      {
         ActionBar actionBar = this.getSupportActionBar();
         Objects.requireNonNull(actionBar);
         actionBar.setTitle(R.string.check_option2);

         // Inflated without a parent like the first card. The views below are looked up inside it,
         // not in the activity layout.
         View cardView = getLayoutInflater().inflate(R.layout.adapter_strategies, null);

         TextView textQuantity1 = cardView.findViewById(R.id.textQuantity1);
         TextView textQuantity2 = cardView.findViewById(R.id.textQuantity2);
         TextView textQuantity4 = cardView.findViewById(R.id.textQuantity4);
         TextView textQuantity5 = cardView.findViewById(R.id.textQuantity5);
         TextView textQuantity6 = cardView.findViewById(R.id.textQuantity6);
         TextView textQuantity7 = cardView.findViewById(R.id.textQuantity7);
         TextView textQuantity8 = cardView.findViewById(R.id.textQuantity8);

         TextView textValue1 = cardView.findViewById(R.id.textValue1);
         TextView textValue2 = cardView.findViewById(R.id.textValue2);
         TextView textValue4 = cardView.findViewById(R.id.textValue4);
         TextView textValue5 = cardView.findViewById(R.id.textValue5);
         TextView textValue6 = cardView.findViewById(R.id.textValue6);
         TextView textValue7 = cardView.findViewById(R.id.textValue7);
         TextView textValue8 = cardView.findViewById(R.id.textValue8);
         TextView textValue9 = cardView.findViewById(R.id.textValue9);
         TextView textValue10 = cardView.findViewById(R.id.textValue10);

         String storedValue = getAppLanguage();
         // Its public count and total fields are read directly below, with no further calls.
         FinancialSummary financialSummary = new FinancialSummary(getApplicationContext(), storedValue);

         // Counts go through formatCount, which takes no language, while amounts below pass the
         // language code to formatAmount.
         textQuantity1.setText(CurrencyUtils.formatCount(financialSummary.pendingActionCount));
         textQuantity2.setText(CurrencyUtils.formatCount(financialSummary.doneActionCount));
         textQuantity4.setText(CurrencyUtils.formatCount(financialSummary.paidCount));
         textQuantity5.setText(CurrencyUtils.formatCount(financialSummary.incomeCount));
         textQuantity6.setText(CurrencyUtils.formatCount(financialSummary.debitCount));
         textQuantity7.setText(CurrencyUtils.formatCount(financialSummary.patrimonyCount));
         textQuantity8.setText(CurrencyUtils.formatCount(financialSummary.receivedCount));

         textValue1.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.pendingActionTotal));
         textValue2.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.doneActionTotal));
         textValue4.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.paidHistoryTotal));
         textValue5.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.incomeTotal));
         textValue6.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.debitTotal));
         textValue7.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.patrimonyTotal));
         textValue8.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.receivedTotal));
         textValue9.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.balance));
         textValue10.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.remaining));

         // A negative patrimony or balance is shown in the alert colour, and other values keep the
         // layout's colour.
         boolean negative = financialSummary.patrimonyTotal < 0;
         if (negative)
         {
            // The colour resource is fetched in its text form and parsed back into a colour int.
            // Color.parseColor needs that text to be a #RRGGBB or #AARRGGBB value.
            textValue7.setTextColor(Color.parseColor(getApplicationContext().getString(R.color.colorTextAlert)));
         }

         // The same variable is reused; each check recolours only its own field.
         negative = financialSummary.balance < 0;
         if (negative)
         {
            textValue9.setTextColor(Color.parseColor(getApplicationContext().getString(R.color.colorTextAlert)));
         }

         container.addView(cardView);

      }
      else if (checkType == 3)
      {
         ActionBar actionBar = this.getSupportActionBar();
         Objects.requireNonNull(actionBar);
         actionBar.setTitle(R.string.check_option3);

         View cardView = getLayoutInflater().inflate(R.layout.card_legal, null);

         TextView textQty1 = cardView.findViewById(R.id.textQty1);
         TextView textQty2 = cardView.findViewById(R.id.textQty2);
         TextView textQty3 = cardView.findViewById(R.id.textQty3);
         TextView textQty4 = cardView.findViewById(R.id.textQty4);

         // Value fields pair with the summary as follows: 1, 4 and 7 take the per-type sums, 2, 5
         // and 8 the history totals, 3, 6 and 9 the balances, and 10 to 12 the overall figures.
         TextView textValue1 = cardView.findViewById(R.id.textValue1);
         TextView textValue4 = cardView.findViewById(R.id.textValue4);
         TextView textValue7 = cardView.findViewById(R.id.textValue7);

         TextView textValue2 = cardView.findViewById(R.id.textValue2);
         TextView textValue5 = cardView.findViewById(R.id.textValue5);
         TextView textValue8 = cardView.findViewById(R.id.textValue8);

         TextView textValue3 = cardView.findViewById(R.id.textValue3);
         TextView textValue6 = cardView.findViewById(R.id.textValue6);
         TextView textValue9 = cardView.findViewById(R.id.textValue9);

         TextView textValue10 = cardView.findViewById(R.id.textValue10);
         TextView textValue11 = cardView.findViewById(R.id.textValue11);
         TextView textValue12 = cardView.findViewById(R.id.textValue12);

         String storedValue = getAppLanguage();
         ProcessSummary processSummary = new ProcessSummary(getApplicationContext(), storedValue);

         textQty1.setText(CurrencyUtils.formatCount(processSummary.countType0));
         textQty2.setText(CurrencyUtils.formatCount(processSummary.countType1));
         textQty3.setText(CurrencyUtils.formatCount(processSummary.countType2));
         textQty4.setText(CurrencyUtils.formatCount(processSummary.totalCount));

         textValue1.setText(CurrencyUtils.formatAmount(storedValue, processSummary.sumType0));
         textValue4.setText(CurrencyUtils.formatAmount(storedValue, processSummary.sumType1));
         textValue7.setText(CurrencyUtils.formatAmount(storedValue, processSummary.sumType2));

         textValue2.setText(CurrencyUtils.formatAmount(storedValue, processSummary.historyType0));
         textValue5.setText(CurrencyUtils.formatAmount(storedValue, processSummary.historyType1));
         textValue8.setText(CurrencyUtils.formatAmount(storedValue, processSummary.historyType2));

         textValue3.setText(CurrencyUtils.formatAmount(storedValue, processSummary.balanceType0));
         textValue6.setText(CurrencyUtils.formatAmount(storedValue, processSummary.balanceType1));
         textValue9.setText(CurrencyUtils.formatAmount(storedValue, processSummary.balanceType2));

         textValue10.setText(CurrencyUtils.formatAmount(storedValue, processSummary.totalSum));
         textValue11.setText(CurrencyUtils.formatAmount(storedValue, processSummary.totalHistory));
         textValue12.setText(CurrencyUtils.formatAmount(storedValue, processSummary.totalBalance));

         // The three per-type balances and the total balance are checked independently, so any mix
         // of them can turn the alert colour.
         boolean negative = processSummary.balanceType0 < 0;
         if (negative)
         {
            textValue3.setTextColor(Color.parseColor(getApplicationContext().getString(R.color.colorTextAlert)));
         }

         negative = processSummary.balanceType1 < 0;
         if (negative)
         {
            textValue6.setTextColor(Color.parseColor(getApplicationContext().getString(R.color.colorTextAlert)));
         }

         negative = processSummary.balanceType2 < 0;
         if (negative)
         {
            textValue9.setTextColor(Color.parseColor(getApplicationContext().getString(R.color.colorTextAlert)));
         }

         negative = processSummary.totalBalance < 0;
         if (negative)
         {
            textValue12.setTextColor(Color.parseColor(getApplicationContext().getString(R.color.colorTextAlert)));
         }

         container.addView(cardView);

      }
      else
      {
         // Any CHECK value other than 1, 2 or 3 also closes the screen, with the toolbar already
         // set up but no card added.
         finish();
         return;
      }

   }

}
