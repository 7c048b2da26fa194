/*
 * Drives the target list and detail screens under Robolectric the way a user would. The list's
 * create button, or a row's name, starts the detail screen. That started intent is opened, its
 * fields are typed, it is saved with its action button, and the result is handed back to the list.
 * Each test checks both the list rows and the TBTARGET table rows, so any change to the display
 * order or to the stored form shows up. The second test sees only the row it created, so each test
 * starts from an empty table.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.Screens.*;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** TargetActivity and TargetDetailActivity: targets listed, created, updated and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TargetScreensTest {

    /**
     * Starts the list screen with an explicit intent that carries no extras.
     */
    private static TargetActivity list() {
        return open(TargetActivity.class, new Intent(RuntimeEnvironment.getApplication(), TargetActivity.class));
    }

    /** Creates a target through the list's create button and hands the result back. */
    private static void create(TargetActivity list, String name, String description) {
        list.findViewById(R.id.fabCreate).performClick();
        // next gives the intent the click started; returnTo needs that same intent again to
        // deliver the detail screen's result to the list.
        Intent started = next(list);
        TargetDetailActivity detail = open(TargetDetailActivity.class, started);
        type(detail, R.id.editName, name);
        type(detail, R.id.editDescription, description);
        // fabAction1 is the save action on the detail screen.
        detail.findViewById(R.id.fabAction1).performClick();
        returnTo(list, started, detail);
    }

    @Test
    public void targetsAreCreatedListedUpdatedAndDeleted() {
        TargetActivity list = list();
        create(list, "keep the house", "stay with the kids");
        create(list, "Alimony", "monthly");
        // The list shows names upper-cased and sorted, so ALIMONY comes first although it was
        // created second.
        assertEquals(Arrays.asList("ALIMONY", "KEEP THE HOUSE"), rowTexts(list.recyclerView, R.id.textName));
        // The table keeps creation order and stores both fields upper-cased; rows joins a row's
        // columns with '|'.
        assertEquals(Arrays.asList("KEEP THE HOUSE|STAY WITH THE KIDS", "ALIMONY|MONTHLY"),
                rows("TBTARGET", "TBTARGET_NAME", "TBTARGET_DESCRIPTION"));

        // The name opens the target for update, with its fields filled in.
        clickRow(list, 1, R.id.textName);
        Intent started = next(list);
        // A click on a name starts the detail screen in update mode, which the OPERATION extra
        // marks with "U".
        assertEquals("U", started.getStringExtra("OPERATION"));
        TargetDetailActivity detail = open(TargetDetailActivity.class, started);
        assertEquals("KEEP THE HOUSE", detail.editName.getText().toString());
        type(detail, R.id.editDescription, "and the dog");
        detail.findViewById(R.id.fabAction1).performClick();
        // A save that passes every rule finishes the detail screen.
        assertTrue(detail.isFinishing());
        returnTo(list, started, detail);
        // Only the description changed and the row kept its place, so the update rewrote the
        // existing row instead of adding one.
        assertEquals(Arrays.asList("KEEP THE HOUSE|AND THE DOG", "ALIMONY|MONTHLY"),
                rows("TBTARGET", "TBTARGET_NAME", "TBTARGET_DESCRIPTION"));

        // Row 0 of the sorted list is ALIMONY, so that target is deleted and KEEP THE HOUSE
        // remains.
        deleteRow(list, 0, TargetDetailActivity.class);
        assertEquals(Collections.singletonList("KEEP THE HOUSE"), rowTexts(list.recyclerView, R.id.textName));
        assertEquals(Collections.singletonList("KEEP THE HOUSE"), rows("TBTARGET", "TBTARGET_NAME"));
    }

    @Test
    public void eachFailedRuleShowsItsMessageAndWritesNothing() {
        TargetActivity list = list();
        create(list, "Alimony", "monthly");
        list.findViewById(R.id.fabCreate).performClick();
        TargetDetailActivity detail = follow(list, TargetDetailActivity.class);
        // Each case holds a name, a description and the string resource expected as a toast: an
        // empty name, a name equal to ALIMONY once trimmed and upper-cased, and an empty
        // description.
        String[][] cases = {{"", "any", "message3"}, {" alimony ", "other", "message4"}, {"Custody", "", "message10"}};
        for (String[] c : cases) {
            type(detail, R.id.editName, c[0]);
            type(detail, R.id.editDescription, c[1]);
            detail.findViewById(R.id.fabAction1).performClick();
            // Looks the message up by its resource name, so the toast is compared with the
            // resource's text in the current locale.
            int id = detail.getResources().getIdentifier(c[2], "string", detail.getPackageName());
            assertEquals(c[2], detail.getString(id), ShadowToast.getTextOfLatestToast());
            // A failed rule keeps the screen open, so the next case reuses the same detail screen.
            assertFalse(detail.isFinishing());
        }
        // None of the three failed saves wrote a row.
        assertEquals(Collections.singletonList("ALIMONY"), rows("TBTARGET", "TBTARGET_NAME"));

        // An update may keep its own name.
        clickRow(list, 0, R.id.textName);
        detail = follow(list, TargetDetailActivity.class);
        // On create, " alimony " clashes with ALIMONY (message4), but as an update of that same
        // row the save goes through.
        type(detail, R.id.editName, "alimony ");
        detail.findViewById(R.id.fabAction1).performClick();
        assertTrue(detail.isFinishing());
        // Still one row, so the update did not add a duplicate.
        assertEquals(Collections.singletonList("ALIMONY"), rows("TBTARGET", "TBTARGET_NAME"));
    }
}
