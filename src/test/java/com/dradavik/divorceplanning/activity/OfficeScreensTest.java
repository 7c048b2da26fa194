/*
 * Tests the office list and detail screens with the real office and lawyer tables. It covers
 * create, update and delete through the list, the block on deleting an office that a lawyer refers
 * to, and one refusal per invalid field. The static office and lawyer helpers insert rows directly
 * and return their row ids. LawyerScreensTest reuses these helpers, so their field values serve
 * both tests. A lawyer is linked to an office by the office row id stored in created.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import app.database.LawyerTable;
import app.database.OfficeTable;
import app.divorce.model.ClientRecord;
import app.divorce.model.OfficeContact;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.RecordScreens.Detail;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfficeScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Inserts a complete office and returns the id that getRowId reports after the insert.
     */
    static long office(Context context, String name) {
        OfficeTable table = new OfficeTable(context);
        OfficeContact office = new OfficeContact();
        office.name = name;
        office.address = "MAIN ST 1";
        office.zip = "1000";
        office.phone = "555";
        office.fax = "";
        office.email = "office@law.example";
        table.setOffice(office);
        table.insert();
        return table.getRowId();
    }

    /**
     * The record is filled as LawyerTable maps it: lastName holds the document, phone the email,
     * address the phone and created the office id. With 0 there, the list shows the lawyer with
     * the first OfficeOptions entry as its office.
     */
    static long lawyer(Context context, String name, long officeId) {
        LawyerTable table = new LawyerTable(context);
        ClientRecord lawyer = new ClientRecord();
        lawyer.firstName = name;
        lawyer.lastName = "DOC-" + name;
        lawyer.email = "";
        lawyer.phone = "lawyer@law.example";
        lawyer.address = "555";
        lawyer.note = "";
        lawyer.created = officeId;
        table.setLawyer(lawyer);
        table.insert();
        return table.getRowId();
    }

    /**
     * Types the five checked fields in form order; passing an empty string leaves that field blank
     * for the rule under test.
     */
    private static void fill(Activity form, String name, String address, String postal, String phone, String email) {
        type(form, R.id.editName, name);
        type(form, R.id.editAddress, address);
        type(form, R.id.editPostal, postal);
        type(form, R.id.editPhone1, phone);
        type(form, R.id.editEmail, email);
    }

    @Test
    public void officesAreCreatedEditedAndDeletedFromTheList() {
        OfficeActivity list = openIdle(OfficeActivity.class, new Intent());
        Detail create = click(list, list.findViewById(R.id.fabCreate), "C");
        // Mixed-case input is saved normalised, with the name in upper case and the email in lower
        // case.
        fill(create.screen, "Acme", "Main St 1", "1000", "555", "Desk@Acme.example");
        create.save().back();
        assertEquals(Collections.singletonList("ACME"), rowTexts(list, R.id.textName));

        Detail update = click(list, row(list, 0, R.id.textName), "U");
        // The update form opens filled with the stored, upper-cased name.
        assertEquals("ACME", ((TextView) update.screen.findViewById(R.id.editName)).getText().toString());
        type(update.screen, R.id.editName, "Acme Legal");
        update.save().back();
        assertEquals(Collections.singletonList("ACME LEGAL"), rowTexts(list, R.id.textName));
        OfficeTable table = new OfficeTable(context);
        table.loadOffices();
        assertEquals("desk@acme.example", ((OfficeContact) table.offices.get(0)).email);

        // The confirmation's cancel keeps the office; its OK deletes it.
        Detail delete = click(list, row(list, 0, R.id.imageDelete), "D");
        // fabAction1 asks for confirmation instead of deleting at once.
        delete.screen.findViewById(R.id.fabAction1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDialogCancel).performClick();
        // Cancel leaves the delete screen open and the office count at 1.
        assertFalse(delete.screen.isFinishing());
        assertEquals(1, new OfficeTable(context).countRows(), 0);
        deleteOnly(list, R.id.textName, () -> new OfficeTable(context));
    }

    @Test
    public void anOfficeThatALawyerUsesCannotBeDeleted() {
        // USED is referred to by a lawyer, and FREE is not.
        lawyer(context, "MATT", office(context, "USED"));
        office(context, "FREE");
        OfficeActivity list = openIdle(OfficeActivity.class, new Intent());
        // FREE is listed before USED, although USED was inserted first.
        assertEquals(Arrays.asList("FREE", "USED"), rowTexts(list, R.id.textName));
        assertTrue(row(list, 0, R.id.imageDelete).isEnabled());
        assertFalse(row(list, 1, R.id.imageDelete).isEnabled());
    }

    @Test
    public void eachFailedRuleShowsItsMessageAndWritesNothing() {
        // The seeded ACME lets the duplicate-name rule fail.
        office(context, "ACME");
        OfficeActivity list = openIdle(OfficeActivity.class, new Intent());
        Detail form = click(list, list.findViewById(R.id.fabCreate), "C");
        form.refused(R.string.message3);
        // " acme " draws a different message than the blank name did, so the name is trimmed and
        // compared against ACME without regard to case.
        fill(form.screen, " acme ", "", "", "", "");
        form.refused(R.string.message4);
        // Filling each field in turn moves the refusal on through address, postal code, phone and
        // email.
        type(form.screen, R.id.editName, "Other");
        form.refused(R.string.message5);
        type(form.screen, R.id.editAddress, "Main St 2");
        form.refused(R.string.message6);
        type(form.screen, R.id.editPostal, "2000");
        form.refused(R.string.message7);
        type(form.screen, R.id.editPhone1, "556");
        form.refused(R.string.message8);
        // An email without @ gets the same message as a blank one.
        type(form.screen, R.id.editEmail, "not-an-email");
        form.refused(R.string.message8);
        savedUnchanged(list, R.id.textName, () -> new OfficeTable(context));
    }
}
