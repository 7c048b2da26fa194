/*
 * Exercises the lawyer list and detail screens against the real tables. It covers creating a
 * lawyer with an office picked in a spinner, editing and deleting it, blocking deletion while a
 * process refers to the lawyer, and refusing each invalid form. Rows are seeded through the
 * OfficeScreensTest helpers and the local process helper. RecordScreens.Detail carries a form from
 * its click through save and back to the list, which is then read again. Records are filled as the
 * tables map them: a lawyer's office id sits in created and a process's lawyer id in updatedTime.
 */
package com.dradavik.divorceplanning.activity;

import static com.dradavik.divorceplanning.activity.OfficeScreensTest.lawyer;
import static com.dradavik.divorceplanning.activity.OfficeScreensTest.office;
import static com.dradavik.divorceplanning.activity.RecordScreens.click;
import static com.dradavik.divorceplanning.activity.RecordScreens.deleteOnly;
import static com.dradavik.divorceplanning.activity.RecordScreens.savedUnchanged;
import static com.dradavik.divorceplanning.activity.Screens.idle;
import static com.dradavik.divorceplanning.activity.Screens.openIdle;
import static com.dradavik.divorceplanning.activity.Screens.row;
import static com.dradavik.divorceplanning.activity.Screens.rowTexts;
import static com.dradavik.divorceplanning.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import app.database.LawyerTable;
import app.database.ProcessTable;
import app.divorce.model.ClientRecord;
import app.divorce.model.SurveyRecord;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.RecordScreens.Detail;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LawyerScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The lawyer's row id goes into updatedTime, which is how this process is tied to the lawyer
     * whose deletion it must block.
     */
    private static void process(Context context, long lawyerId) {
        ProcessTable table = new ProcessTable(context);
        SurveyRecord process = new SurveyRecord();
        process.title = "DIVORCE";
        process.code = "";
        process.label = "";
        process.note = "";
        process.remark = "";
        process.updatedTime = lawyerId;
        table.setProcess(process);
        table.insert();
    }

    private static ClientRecord stored(Context context) {
        // Loads every lawyer and returns the first, so callers rely on the table holding exactly
        // one row.
        LawyerTable table = new LawyerTable(context);
        table.loadLawyers();
        return (ClientRecord) table.lawyers.get(0);
    }

    @Test
    public void lawyersAreCreatedWithTheirOfficeEditedAndDeletedFromTheList() {
        office(context, "ACME");
        // Two offices are seeded, and the second one's row id is kept to compare with the stored
        // lawyer.
        long second = office(context, "BETA");
        LawyerActivity list = openIdle(LawyerActivity.class, new Intent());
        Detail create = click(list, list.findViewById(R.id.fabCreate), "C");
        type(create.screen, R.id.editName, "Matt");
        type(create.screen, R.id.editDocument, "d-1");
        type(create.screen, R.id.editPhone1, "555");
        type(create.screen, R.id.editEmail, "Matt@Law.example");
        ((Spinner) create.screen.findViewById(R.id.spinnerOffice)).setSelection(2);
        // idle() lets the spinner selection settle before save. Position 2 is BETA because
        // position 0 holds the first OfficeOptions entry and ACME sits at 1.
        idle();
        create.save().back();
        // Names are stored and listed in upper case, so Matt becomes MATT.
        assertEquals(Collections.singletonList("MATT"), rowTexts(list, R.id.textName));
        assertEquals(Collections.singletonList("BETA"), rowTexts(list, R.id.textOffice));
        assertEquals(second, stored(context).created);
        // The typed email is stored in lower case, and it lands in the record's phone field.
        assertEquals("matt@law.example", stored(context).phone);

        // Clicking the name opens the form in update mode, with the spinner back on the saved
        // office.
        Detail update = click(list, row(list, 0, R.id.textName), "U");
        assertEquals(2, ((Spinner) update.screen.findViewById(R.id.spinnerOffice)).getSelectedItemPosition());
        type(update.screen, R.id.editName, "Matt Murdock");
        update.save().back();
        assertEquals(Collections.singletonList("MATT MURDOCK"), rowTexts(list, R.id.textName));
        assertEquals(Collections.singletonList("BETA"), rowTexts(list, R.id.textOffice));

        deleteOnly(list, R.id.textName, () -> new LawyerTable(context));
    }

    @Test
    public void aLawyerWithProcessesCannotBeDeleted() {
        // BUSY has a process pointing at it and office id 0, and the list shows that lawyer with
        // the first OfficeOptions entry as its office.
        process(context, lawyer(context, "BUSY", 0));
        lawyer(context, "FREE", 0);
        LawyerActivity list = openIdle(LawyerActivity.class, new Intent());
        assertEquals(Arrays.asList("BUSY", "FREE"), rowTexts(list, R.id.textName));
        assertEquals(list.getResources().getStringArray(R.array.OfficeOptions)[0], rowTexts(list, R.id.textOffice).get(0));
        // A lawyer in use keeps a delete icon, but that icon is disabled.
        assertFalse(row(list, 0, R.id.imageDelete).isEnabled());
        assertTrue(row(list, 1, R.id.imageDelete).isEnabled());
    }

    @Test
    public void eachFailedRuleShowsItsMessageAndWritesNothing() {
        // The seeded MATT, with document DOC-MATT, makes the duplicate name and duplicate document
        // rules reachable.
        lawyer(context, "MATT", 0);
        LawyerActivity list = openIdle(LawyerActivity.class, new Intent());
        Detail form = click(list, list.findViewById(R.id.fabCreate), "C");
        // Each refused save shows the given message and leaves the form open; filling the field
        // that failed moves the check on to the next rule.
        form.refused(R.string.message3);
        // " matt " is refused with a different message than the empty name did, so the name is
        // trimmed and compared against MATT without regard to case.
        type(form.screen, R.id.editName, " matt ");
        form.refused(R.string.message4);
        type(form.screen, R.id.editName, "Foggy");
        form.refused(R.string.message9);
        // " doc-matt " is refused in the same way, against the seeded DOC-MATT.
        type(form.screen, R.id.editDocument, " doc-matt ");
        form.refused(R.string.message16);
        type(form.screen, R.id.editDocument, "DOC-FOGGY");
        form.refused(R.string.message7);
        // 556 passes the phone rule and leaves only the email rule; an address ending in @ is
        // refused with the same message as a blank one.
        type(form.screen, R.id.editPhone1, "556");
        form.refused(R.string.message8);
        type(form.screen, R.id.editEmail, "foggy@");
        form.refused(R.string.message8);
        // The list and a fresh LawyerTable must still show only the seeded lawyer.
        savedUnchanged(list, R.id.textName, () -> new LawyerTable(context));
    }
}
