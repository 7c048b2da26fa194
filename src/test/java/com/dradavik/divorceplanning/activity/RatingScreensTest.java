/*
 * Tests the rating list and its detail screen the way a user drives them, through the
 * RecordScreens and Screens helpers. A rating is created from a name and seven criteria boxes,
 * reopened in update mode, re-scored and deleted. The list must show an upper-cased name, the
 * score and a five-star picture after each save. A second test covers the refusal toasts and a
 * name that clashes with an existing one. Each list row is reduced to one "NAME SCORE STARS"
 * string so a whole list can be compared at once.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.RecordScreens.click;
import static com.dradavik.divorceplanning.activity.RecordScreens.deleteOnly;
import static com.dradavik.divorceplanning.activity.RecordScreens.savedUnchanged;
import static com.dradavik.divorceplanning.activity.Screens.openIdle;
import static com.dradavik.divorceplanning.activity.Screens.row;
import static com.dradavik.divorceplanning.activity.Screens.rowTexts;
import static com.dradavik.divorceplanning.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import app.database.RatingTable;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.RecordScreens.Detail;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingScreensTest {

    /**
     * Box ids in the order criteria() fills them, so the first argument of criteria() sets the
     * first box.
     */
    private static final int[] CRITERIA = {R.id.checkCriterion1, R.id.checkCriterion2, R.id.checkCriterion3,
            R.id.checkCriterion4, R.id.checkCriterion5, R.id.checkCriterion6, R.id.checkCriterion7};
    /**
     * Star ids in the left-to-right order stars() reads them.
     */
    private static final int[] STARS = {R.id.imageStar1, R.id.imageStar2, R.id.imageStar3, R.id.imageStar4,
            R.id.imageStar5};

    private final Context context = RuntimeEnvironment.getApplication();

    /** Sets the criteria boxes: 1 checked, 0 not. */
    private static void criteria(Activity form, int... checked) {
        // The checked array must hold at least seven entries, one per box, or this throws an
        // out-of-bounds error; any value other than 1 leaves the box unchecked.
        for (int i = 0; i < CRITERIA.length; i++) ((CheckBox) form.findViewById(CRITERIA[i])).setChecked(checked[i] == 1);
    }

    /** The stars of a row: G gold, H half, B black. */
    static String stars(Activity list, int position) {
        StringBuilder stars = new StringBuilder();
        for (int id : STARS) {
            // Robolectric records the resource a drawable was built from, so each star is told
            // apart by resource id rather than by pixels.
            int drawable = shadowOf(((ImageView) row(list, position, id)).getDrawable()).getCreatedFromResId();
            // Any drawable that is neither gold nor half gold counts as B.
            stars.append(drawable == R.drawable.ic_star_gold ? "G" : drawable == R.drawable.ic_star_half_gold ? "H" : "B");
        }
        return stars.toString();
    }

    private static List<String> rows(Activity list) {
        List<String> rows = new ArrayList<>();
        List<String> names = rowTexts(list, R.id.textLawyerName);
        List<String> scores = rowTexts(list, R.id.textLawyerScore);
        // Names and scores are paired by position, so both lists are expected to have the same
        // length.
        for (int i = 0; i < names.size(); i++) rows.add(names.get(i) + " " + scores.get(i) + " " + stars(list, i));
        return rows;
    }

    @Test
    public void ratingsAreScoredFromTheCriteriaEditedAndDeletedFromTheList() {
        RatingActivity list = openIdle(RatingActivity.class, new Intent());
        Detail create = click(list, list.findViewById(R.id.fabCreate), "C");
        type(create.screen, R.id.editSearchName, "Matt");
        criteria(create.screen, 1, 1, 0, 1, 1, 0, 0);
        create.save().back();
        // The typed name shows upper-cased; boxes 1, 2, 4 and 5 are expected to give 65, drawn as
        // three gold stars and two black.
        assertEquals(Collections.singletonList("MATT 65 GGGBB"), rows(list));

        Detail update = click(list, row(list, 0, R.id.textLawyerName), "U");
        // The update screen must come up with the saved boxes ticked before they are changed.
        assertTrue(((CheckBox) update.screen.findViewById(R.id.checkCriterion4)).isChecked());
        criteria(update.screen, 0, 0, 1, 1, 1, 0, 1);
        update.save().back();
        // The new boxes 3, 4, 5 and 7 are expected to give 10, drawn as a single half star.
        assertEquals(Collections.singletonList("MATT 10 HBBBB"), rows(list));

        deleteOnly(list, R.id.textLawyerName, () -> new RatingTable(context));
    }

    @Test
    public void theScoreNeverFallsBelowZeroAndEachFailedRuleShowsItsMessage() {
        RatingActivity list = openIdle(RatingActivity.class, new Intent());
        Detail form = click(list, list.findViewById(R.id.fabCreate), "C");
        // Saving before any name is typed is refused with message3, and the screen stays open.
        form.refused(R.string.message3);
        type(form.screen, R.id.editSearchName, "Matt");
        // Only box 4 is ticked; the expected row shows a score of 0 with all five stars black.
        criteria(form.screen, 0, 0, 0, 1, 0, 0, 0);
        form.save().back();

        form = click(list, list.findViewById(R.id.fabCreate), "C");
        type(form.screen, R.id.editSearchName, " matt ");
        // A padded, lower-case copy of the saved name is refused with message4, and the list keeps
        // its single row.
        form.refused(R.string.message4);
        assertEquals(Collections.singletonList("MATT 0 BBBBB"), rows(list));
        // The same name is accepted when the row itself is updated, since an update may keep its
        // own name.
        savedUnchanged(list, R.id.textLawyerName, () -> new RatingTable(context));
    }
}
