/*
 * Stores GoalRecord objects as TBDEBITS rows and totals their values. To store a record, the
 * caller calls setDebit and then insert or update, which write name, description and amount
 * through buildValues. sumDebits adds up the value column across all rows.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.GoalRecord;

import java.util.ArrayList;

public final class DebitTable extends BaseTable { // = [TBDEBITS]

    // Fields
    public GoalRecord debit;

    // Collection
    public ArrayList items;

    // Filters
    // NO QUERY

    // Methods
    @Override public final String tableName(){
        return "TBDEBITS";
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

        contentValues.put("TBDEBITS_NAME", debit.name);
        contentValues.put("TBDEBITS_DESCRIPTION", debit.description);
        contentValues.put("TBDEBITS_VALUE", debit.amount);

        return contentValues;

    }

    public final double sumDebits(){
        try{

            Cursor cursor;
            double total;

            ok=true;

            // SUM over an empty table gives one row holding NULL, which getDouble reads as 0.0, so
            // an empty table totals 0.
            sqlText="SELECT SUM(TBDEBITS_VALUE) FROM TBDEBITS ";

            cursor = runStoredQuery();

            if (cursor.moveToFirst()==false) return 0;

            total = cursor.getDouble(0);

            cursor.close();

            ok=true;

            return total;

        } catch (Exception e) {
            // A null cursor from a failed runStoredQuery also ends here, giving ok false and a
            // total of 0.
            ok=false;
            errorMessage=e.getMessage();
        }
        return 0;
    }

    // Constructor
    public DebitTable(Context context) {
        this.context = context;
        open();

    }

    // Setters
    public final void setDebit(GoalRecord goalRecord) {
        this.debit = goalRecord;
    }
}
