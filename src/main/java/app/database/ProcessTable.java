package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.SurveyRecord;

import java.util.ArrayList;

/**
 * Persistence helper for the TBPROCES table. Each row links a process to a lawyer and keeps its
 * type, status, value and dates.
 */
public final class ProcessTable extends BaseTable {

    /**
     * Entity currently being saved or updated.
     */
    public SurveyRecord process;

    /**
     * In-memory collection that backs adapter-driven views.
     */
    public ArrayList processes;

    /**
     * @param context Application context used to open the database.
     */
    public ProcessTable(Context context) {
        super();
        // The context is stored before open() runs, so open() can reach it on this instance.
        this.context = context;
        this.open();
    }

    /**
     * @return Physical table name.
     */
    @Override
    public final String tableName() {
        return "TBPROCES";
    }

    /**
     * Provide the values of {@link #process} for insert/update operations.
     */
    @Override
    public final ContentValues contentValues() {
        return buildValues();
    }

    /**
     * Build a {@link ContentValues} payload for the currently tracked process.
     *
     * @return Field map with case metadata.
     */
    @Override
    public final ContentValues buildValues() {
        // Each field goes into the column that loadProcesses reads back into the same field; the
        // id column is not written here.
        ContentValues cv = new ContentValues();
        cv.put("TBPROCES_NAME", process.title);
        cv.put("TBPROCES_DESCRIPTION", process.code);
        cv.put("TBPROCES_TYPE", process.score);
        cv.put("TBPROCES_STATUS", process.count);
        cv.put("TBPROCES_DOCUMENT", process.label);
        cv.put("TBPROCES_VALUE", process.ratio);
        // The long is narrowed to int, so a value above 2,147,483,647 wraps. LawyerTable counts
        // processes per advocate by this column.
        cv.put("TBPROCES_ID_LAWYER", (int) process.updatedTime);
        cv.put("TBPROCES_DATE", process.note);
        cv.put("TBPROCES_DATE_END", process.remark);
        return cv;
    }

    /**
     * Store the {@link SurveyRecord} instance that should be saved next.
     *
     * @param process Process entity emitted by the UI.
     */
    public final void setProcess(SurveyRecord process) {
        this.process = process;
    }

    /**
     * Load all processes ordered by name.
     */
    @SuppressLint("Range")
    public final void loadProcesses() {
        Cursor cursor = null;
        try {
            // ok is set on entry so an empty table still reports success.
            this.ok = true;
            processes = new ArrayList();
            cursor = this.queryOrdered("TBPROCES_NAME");
            // With no rows the method returns here, leaving processes empty and ok true.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            do {
                // A new SurveyRecord per row replaces any instance passed to setProcess.
                process = new SurveyRecord();
                process.id = cursor.getLong(cursor.getColumnIndex("id"));
                process.title = cursor.getString(cursor.getColumnIndex("TBPROCES_NAME"));
                process.code = cursor.getString(cursor.getColumnIndex("TBPROCES_DESCRIPTION"));
                // TYPE and STATUS are read as int, matching the int-valued fields written by
                // buildValues.
                process.score = cursor.getInt(cursor.getColumnIndex("TBPROCES_TYPE"));
                process.label = cursor.getString(cursor.getColumnIndex("TBPROCES_DOCUMENT"));
                process.count = cursor.getInt(cursor.getColumnIndex("TBPROCES_STATUS"));
                process.ratio = cursor.getDouble(cursor.getColumnIndex("TBPROCES_VALUE"));
                process.updatedTime = cursor.getLong(cursor.getColumnIndex("TBPROCES_ID_LAWYER"));
                process.note = cursor.getString(cursor.getColumnIndex("TBPROCES_DATE"));
                process.remark = cursor.getString(cursor.getColumnIndex("TBPROCES_DATE_END"));
                processes.add(process);
            } while (cursor.moveToNext());
            cursor.close();
            this.ok = true;
        } catch (Exception e) {
            if (cursor != null) cursor.close();
            // On failure, processes keeps the rows added before the exception.
            this.ok = false;
            this.errorMessage = e.getMessage();
        }
    }
}
