/*
 * Drives the allies list and its detail form under Robolectric and checks what the screens show
 * against what AllyTable loads from storage. Each test opens the list, starts a detail form from
 * it through the RecordScreens helpers, types into the form, saves, goes back and compares the row
 * texts. The first test takes one ally through create, update and delete. The second walks the
 * form's refusal rules in order, so each step relies on the rows left by the step before.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.RecordScreens.click;
import static com.dradavik.divorceplanning.activity.RecordScreens.deleteOnly;
import static com.dradavik.divorceplanning.activity.RecordScreens.savedUnchanged;
import static com.dradavik.divorceplanning.activity.Screens.idle;
import static com.dradavik.divorceplanning.activity.Screens.openIdle;
import static com.dradavik.divorceplanning.activity.Screens.row;
import static com.dradavik.divorceplanning.activity.Screens.rowTexts;
import static com.dradavik.divorceplanning.activity.Screens.type;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import app.database.AllyTable;
import app.divorce.model.ProcessRecord;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.RecordScreens.Detail;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlliesScreensTest {

    /**
     * Shared by the tables built in the tests; the zero-row check below assumes no ally rows exist
     * when a test starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void alliesAreCreatedWithTheirTypeEditedAndDeletedFromTheList() {
        // Labels of the type spinner, read from the same resource array, so the expected row text
        // follows positions 2 and 1 without hard-coded words.
        String[] types = context.getResources().getStringArray(R.array.TypeAllyOptions);
        AlliesActivity list = openIdle(AlliesActivity.class, new Intent());
        // The create button must start the detail form in operation "C"; the returned Detail holds
        // that form.
        Detail create = click(list, list.findViewById(R.id.fabCreate), "C");
        type(create.screen, R.id.editName, "Peter");
        type(create.screen, R.id.editEmail, "Peter@Mail.example");
        ((Spinner) create.screen.findViewById(R.id.spinnerType)).setSelection(2);
        // Lets the main looper run so the spinner selection reaches the form before the save.
        idle();
        // Saving and then going back hands the form's result to the list, and only then does the
        // list show the new row.
        create.save().back();
        // Names are stored upper-cased, so "Peter" is listed as "PETER".
        assertEquals(Collections.singletonList("PETER"), rowTexts(list, R.id.textName));
        assertEquals(Collections.singletonList(types[2]), rowTexts(list, R.id.textType));
        AllyTable table = new AllyTable(context);
        table.loadItems();
        assertEquals("peter@mail.example", ((ProcessRecord) table.items.get(0)).status);

        // Tapping the first row's name opens the form in operation "U" with the saved type already
        // selected.
        Detail update = click(list, row(list, 0, R.id.textName), "U");
        assertEquals(2, ((Spinner) update.screen.findViewById(R.id.spinnerType)).getSelectedItemPosition());
        type(update.screen, R.id.editName, "Peter Parker");
        ((Spinner) update.screen.findViewById(R.id.spinnerType)).setSelection(1);
        idle();
        update.save().back();
        assertEquals(Collections.singletonList("PETER PARKER"), rowTexts(list, R.id.textName));
        assertEquals(Collections.singletonList(types[1]), rowTexts(list, R.id.textType));

        // Removes the single ally through the list; the supplier lets the helper build a new
        // AllyTable for its check.
        deleteOnly(list, R.id.textName, () -> new AllyTable(context));
    }

    @Test
    public void eachFailedRuleShowsItsMessageAndWritesNothingWhileTheEmailIsOptional() {
        AlliesActivity list = openIdle(AlliesActivity.class, new Intent());
        Detail form = click(list, list.findViewById(R.id.fabCreate), "C");
        // Saving with an empty name is refused with message3.
        form.refused(R.string.message3);
        type(form.screen, R.id.editName, "Peter");
        type(form.screen, R.id.editEmail, "peter@");
        // A name with a malformed email such as "peter@" is refused with message8.
        form.refused(R.string.message8);
        // This is the double overload with a zero delta, so the row count must be exactly zero
        // after both refusals.
        assertEquals(0, new AllyTable(context).countRows(), 0);
        // Clearing the email makes the form valid, so the email is optional.
        type(form.screen, R.id.editEmail, "");
        form.save().back();

        form = click(list, list.findViewById(R.id.fabCreate), "C");
        // " peter " differs from the saved "PETER" only in case and spaces, yet message4 refuses
        // it, so the name is trimmed and upper-cased before the duplicate check.
        type(form.screen, R.id.editName, " peter ");
        form.refused(R.string.message4);
        savedUnchanged(list, R.id.textName, () -> new AllyTable(context));
    }
}
