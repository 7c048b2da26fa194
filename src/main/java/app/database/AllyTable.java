/*
 * Maps ProcessRecord objects to TBALLIES rows and back on top of BaseTable. To store a record, the
 * caller calls setAlly and then insert or update, which go through buildValues. loadItems reads
 * the whole table in TBALLIES_NAME order into items and leaves ally set to the last row read.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.ProcessRecord;

import java.util.ArrayList;

public final class AllyTable extends BaseTable { // = [TBALLIES]

    // Fields
    public ProcessRecord ally;

    // Collection
    public ArrayList items;

    // Filters
    //NO QUERY

    // Methods
    @Override public final String tableName(){
        return "TBALLIES";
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

        contentValues.put("TBALLIES_NAME", ally.name);
        contentValues.put("TBALLIES_DESCRIPTION", ally.description);
        contentValues.put("TBALLIES_TYPE", ally.type);

        // The record's status, category and note go into the EMAIL, PHONE1 and PHONE2 columns, and
        // loadItems reads them back the same way. All three columns are NOT NULL in the schema, so
        // a null here makes the insert return -1.
        contentValues.put("TBALLIES_EMAIL", ally.status);
        contentValues.put("TBALLIES_PHONE1", ally.category);
        contentValues.put("TBALLIES_PHONE2", ally.note);

        return contentValues;

    }

    @SuppressLint("Range")
    public final void loadItems(){
        try {

            Cursor cursor;

            ok=true;

            items = new ArrayList<ProcessRecord>();

            // The query has no filter. An empty table leaves items empty with ok true, and a null
            // cursor from a failed query throws into the catch below, which sets ok false.
            cursor = queryOrdered("TBALLIES_NAME");
            if (cursor.moveToFirst() == false) {
                cursor.close();
                return;
            }

            // colocar todos os registros do cursorpara um arraylist
            do {

                ally = new ProcessRecord();

                // Return item fields
                ally.id=cursor.getLong(cursor.getColumnIndex("id"));
                ally.name=cursor.getString(cursor.getColumnIndex("TBALLIES_NAME"));
                ally.description=cursor.getString(cursor.getColumnIndex("TBALLIES_DESCRIPTION"));
                // TBALLIES_TYPE is an INTEGER column, so type is read with getInt.
                ally.type=cursor.getInt(cursor.getColumnIndex("TBALLIES_TYPE"));

                ally.status=cursor.getString(cursor.getColumnIndex("TBALLIES_EMAIL"));
                ally.category=cursor.getString(cursor.getColumnIndex("TBALLIES_PHONE1"));
                ally.note=cursor.getString(cursor.getColumnIndex("TBALLIES_PHONE2"));

                items.add(ally);

            }
            while (cursor.moveToNext());

            cursor.close();

            ok=true;

        } catch (Exception e) {
            ok=false;
            errorMessage=e.getMessage();
        }
    }

    // Constructor
    public AllyTable(Context context) {
        this.context = context;
        open();

    }

    // Setters
    public final void setAlly(ProcessRecord processRecord) {
        this.ally = processRecord;
    }
}
