package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.TaskRecord;

import java.util.ArrayList;

/**
 * Database gateway for the "TBPATRIM" table. Each row holds a name, a description and a value.
 * The implementation inherits the SQLite helpers from {@link BaseTable} and adds a sum query.
 */
public final class PatrimonyTable extends BaseTable {

    /**
     * Patrimony item waiting to be persisted through one of the CRUD operations.
     */
    public TaskRecord patrimony;

    /**
     * Collection of {@link TaskRecord} entries.
     */
    public ArrayList patrimonies;

    /**
     * Create a new data access instance bound to the supplied application context.
     *
     * @param context Android {@link Context} used to open the database.
     */
    public PatrimonyTable(Context context) {
        super();
        // The context is stored before open() runs, so open() can reach it on this instance.
        this.context = context;
        this.open();
    }

    /**
     * Resolve the physical table name used by {@link BaseTable} when composing SQL statements.
     *
     * @return Physical table identifier.
     */
    @Override
    public final String tableName() {
        return "TBPATRIM";
    }

    /**
     * Provide a {@link ContentValues} instance based on the currently selected
     * {@link TaskRecord}.
     *
     * @return Field-value map for CRUD operations.
     */
    @Override
    public final ContentValues contentValues() {
        return buildValues();
    }

    /**
     * Translate the current {@link TaskRecord} being edited into a {@link ContentValues}
     * dictionary.
     *
     * @return Field map ready to be persisted.
     */
    @Override
    public final ContentValues buildValues() {
        // Requires patrimony to be set through setPatrimony first; a null patrimony throws here.
        ContentValues cv = new ContentValues();
        cv.put("TBPATRIM_DESCRIPTION", patrimony.title);
        cv.put("TBPATRIM_NAME", patrimony.body);
        cv.put("TBPATRIM_VALUE", patrimony.amount);
        return cv;
    }

    /**
     * Assign the in-memory {@link TaskRecord} instance used by {@link #buildValues()}.
     *
     * @param patrimony Patrimony item collected from the UI layer.
     */
    public final void setPatrimony(TaskRecord patrimony) {
        this.patrimony = patrimony;
    }

    /**
     * Load every patrimony row ordered by name into {@link #patrimonies}: id, body=NAME,
     * title=DESCRIPTION, amount=VALUE, the same pairs {@link #buildValues()} writes.
     */
    @SuppressLint("Range")
    public final void loadPatrimonies() {
        Cursor cursor;
        try {
            this.ok = true;
            patrimonies = new ArrayList();
            cursor = this.queryOrdered("TBPATRIM_NAME");
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            do {
                patrimony = new TaskRecord();
                patrimony.id = cursor.getLong(cursor.getColumnIndex("id"));
                patrimony.body = cursor.getString(cursor.getColumnIndex("TBPATRIM_NAME"));
                patrimony.title = cursor.getString(cursor.getColumnIndex("TBPATRIM_DESCRIPTION"));
                patrimony.amount = cursor.getDouble(cursor.getColumnIndex("TBPATRIM_VALUE"));
                patrimonies.add(patrimony);
            } while (cursor.moveToNext());
            cursor.close();
            this.ok = true;
        } catch (Exception e) {
            this.ok = false;
            this.errorMessage = e.getMessage();
        }
    }

    /**
     * Calculate the sum of all values stored in the patrimony table.
     *
     * @return Total amount, or {@code 0} when the query yields no row or fails.
     */
    public final double getTotalValue() {
        Cursor cursor;
        try {
            // ok is reset so a previous failure does not persist after a successful sum.
            this.ok = true;
            // SUM is an aggregate, so the query returns one row even when the table is empty; that
            // row holds NULL.
            this.sqlText = "SELECT SUM(TBPATRIM_VALUE) FROM TBPATRIM ";
            cursor = this.runStoredQuery();
            if (cursor.moveToFirst()) {
                double total = cursor.getDouble(0);
                cursor.close();
                this.ok = true;
                return total;
            }
            // Reached only when the cursor has no row.
            return 0;
        } catch (Exception e) {
            // Errors also return 0, so callers must check ok to tell a failure from a zero total.
            this.ok = false;
            this.errorMessage = e.getMessage();
            return 0;
        }
    }

}
