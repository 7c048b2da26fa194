/*
 * Stores AppointmentRecord objects as TBHISTOR rows tied to a process id, and finds rows by name
 * within one process. setProcess fixes processId, which queryHistory and existHistory both filter
 * on. To store a record, the caller calls setHistory and then insert or update, which go through
 * buildValues.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.AppointmentRecord;

import java.util.ArrayList;

public final class HistoryTable extends BaseTable { // = [TBHISTOR]

    // Fields
    public AppointmentRecord history;

    // Collection
    public ArrayList items;

    // Filters
    public long processId;

    // Methods
    @Override public final String tableName(){
        return "TBHISTOR";
    }

    @Override public final ContentValues contentValues(){

        return (buildValues());

    }

    @Override
    public final ContentValues buildValues(){
        // Fill table fields
        ContentValues contentValues;

        // Return item fields
        contentValues = new ContentValues();

        // The record's created value goes into TBHISTOR_ID_PROCESS, location into DESCRIPTION and
        // description into DATE. The int cast keeps only the low 32 bits of created.
        contentValues.put("TBHISTOR_ID_PROCESS", (int) history.created);
        contentValues.put("TBHISTOR_NAME", history.title);
        contentValues.put("TBHISTOR_DESCRIPTION", history.location);
        contentValues.put("TBHISTOR_DATE", history.description);
        contentValues.put("TBHISTOR_VALUE", history.amount);

        contentValues.put("TBHISTOR_TYPE", history.category);

        return contentValues;

    }

    public final Cursor queryHistory(){
        try{

            ok=true;

            String[] columns = {"*"};

            String whereClause = "TBHISTOR_ID_PROCESS=?"; // ? = parametro
            String[] whereArgs = {String.valueOf(processId)};

            // Rows are sorted by date, then by name. TBHISTOR_DATE is TEXT, so the order follows
            // string comparison. A failure returns null, which countMatches turns into a count of
            // 0 with ok false.
            return readableDatabase.query(tableName(), columns, whereClause, whereArgs, null, null, "TBHISTOR_DATE, TBHISTOR_NAME");

        }  catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
            return null;
        }
    }

    // Constructor
    public HistoryTable(Context context) {
        this.context = context;
        open();

    }

    /**
     * True when another row (different id) of the process in processId has the same name after
     * trimming and upper-casing. Set processId first (setProcess); pass 0 as id for a new row.
     */
    public final boolean existHistory(long id, String title){
        return countMatches(queryHistory(), "TBHISTOR_NAME", id, title) > 0;
    }

    // Setters
    public final void setHistory(AppointmentRecord blueRecord) {
        this.history = blueRecord;
    }

    public final void setProcess(long processId) {
        this.processId = processId;
    }
}
