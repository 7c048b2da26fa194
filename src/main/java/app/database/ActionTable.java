/*
 * Maps ActionRecord objects to TBACTION rows and back, using the handles, ok flag and errorMessage
 * from BaseTable. A caller sets strategyId and calls loadItems, which runs queryByStrategy and
 * fills items with one new record per row in TBACTION_NAME order. To write, the caller calls
 * setAction and then insert or update, which go through buildValues; markDone rewrites only the
 * done column of the row with action.id. loadItems leaves action pointing at the last loaded
 * record, replacing whatever setAction put there.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import app.divorce.model.ActionRecord;

import java.util.ArrayList;

public final class ActionTable extends BaseTable { // = [TBACTION]

    // Fields
    public ActionRecord action;

    // Collection
    public ArrayList items;

    // Filters
    public long strategyId;

    // Methods
    @Override public final String tableName(){
        return "TBACTION";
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

        // action.date is what goes into TBACTION_ID_STRATEGY, the column queryByStrategy filters
        // on and loadItems reads back into date. The int cast keeps only the low 32 bits, so a
        // value above 2147483647 is stored changed.
        contentValues.put("TBACTION_ID_STRATEGY", (int) action.date);
        contentValues.put("TBACTION_NAME", action.title);
        contentValues.put("TBACTION_DESCRIPTION", action.note);
        contentValues.put("TBACTION_VALUE", action.value);
        contentValues.put("TBACTION_DONE",action.done);

        return contentValues;

    }

    @SuppressLint("Range")
    public final void loadItems(){
        try {

            Cursor cursor;

            ok=true;

            items = new ArrayList<ActionRecord>();

            cursor = queryByStrategy();
            // An empty result leaves items as an empty list with ok still true. If queryByStrategy
            // failed and returned null, this call throws and the catch below sets ok false.
            if (cursor.moveToFirst() == false) {
                cursor.close();
                return;
            }

            // colocar todos os registros do cursorpara um arraylist
            do {

                // A fresh object is needed for each row because every one is kept in items.
                action = new ActionRecord();

                // Return item fields
                action.id=cursor.getLong(cursor.getColumnIndex("id"));
                action.date=cursor.getLong(cursor.getColumnIndex("TBACTION_ID_STRATEGY"));
                action.title=cursor.getString(cursor.getColumnIndex("TBACTION_NAME"));
                action.note=cursor.getString(cursor.getColumnIndex("TBACTION_DESCRIPTION"));
                action.value=cursor.getDouble(cursor.getColumnIndex("TBACTION_VALUE"));
                action.done=cursor.getInt(cursor.getColumnIndex("TBACTION_DONE"));

                items.add(action);

            }
            while (cursor.moveToNext());

            cursor.close();

            ok=true;

        } catch (Exception e) {
            ok=false;
            errorMessage=e.getMessage();
        }
    }

    public final Cursor queryByStrategy(){
        try{

            ok=true;

            String[] columns = {"*"};

            String whereClause = "TBACTION_ID_STRATEGY=?"; // ? = parametro
            // strategyId is bound as a parameter rather than spliced into the SQL, and the rows
            // come back sorted by TBACTION_NAME.
            String[] whereArgs = {String.valueOf(strategyId)};

            return readableDatabase.query(tableName(), columns, whereClause, whereArgs, null, null, "TBACTION_NAME");

        }  catch (SQLException e) {
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
            return null;
        } catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
            return null;
        }
    }

    public final void markDone(){
        try{

            ok=true;

            ContentValues contentValues = new ContentValues();

            // Only the done column is written, so markDone needs action.id and action.done set and
            // leaves the other stored columns as they are.
            contentValues.put("TBACTION_DONE", action.done);

            String[] parameter={String.valueOf(action.id)};

            writableDatabase.update(tableName(),contentValues,"id=?", parameter);
            writableDatabase.close();

            ok=true;

        }  catch (SQLException e) {
            ok=false;
            errorMessage=e.getMessage();
        } catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
        }
    }

    // Constructor
    public ActionTable(Context context) {
        this.context = context;
        open();

    }

    // Setters
    public final void setAction(ActionRecord action) {
        this.action = action;
    }
}
