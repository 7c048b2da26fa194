package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.OfficeContact;

import java.util.ArrayList;

/**
 * Database mapper responsible for office metadata. The class encapsulates CRUD helpers plus a
 * check whether lawyers still refer to each office.
 */
public final class OfficeTable extends BaseTable {

    /**
     * Current working entity awaiting persistence operations.
     */
    public OfficeContact office;

    /**
     * In-memory collection of {@link OfficeContact} records currently visible to the UI.
     */
    public ArrayList offices;

    /**
     * @param aContext Application context used to open the database.
     */
    public OfficeTable(Context aContext) {
        super();
        // The context is stored before open() runs, so open() can reach it on this instance.
        this.context = aContext;
        this.open();
    }

    /**
     * Expose the table identifier so {@link BaseTable} can bind the correct SQL statements.
     *
     * @return Physical table name.
     */
    @Override
    public final String tableName() {
        return "TBOFFICE";
    }

    /**
     * Supply the values for the {@link OfficeContact} assigned via
     * {@link #setOffice(OfficeContact)}.
     *
     * @return Populated {@link ContentValues} instance.
     */
    @Override
    public final ContentValues contentValues() {
        return buildValues();
    }

    /**
     * Translate the current {@link OfficeContact} into a {@link ContentValues} payload.
     *
     * @return Field-value map for CRUD operations.
     */
    @Override
    public final ContentValues buildValues() {
        // Each field goes into the column that loadOffices reads back into the same field, so a
        // change to a pair must be made in both methods.
        ContentValues cv = new ContentValues();
        cv.put("TBOFFICE_NAME", office.name);
        cv.put("TBOFFICE_ADDRESS", office.address);
        cv.put("TBOFFICE_EMAIL", office.email);
        cv.put("TBOFFICE_POSTAL_CODE", office.zip);
        cv.put("TBOFFICE_PHONE1", office.phone);
        cv.put("TBOFFICE_PHONE2", office.fax);
        return cv;
    }

    /**
     * Prepare the table mapper for the given office instance.
     *
     * @param office Office metadata captured from the UI.
     */
    public final void setOffice(OfficeContact office) {
        this.office = office;
    }

    /**
     * Populate the local cache with every {@link OfficeContact} row ordered by name.
     *
     * The method also computes the {@link OfficeContact#active} flag by probing the TBLAWYER
     * table for linked lawyers.
     */
    @SuppressLint("Range")
    public final void loadOffices() {
        Cursor cursor = null;
        try {
            // ok is set on entry so an empty table still reports success.
            this.ok = true;
            offices = new ArrayList();
            cursor = this.queryOrdered("TBOFFICE_NAME");
            // With no rows the method returns here, leaving offices empty and ok true.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            do {
                // A new OfficeContact per row replaces any instance passed to setOffice.
                office = new OfficeContact();
                office.id = cursor.getLong(cursor.getColumnIndex("id"));
                office.name = cursor.getString(cursor.getColumnIndex("TBOFFICE_NAME"));
                office.address = cursor.getString(cursor.getColumnIndex("TBOFFICE_ADDRESS"));
                office.email = cursor.getString(cursor.getColumnIndex("TBOFFICE_EMAIL"));
                office.zip = cursor.getString(cursor.getColumnIndex("TBOFFICE_POSTAL_CODE"));
                office.phone = cursor.getString(cursor.getColumnIndex("TBOFFICE_PHONE1"));
                office.fax = cursor.getString(cursor.getColumnIndex("TBOFFICE_PHONE2"));
                // current and office are the same object, so setting active on current also
                // changes the entry added below.
                OfficeContact current = office;
                long officeId = current.id;
                boolean hasLawyer;
                // Only a count row with zero lawyers clears the flag; errors keep it set
                try {
                    // TBLAWYER_ID_OFFICE is the column LawyerTable fills from
                    // ClientRecord.created.
                    this.sqlText = "SELECT COUNT(*) FROM TBLAWYER WHERE TBLAWYER_ID_OFFICE = " + officeId + " ";
                    Cursor countCursor = this.runStoredQuery();
                    if (countCursor.moveToFirst() && !(countCursor.getDouble(0) > 0.0)) {
                        hasLawyer = false;
                    } else {
                        hasLawyer = true;
                    }
                    countCursor.close();
                } catch (Exception e) {
                    hasLawyer = true;
                }
                // active is true when lawyers refer to this office or when the count could not be
                // read.
                current.active = hasLawyer;
                offices.add(office);
            } while (cursor.moveToNext());
            cursor.close();
            this.ok = true;
        } catch (Exception e) {
            if (cursor != null) cursor.close();
            // On failure, offices keeps the rows added before the exception.
            this.ok = false;
            this.errorMessage = e.getMessage();
        }
    }
}
