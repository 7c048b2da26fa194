/*
 * Builds a report from RecommendationList, adding views in this order: a title, then a meter card
 * showing what percentage of all titles each of the four levels holds. Next come one section of
 * named entries per level, then the opponent's personality items, followed by an attention line in
 * the alert color when there are four or more. Every view is created in code and appended to the
 * container layout during onCreate. The menu either closes the screen or opens an add dialog whose
 * OK and cancel buttons are handled by separate listener classes. addEntries stores new named
 * records through swotManager and stops at the first failed save.
 */
package com.dradavik.divorceplanning.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.util.LinearMeterView;

import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import app.ui.PersonalDismissListener;

import app.database.SwotTable;

import app.divorce.model.AppSettings;
import app.divorce.model.DetailRecord;
import app.divorce.model.RecommendationList;

import java.util.ArrayList;

public class PersonalActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public SwotTable swotManager;

    public String[] typeOptions;

    public LinearLayout container;

    public RecommendationList swotData;

    public String alertColor;
    public String graphicTitle;
    public String opponentTitle;
    public String attentionTitle;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The stored language is read before super.attachBaseContext, so the strings and arrays
        // loaded in onCreate come from the context that createLocaleContext returns.
        AppSettings appSettings = new AppSettings(newBase);
        String language = appSettings.appLanguage;
        super.attachBaseContext(createLocaleContext(newBase, language));
    }

    /**
     * Appends one level's section: a bold heading taken from TypeSwotOptions at index type, then a
     * "-"-prefixed name and its description for each entry. type must be a valid index into that
     * array. descriptions must hold at least as many items as names, since both are read by the
     * same index. An empty names list adds nothing, not even the heading.
     */
    @SuppressLint("SetTextI18n")
    public final void addSection(int type, ArrayList<String> names, ArrayList<String> descriptions) {
        ViewGroup.MarginLayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.setMargins(16,24, 16, 16);
        ViewGroup.MarginLayoutParams descriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParams.setMargins(16,4, 16, 0);
        ViewGroup.MarginLayoutParams headingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headingParams.setMargins(16,32,16,0);

        if (names.size()>0) {
            TextView headingLabel = new TextView(getApplicationContext());
            headingLabel.setLayoutParams(headingParams);
            headingLabel.setText(typeOptions[type]);
            headingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            headingLabel.setTypeface(null, Typeface.BOLD);
            container.addView(headingLabel);
        }

        for (int i=0; i<names.size(); i++) {
            TextView nameLabel = new TextView(getApplicationContext());
            nameLabel.setLayoutParams(nameParams);
            // The same layout params object is reused for every name view, and descriptionParams
            // for every description view.
            nameLabel.setText("-" + names.get(i));
            nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            container.addView(nameLabel);
            TextView descriptionLabel = new TextView(getApplicationContext());
            descriptionLabel.setLayoutParams(descriptionParams);
            descriptionLabel.setText(descriptions.get(i));
            descriptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            container.addView(descriptionLabel);
        }

    }

    @Override
    @SuppressLint("ResourceType")
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_personal);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.personal_title);

        typeOptions = getResources().getStringArray(R.array.TypeSwotOptions);
        getResources().getString(R.color.colorPrimary);
        // The color resource is read in its string form so it can be handed to Color.parseColor
        // for the attention label.
        alertColor = getResources().getString(R.color.colorTextAlert);
        getResources().getString(R.color.colorTextCombo);

        graphicTitle = getResources().getString(R.string.swot_title_graphic);
        opponentTitle = getResources().getString(R.string.scenery_opponent);
        attentionTitle = getResources().getString(R.string.personality_attention);

        // This one object supplies all report data. Its title lists are read twice, once for the
        // counts and once for the sections.
        swotData = new RecommendationList(getApplicationContext(), getResources());

        container = findViewById(R.id.container);

        ViewGroup.MarginLayoutParams graphicTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        graphicTitleParams.setMargins(16,28,16,24);

        TextView titleLabel = new TextView(getApplicationContext());
        titleLabel.setLayoutParams(graphicTitleParams);
        titleLabel.setText(graphicTitle);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleLabel.setTypeface(null, Typeface.BOLD);
        container.addView(titleLabel);

        int totalElements0 = swotData.getLevel0Titles().size();
        int totalElements1 = swotData.getLevel1Titles().size();
        int totalElements2 = swotData.getLevel2Titles().size();
        int totalElements3 = swotData.getLevel3Titles().size();

        int totalElements = totalElements0 + totalElements1 + totalElements2 + totalElements3;

        // Each share is the level's count times 100 divided by the total, truncated. Each share
        // therefore loses less than one point, and the four sum to between 97 and 100. For counts
        // 1, 1, 1 and 0 the shares are 33, 33, 33 and 0.
        int level0Values = totalElements0*100/totalElements;
        int level1Values = totalElements1*100/totalElements;
        int level2Values = totalElements2*100/totalElements;
        int level3Values = totalElements3*100/totalElements;

        level0Values = Math.abs(level0Values);
        level1Values = Math.abs(level1Values);
        level2Values = Math.abs(level2Values);
        level3Values = Math.abs(level3Values);

        // Give the rounding remainder to the first non-empty level so the shares add up to 100
        int total = level0Values + level1Values + level2Values + level3Values;
        total = Math.abs(total);
        // Continuing the example, total is 99, so level 0 gains 1 and the meter shows 34, 33, 33
        // and 0. If level 0's share were 0, level 1 would gain it instead. The test is on the
        // share, so a level with entries whose share truncates to 0 is passed over.
        if (total!=100) {
            if (level0Values>0) {
                level0Values+= 100 - total;
            } else if (level1Values>0) {
                level1Values+= 100 - total;
            } else if (level2Values>0) {
                level2Values+= 100 - total;
            } else if (level3Values>0) {
                level3Values+= 100 - total;
            }
        }

        // The card is inflated without a parent. Its meter takes the four shares as limits 1 to 4
        // on a 0 to 100 scale, in percentage mode.
        View cardView = getLayoutInflater().inflate(R.layout.card_swot, null);
        LinearMeterView linearMeter = cardView.findViewById(R.id.linearMeter);
        linearMeter.setPercentage(true);
        linearMeter.setLimit1(level0Values);
        linearMeter.setLimit2(level1Values);
        linearMeter.setLimit3(level2Values);
        linearMeter.setLimit4(level3Values);
        linearMeter.setMaxValue(100.0);

        container.addView(cardView);

        ArrayList<String> names0 = swotData.getLevel0Titles();
        ArrayList<String> descriptions0 = swotData.getLevel0Descriptions();
        // Sections are added in the order 0, 2, 1, 3, which differs from the meter's limit order
        // of 0, 1, 2, 3.
        addSection(0, names0, descriptions0);

        ArrayList<String> names2 = swotData.getLevel2Titles();
        ArrayList<String> descriptions2 = swotData.getLevel2Descriptions();
        addSection(2, names2, descriptions2);

        ArrayList<String> names1 = swotData.getLevel1Titles();
        ArrayList<String> descriptions1 = swotData.getLevel1Descriptions();
        addSection(1, names1, descriptions1);

        ArrayList<String> names3 = swotData.getLevel3Titles();
        ArrayList<String> descriptions3 = swotData.getLevel3Descriptions();
        addSection(3, names3, descriptions3);

        ArrayList<String> personalityItems = swotData.personalityItems;
        // The opponent block, with its heading, appears only when there is at least one
        // personality item.
        if (personalityItems.size()!=0) {
            ViewGroup.MarginLayoutParams opponentTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            opponentTitleParams.setMargins(16, 64, 16, 16);
            TextView opponentLabel = new TextView(getApplicationContext());
            opponentLabel.setLayoutParams(opponentTitleParams);
            opponentLabel.setText(opponentTitle);
            opponentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            opponentLabel.setTypeface(null, Typeface.BOLD);
            container.addView(opponentLabel);

            ViewGroup.MarginLayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.setMargins(16, 0, 16, 0);

            for (int i = 0; i < personalityItems.size(); i++) {
                TextView itemLabel = new TextView(getApplicationContext());
                itemLabel.setLayoutParams(itemParams);
                itemLabel.setText(personalityItems.get(i));
                itemLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                container.addView(itemLabel);
            }

            // The attention label is added only for four or more items. With one to three items,
            // the list stands alone.
            if (personalityItems.size()>=4) {
                ViewGroup.MarginLayoutParams attentionTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                attentionTitleParams.setMargins(16,32,16,64);

                TextView attentionLabel = new TextView(getApplicationContext());
                attentionLabel.setLayoutParams(attentionTitleParams);
                attentionLabel.setText(attentionTitle);
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on any string it cannot parse.
                attentionLabel.setTextColor(Color.parseColor(alertColor));
                attentionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                attentionLabel.setTypeface(null, Typeface.BOLD);
                container.addView(attentionLabel);
            }
        }

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the report after the click sound.
            case android.R.id.home: {
                playClickSound();
                finish();
                return true;
            }
            case R.id.itemAddSwot: {

                playClickSound();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View itemView = getLayoutInflater().inflate(R.layout.dialog_swot, null);
                builder.setView(itemView);
                TextView cancelButton = itemView.findViewById(R.id.textDialogCancel);
                TextView okButton = itemView.findViewById(R.id.textDialogOk);
                AlertDialog dialog = builder.create();
                // A ColorDrawable of 0 is fully transparent, so only the dialog_swot layout's own
                // background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Asks for the keyboard to be shown as soon as the dialog opens.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                // Taps outside the dialog are ignored, so it closes through its own buttons or the
                // Back key.
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();

                // Both listeners are given the dialog they belong to. They are attached after
                // show, which works because the buttons were found in itemView beforehand.
                cancelButton.setOnClickListener(new DialogClickListener(this, dialog, 0));
                okButton.setOnClickListener(new PersonalDismissListener(this, dialog));

                return true;

            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_personal, menu);
        return true;
    }

    /**
     * Stores each name for which isNameDuplicate, called with id 0, returns false. The record gets
     * the upper-cased name, the upper-cased description at the same index, and kind type. Each
     * record is saved on its own, so if a save fails the error is shown, the activity finishes and
     * the remaining names are skipped, while records saved earlier stay stored.
     */
    public final void addEntries(int type, ArrayList<String> names, ArrayList<String> descriptions) {

        for (int i=0; i<names.size(); i++) {
            boolean existName = swotManager.isNameDuplicate(0L, names.get(i));
            if (!existName) {
                DetailRecord item = new DetailRecord();
                item.setName(names.get(i).toUpperCase());
                item.setLabel(descriptions.get(i).toUpperCase());
                item.setKind(type);
                swotManager.setSwot(item);
                swotManager.save();
                // ok and errorMessage report the outcome of the save just made. The 1 in the
                // message only tags this call site.
                if (!swotManager.ok) {
                    showError(getLocalClassName() + " pointer:" + 1 + " [" + swotManager.errorMessage + "]");
                    finish();
                    return;
                }
            }
        }

    }

}
