/*
 * Stores DetailRecord objects as TBANSWOT rows, lists them by name and checks whether a name is
 * already taken. To store a record, the caller calls setSwot and then save (an insert) or update,
 * which write name, label, kind and flag through buildValues. loadItems fills items in name order
 * and leaves swot set to the last row read.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.DetailRecord;

import java.util.ArrayList;

public final class SwotTable extends BaseTable { // = [TBANSWOT]

    // Fields
    public DetailRecord swot;

    // Collection
    public ArrayList items;

    // Filters
    //NO QUERY

    // Methods
    @Override public final String tableName(){
        return "TBANSWOT";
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

        contentValues.put("TBANSWOT_NAME", swot.name);
        // label goes into the DESCRIPTION column, and kind and flag go into the INTEGER TYPE and
        // STATUS columns. loadItems reads them back the same way.
        contentValues.put("TBANSWOT_DESCRIPTION", swot.label);
        contentValues.put("TBANSWOT_TYPE", swot.kind);
        contentValues.put("TBANSWOT_STATUS", swot.flag);

        return contentValues;

    }

    @SuppressLint("Range")
    public final void loadItems(){
        try {

            Cursor cursor;

            ok=true;

            items = new ArrayList<DetailRecord>();

            cursor = queryOrdered("TBANSWOT_NAME");
            if (cursor.moveToFirst() == false) {
                cursor.close();
                return;
            }

            // colocar todos os registros do cursorpara um arraylist
            do {

                swot = new DetailRecord();

                // Return item fields
                swot.id=cursor.getLong(cursor.getColumnIndex("id"));
                swot.name=cursor.getString(cursor.getColumnIndex("TBANSWOT_NAME"));
                swot.label=cursor.getString(cursor.getColumnIndex("TBANSWOT_DESCRIPTION"));
                swot.kind=cursor.getInt(cursor.getColumnIndex("TBANSWOT_TYPE"));
                swot.flag=cursor.getInt(cursor.getColumnIndex("TBANSWOT_STATUS"));

                items.add(swot);

            }
            while (cursor.moveToNext());

            cursor.close();

            ok=true;

        } catch (Exception e) {
            ok=false;
            errorMessage=e.getMessage();
        }
    }

    @SuppressLint("Range")
    public final boolean isNameDuplicate(long id,String name){
        ok=true;

        // The name is trimmed and upper-cased outside the try, so a null name throws to the caller
        // instead of setting ok false.
        final String nameToFind =name.trim().toUpperCase();

        try{

            Cursor cursor;

            cursor=selectAll();

            if (cursor.moveToFirst()==false) { cursor.close(); return false; }

            do {

                long record_id = cursor.getLong(cursor.getColumnIndex("id"));
                String record_name = cursor.getString(cursor.getColumnIndex("TBANSWOT_NAME"));

                final String value =record_name.trim().toUpperCase();

                // Returns at the first other row with the same normalized name. Example: with a
                // row (4, "Growth"), isNameDuplicate(4, " growth ") is false because the only
                // match is the record itself, while isNameDuplicate(0, "GROWTH") is true.
                if(value.equals(nameToFind)&& record_id!=id) {
                    cursor.close();
                    return true;
                }

            } while(cursor.moveToNext());

            cursor.close();
            return false;

        } catch (Exception e) {
            // A null cursor from a failed selectAll lands here, so false can also mean the check
            // could not run; ok tells the two cases apart.
            ok=false;
            errorMessage=e.getMessage();
        }
        return false;
    }

    public final void setSwot(DetailRecord swot) {
        this.swot = swot;
    }

    /**
     * Inserts swot as a new row; ok and getRowId() tell the result.
     */
    public final void save() {
        insert();
    }

    // Constructor
    public SwotTable(Context context) {
        this.context = context;
        open();

    }
}
