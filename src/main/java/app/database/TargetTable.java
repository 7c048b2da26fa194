package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.SessionRecord;

import java.util.ArrayList;

/**
 * Persistence component for the TBTARGET table. Loading targets also counts the TBACTION rows
 * linked to each target and how many of them are done.
 */
public final class TargetTable extends BaseTable {

    /**
     * Target entity being persisted.
     */
    public SessionRecord target;

    /**
     * In-memory list that mirrors the most recent {@link #loadTargets()} invocation.
     */
    public ArrayList targets;

    /**
     * @param context Application context used to open the database.
     */
    public TargetTable(Context context) {
        super();
        // The context is stored before open() runs, so open() can reach it on this instance.
        this.context = context;
        this.open();
    }

    /**
     * @return Table name for target rows.
     */
    @Override
    public final String tableName() {
        return "TBTARGET";
    }

    /**
     * Provide {@link ContentValues} for the active {@link SessionRecord}.
     *
     * @return Populated values ready for CRUD usage.
     */
    @Override
    public final ContentValues contentValues() {
        return buildValues();
    }

    /**
     * Build the ContentValues object for the in-memory {@link #target}.
     *
     * @return Column/value map describing the target.
     */
    @Override
    public final ContentValues buildValues() {
        // Only name and description are written; the action counts filled in by loadTargets are
        // not stored.
        ContentValues cv = new ContentValues();
        cv.put("TBTARGET_NAME", target.sessionName);
        cv.put("TBTARGET_DESCRIPTION", target.sessionTag);
        return cv;
    }

    /**
     * Prepare the target entity that will be inserted/updated.
     *
     * @param target Target metadata emitted from the UI.
     */
    public final void setTarget(SessionRecord target) {
        this.target = target;
    }

    /**
     * Load the complete list of targets and count actions/completed actions for each record.
     */
    @SuppressLint("Range")
    public final void loadTargets() {
        Cursor cursor = null;
        try {
            // ok is set on entry so an empty table still reports success.
            this.ok = true;
            targets = new ArrayList();
            cursor = this.queryOrdered("TBTARGET_NAME");
            // With no rows the method returns here, leaving targets empty and ok true.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            do {
                target = new SessionRecord();
                target.id = cursor.getLong(cursor.getColumnIndex("id"));
                target.sessionName = cursor.getString(cursor.getColumnIndex("TBTARGET_NAME"));
                target.sessionTag = cursor.getString(cursor.getColumnIndex("TBTARGET_DESCRIPTION"));
                // Two count queries run per target. A target with 5 actions, 2 of them done, gets
                // actionCount 5 and doneActionCount 2.
                target.actionCount = (long) countActions(cursor.getLong(cursor.getColumnIndex("id")));
                target.doneActionCount = (long) countDoneActions(cursor.getLong(cursor.getColumnIndex("id")));
                targets.add(target);
            } while (cursor.moveToNext());
            cursor.close();
            this.ok = true;
        } catch (Exception e) {
            if (cursor != null) cursor.close();
            this.ok = false;
            this.errorMessage = e.getMessage();
        }
    }

    /**
     * Count how many actions are linked to a particular target.
     *
     * @param idTarget Identifier of the target being inspected.
     * @return Total number of actions.
     */
    public final double countActions(long idTarget) {
        Cursor cursor;
        try {
            this.ok = true;
            // Actions are linked through TBACTION_ID_STRATEGY, which holds the target id.
            this.sqlText = "SELECT COUNT(*) FROM TBACTION WHERE TBACTION_ID_STRATEGY= " + idTarget + " ";
            cursor = this.runStoredQuery();
            if (cursor.moveToFirst()) {
                double total = cursor.getDouble(0);
                cursor.close();
                this.ok = true;
                return total;
            }
            return 0;
        } catch (Exception e) {
            this.ok = false;
            // Failures return 0, the same value as a target without actions.
            this.errorMessage = e.getMessage();
            return 0;

        }
    }

    /**
     * Count how many actions connected to the target are already marked as done.
     *
     * @param idTarget Identifier of the target being inspected.
     * @return Number of completed actions.
     */
    public final double countDoneActions(long idTarget) {
        Cursor cursor;
        try {
            // Only rows with TBACTION_DONE equal to exactly 1 count as done. Unlike countActions,
            // this method leaves ok and errorMessage unchanged.
            this.sqlText = "SELECT COUNT(*) FROM TBACTION WHERE TBACTION_ID_STRATEGY= " + idTarget
                    + " AND TBACTION_DONE=1 ";
            cursor = this.runStoredQuery();
            if (cursor.moveToFirst()) {
                double done = cursor.getDouble(0);
                cursor.close();
                return done;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

}
