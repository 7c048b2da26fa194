package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.ClientRecord;

import java.util.ArrayList;

/**
 * Data-access layer for the TBLAWYER table.
 *
 * This class wraps the SQLite interactions for the advocates managed by the application, on top
 * of the generic helpers inherited from {@link BaseTable}.
 *
 * <p>Business responsibilities covered:
 * </p>
 * <ul>
 *     <li>Persisting the advocate document and contact details.</li>
 *     <li>Loading advocate data together with a flag telling whether processes refer to it.</li>
 * </ul>
 */
public final class LawyerTable extends BaseTable {

    /**
     * Entity representing the advocate record under construction.
     */
    public ClientRecord lawyer;

    /**
     * In-memory cache for all advocate records returned by the last query.
     */
    public ArrayList lawyers;

    /**
     * Construct the data-access helper and open the database.
     *
     * @param adContext Android context.
     */
    public LawyerTable(Context adContext) {
        // The context is stored before open() runs, so open() can reach it on this instance.
        super();
        this.context = adContext;
        this.open();
    }

    /**
     * Provide the physical table name for subclass-specific statements.
     *
     * @return Relational table identifier.
     */
    @Override
    public final String tableName() {
        return "TBLAWYER";
    }

    /**
     * Build the {@link ContentValues} for the currently selected advocate instance.
     *
     * @return Field map used for insert/update operations.
     */
    @Override
    public final ContentValues contentValues() {
        return buildValues();
    }

    /**
     * Copy advocate details from {@link #lawyer} into a {@link ContentValues} object.
     *
     * @return Field map for persistence.
     */
    @Override
    public final ContentValues buildValues() {
        // Each field goes into the column that loadLawyers reads back into the same field, so a
        // change to a pair must be made in both methods.
        ContentValues cv = new ContentValues();
        // The long is narrowed to int, so a value above 2,147,483,647 wraps: 2,147,483,648 is
        // stored as -2,147,483,648.
        cv.put("TBLAWYER_ID_OFFICE", (int) lawyer.created);
        cv.put("TBLAWYER_NAME", lawyer.firstName);
        cv.put("TBLAWYER_DOCUMENT", lawyer.lastName);
        cv.put("TBLAWYER_DESCRIPTION", lawyer.email);
        cv.put("TBLAWYER_EMAIL", lawyer.phone);
        cv.put("TBLAWYER_PHONE1", lawyer.address);
        cv.put("TBLAWYER_PHONE2", lawyer.note);
        return cv;
    }

    /**
     * Store the advocate instance used by {@link #buildValues()}.
     *
     * @param lawyer Domain object from the UI layer.
     */
    public final void setLawyer(ClientRecord lawyer) {
        this.lawyer = lawyer;
    }

    /**
     * Load every advocate from the table ordered by name and convert the rows into the
     * {@link #lawyers} collection for easy adapter consumption.
     */
    @SuppressLint("Range")
    public final void loadLawyers() {
        Cursor cursor = null;
        try {
            // ok is set on entry so an empty table still reports success.
            this.ok = true;
            lawyers = new ArrayList();
            cursor = this.queryOrdered("TBLAWYER_NAME");
            // With no rows the method returns here, leaving lawyers empty and ok true.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            do {
                // Each row gets a new ClientRecord, so list entries are distinct objects; this
                // also replaces any record passed to setLawyer, and after the loop lawyer holds
                // the last row.
                lawyer = new ClientRecord();
                lawyer.id = cursor.getLong(cursor.getColumnIndex("id"));
                lawyer.created = cursor.getLong(cursor.getColumnIndex("TBLAWYER_ID_OFFICE"));
                lawyer.firstName = cursor.getString(cursor.getColumnIndex("TBLAWYER_NAME"));
                lawyer.lastName = cursor.getString(cursor.getColumnIndex("TBLAWYER_DOCUMENT"));
                lawyer.email = cursor.getString(cursor.getColumnIndex("TBLAWYER_DESCRIPTION"));
                lawyer.phone = cursor.getString(cursor.getColumnIndex("TBLAWYER_EMAIL"));
                lawyer.address = cursor.getString(cursor.getColumnIndex("TBLAWYER_PHONE1"));
                lawyer.note = cursor.getString(cursor.getColumnIndex("TBLAWYER_PHONE2"));
                long lawyerId = lawyer.id;
                boolean hasProcess;
                // Only a count row with zero processes clears the flag; errors keep it set
                try {
                    // One extra count query runs for every advocate row.
                    this.sqlText = "SELECT COUNT(*) FROM TBPROCES WHERE TBPROCES_ID_LAWYER = " + lawyerId + " ";
                    Cursor countCursor = this.runStoredQuery();
                    if (countCursor.moveToFirst() && !(countCursor.getDouble(0) > 0.0)) {
                        hasProcess = false;
                    } else {
                        hasProcess = true;
                    }
                    countCursor.close();
                } catch (Exception e) {
                    hasProcess = true;
                }
                // active is true when processes refer to this advocate or when the count could not
                // be read.
                lawyer.active = hasProcess;
                lawyers.add(lawyer);
            } while (cursor.moveToNext());
            cursor.close();
            this.ok = true;
        } catch (Exception e) {
            if (cursor != null) cursor.close();
            // On failure, lawyers keeps the rows added before the exception.
            this.ok = false;
            this.errorMessage = e.getMessage();
        }
    }

    /**
     * Count the other advocates (id different from the given one) whose trimmed, upper-cased
     * document equals {@code document}; 0 means the document is free. ok tells whether the check
     * ran.
     *
     * @param id       Id of the advocate being edited, 0 for a new one.
     * @param document Document to look for.
     * @return Number of matching advocates.
     */
    public final double existDocument(long id, String document) {
        return countMatches(this.selectAll(), "TBLAWYER_DOCUMENT", id, document);
    }

    /**
     * Set {@link #lawyer} to the advocate that the most processes refer to (ties go by name), or
     * null when no process refers to an advocate. Loads {@link #lawyers} when they aren't loaded yet.
     *
     * @return That advocate's number of processes, 0 when there is none.
     */
    public final double getMostInvolvedCount() {
        try {
            this.ok = true;
            lawyer = null;
            this.sqlText = "SELECT TBLAWYER.id, COUNT(*) AS TOTAL FROM TBLAWYER, TBPROCES "
                    + "WHERE TBPROCES.TBPROCES_ID_LAWYER = TBLAWYER.id GROUP BY TBLAWYER.id "
                    + "ORDER BY TOTAL DESC, TBLAWYER_NAME LIMIT 1";
            Cursor cursor = this.runStoredQuery();
            if (!cursor.moveToFirst()) {
                cursor.close();
                return 0;
            }
            long mostInvolvedId = cursor.getLong(0);
            double total = cursor.getDouble(1);
            cursor.close();
            if (lawyers == null) loadLawyers();
            lawyer = null;
            for (Object item : lawyers) {
                if (((ClientRecord) item).id == mostInvolvedId) {
                    lawyer = (ClientRecord) item;
                    break;
                }
            }
            return total;
        } catch (Exception e) {
            this.ok = false;
            this.errorMessage = e.getMessage();
            return 0;
        }
    }
}
