/*
 * Builds the advice lists shown to the user from answers stored in SceneryPreferences. The
 * constructor loads three string arrays from resources, then tests the stored sex, income and
 * other* answers. For each match it calls addAdvice, which files a title and its matching
 * description into one of four level lists. Because of this, each level's title and description
 * lists stay the same length and in the same order. Checked opponent* flags add personality
 * options to a separate list. All lists are filled once in the constructor, and the getters hand
 * out those same lists.
 */
package app.divorce.model;

import android.content.Context;
import android.content.res.Resources;

import com.dradavik.divorceplanning.R;

import java.util.ArrayList;

import app.util.CurrencyUtils;

public final class RecommendationList {

    public String[] swotTitles;
    public String[] swotDescriptions;
    public Resources resources;
    public String[] personalityOptions;
    public ArrayList personalityItems;
    public ArrayList level3Titles;
    public ArrayList level3Descriptions;
    public ArrayList level2Titles;
    public ArrayList level2Descriptions;
    public ArrayList level1Titles;
    public ArrayList level1Descriptions;
    public ArrayList level0Titles;
    public ArrayList level0Descriptions;

    /**
     * id indexes both swotTitles and swotDescriptions, so those arrays must be loaded and long
     * enough. A level outside 0 to 3 adds nothing.
     */
    public final void addAdvice(int level, int id) {
        switch (level) {
            case 0 -> {
                level0Titles.add(swotTitles[id]);
                level0Descriptions.add(swotDescriptions[id]);
            }
            case 1 -> {
                level1Titles.add(swotTitles[id]);
                level1Descriptions.add(swotDescriptions[id]);
            }
            case 2 -> {
                level2Titles.add(swotTitles[id]);
                level2Descriptions.add(swotDescriptions[id]);
            }
            case 3 -> {
                level3Titles.add(swotTitles[id]);
                level3Descriptions.add(swotDescriptions[id]);
            }
        }
    }

    public RecommendationList(Context appContext, Resources appResources) {
        int incomeType1;
        int incomeType2;
        SceneryPreferences sharedData;
        personalityItems = new ArrayList();
        level0Titles = new ArrayList();
        level1Titles = new ArrayList();
        level2Titles = new ArrayList();
        level3Titles = new ArrayList();
        level0Descriptions = new ArrayList();
        level1Descriptions = new ArrayList();
        level2Descriptions = new ArrayList();
        level3Descriptions = new ArrayList();

        resources = appResources;
        // The AppSettings instance is discarded; constructing it writes default settings if none
        // were stored yet.
        new AppSettings(appContext);
        sharedData = new SceneryPreferences(appContext);
        sharedData.load();
        personalityOptions = resources.getStringArray(R.array.PersonalityOptions);
        swotTitles = resources.getStringArray(R.array.SwotTitleOptions);
        swotDescriptions = resources.getStringArray(R.array.SwotDescriptionOptions);
        // sex1 must be non-null. Equal values file advice 2 at level 2. Otherwise, sex1 "0" files
        // advice 1 at level 1, and any other value files it at level 0.
        if (sharedData.sex1.equals(sharedData.sex2)) {
            addAdvice(2, 2);
        } else if (sharedData.sex1.equals("0")) {
            addAdvice(1, 1);
        } else {
            addAdvice(0, 1);
        }
        incomeType1 = CurrencyUtils.toInt(sharedData.income1);
        incomeType2 = CurrencyUtils.toInt(sharedData.income2);

        // An income type of 4 is handled apart from all others. Example: incomeType1 4 and
        // incomeType2 0 add advice 3 at level 1 and advice 5 at level 3. They skip every type-1
        // branch below but still run the type-2 branches.
        if (incomeType1 == 4) {
            addAdvice(1, 3);
            if (incomeType2 != 4) {
                addAdvice(3, 5);
            }
        }
        if (incomeType2 == 4) {
            addAdvice(2, 4);
        }
        if (incomeType1 != 4) {
            addAdvice(0, 6);
            if (incomeType1 == 0) {
                addAdvice(3, 7);
            }
        }
        // Advice 8 and 9 also require the income type to differ from 2.
        if (incomeType1 != 4 && incomeType1 != 2 && sharedData.other11) {
            addAdvice(3, 8);
        }
        if (incomeType2 != 4 && incomeType2 != 2 && sharedData.other21) {
            addAdvice(2, 9);
        }

        if (incomeType1 != 4 && sharedData.other14) {
            addAdvice(1, 10);
        }
        if (incomeType2 != 4 && sharedData.other24) {
            addAdvice(0, 11);
        }
        // For an income type other than 4, exactly one of the two advice entries is added, chosen
        // by the other15 or other25 flag.
        if (incomeType1 != 4) {
            if (sharedData.other15) {
                addAdvice(0, 12);
            } else {
                addAdvice(1, 13);
            }
        }
        if (incomeType2 != 4) {
            if (sharedData.other25) {
                addAdvice(3, 14);
            } else {
                addAdvice(2, 15);
            }
        }
        // These flags add advice whatever the income types are.
        if (sharedData.other12) {
            addAdvice(1, 16);
        }
        if (sharedData.other13) {
            addAdvice(3, 20);
        }
        if (sharedData.other22) {
            addAdvice(2, 17);
        }
        if (sharedData.other16) {
            addAdvice(3, 18);
        }
        if (sharedData.other23) {
            addAdvice(2, 21);
        }
        if (sharedData.other26) {
            addAdvice(2, 19);
        }
        // Index 0 of personalityOptions is never added. Flags 1 to 5 map to the options with the
        // same index, added in that order.
        if (sharedData.opponent1) {
            personalityItems.add(personalityOptions[1]);
        }
        if (sharedData.opponent2) {
            personalityItems.add(personalityOptions[2]);
        }
        if (sharedData.opponent3) {
            personalityItems.add(personalityOptions[3]);
        }
        if (sharedData.opponent4) {
            personalityItems.add(personalityOptions[4]);
        }
        if (sharedData.opponent5) {
            personalityItems.add(personalityOptions[5]);
        }
    }

    /**
     * The getters return the lists built in the constructor, not copies, so changes made through
     * them alter this object.
     */
    public final ArrayList getLevel2Descriptions() {
        return level2Descriptions;
    }

    public final ArrayList getLevel2Titles() {
        return level2Titles;
    }

    public final ArrayList getLevel0Descriptions() {
        return level0Descriptions;
    }

    public final ArrayList getLevel0Titles() {
        return level0Titles;
    }

    public final ArrayList getLevel3Descriptions() {
        return level3Descriptions;
    }

    public final ArrayList getLevel3Titles() {
        return level3Titles;
    }

    public final ArrayList getLevel1Descriptions() {
        return level1Descriptions;
    }

    public final ArrayList getLevel1Titles() {
        return level1Titles;
    }

}
