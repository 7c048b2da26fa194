/*
 * Checks the sample-data menu action from the main screen. It confirms the dialog, then opens the
 * office, lawyer, rating and allies lists and reads back the rows the action wrote. Delete icons
 * must be disabled on rows that other records still use. Running the action a second time must
 * show a different message and add no rows.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.RatingScreensTest.stars;
import static com.dradavik.divorceplanning.activity.Screens.latestToast;
import static com.dradavik.divorceplanning.activity.Screens.openIdle;
import static com.dradavik.divorceplanning.activity.Screens.row;
import static com.dradavik.divorceplanning.activity.Screens.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.dradavik.divorceplanning.R;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SampleDataTest {

    /**
     * Picking the menu item shows a dialog; the action only runs once its OK view is clicked.
     */
    private static void sample(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemSample));
        ShadowDialog.getLatestDialog().findViewById(R.id.textDialogOk).performClick();
    }

    @Test
    public void theSampleDataShowOnTheOfficeLawyerRatingAndAlliesScreens() {
        MainActivity main = openIdle(MainActivity.class, new Intent());
        sample(main);
        // message0 is the toast shown after a first run on empty tables.
        assertEquals(main.getString(R.string.message0), latestToast());

        String office = "NELSON AND MURDOCK LAW OFFICE";
        OfficeActivity offices = openIdle(OfficeActivity.class, new Intent());
        assertEquals(Collections.singletonList(office), rowTexts(offices, R.id.textName));
        // The office's delete icon is disabled, because the sample lawyers still belong to it.
        assertFalse(row(offices, 0, R.id.imageDelete).isEnabled());

        // The processes are the second lawyer's: only he shows as active.
        LawyerActivity lawyers = openIdle(LawyerActivity.class, new Intent());
        assertEquals(Arrays.asList("FOGGY NELSON", "MATT MURDOCK"), rowTexts(lawyers, R.id.textName));
        assertEquals(Arrays.asList(office, office), rowTexts(lawyers, R.id.textOffice));
        assertTrue(row(lawyers, 0, R.id.imageDelete).isEnabled());
        assertFalse(row(lawyers, 1, R.id.imageDelete).isEnabled());

        RatingActivity ratings = openIdle(RatingActivity.class, new Intent());
        assertEquals(Arrays.asList("MATT MURDOCK", "NATASHA ALIANOVNA ROMANOVA", "STEVEN ROGERS"),
                rowTexts(ratings, R.id.textLawyerName));
        // Scores are read as text, and the rows come in name order rather than score order.
        assertEquals(Arrays.asList("100", "30", "90"), rowTexts(ratings, R.id.textLawyerScore));
        // Star pictures expected: 100 all gold, 30 one gold and a half, 90 four gold and a half.
        assertEquals("GGGGG GHBBB GGGGH", stars(ratings, 0) + " " + stars(ratings, 1) + " " + stars(ratings, 2));

        String[] types = main.getResources().getStringArray(R.array.TypeAllyOptions);
        AlliesActivity allies = openIdle(AlliesActivity.class, new Intent());
        assertEquals(Arrays.asList("PETER PARKER", "ROBERT BRUCE BANNER"), rowTexts(allies, R.id.textName));
        // Ally types are expected to show the first two labels of the TypeAllyOptions array, in
        // row order.
        assertEquals(Arrays.asList(types[0], types[1]), rowTexts(allies, R.id.textType));

        // A second run finds the tables filled and adds nothing.
        sample(main);
        // message17 is the toast for tables that are already filled.
        assertEquals(main.getString(R.string.message17), latestToast());
        // The office list still has a single row, so nothing was duplicated.
        assertEquals(1, rowTexts(openIdle(OfficeActivity.class, new Intent()), R.id.textName).size());
    }
}
