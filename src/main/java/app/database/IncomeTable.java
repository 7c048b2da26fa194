/*
 * Stores NoteRecord objects as TBINCOME rows, lists them by name, totals their values and checks
 * names for duplicates. To store a record, the caller calls setIncome and then insert or update,
 * which write title, body and amount through buildValues. loadItems fills items, which getItems
 * returns, and existIncome scans every row through countMatches.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.divorce.model.NoteRecord;

import java.util.ArrayList;

public final class IncomeTable extends BaseTable { // = [TBINCOME]

    // Fields
    public NoteRecord income;

    // Collection
    public ArrayList items;

    // Filters
    // NO QUERY

    // Methods
    @Override public final String tableName(){
        return "TBINCOME";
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

        contentValues.put("TBINCOME_NAME", income.title);
        contentValues.put("TBINCOME_DESCRIPTION", income.body);
        contentValues.put("TBINCOME_VALUE", income.amount);

        return contentValues;

    }

    public final double sumIncome(){
        try{

            Cursor cursor;
            double total;

            ok=true;

            // SUM yields a single row even for an empty table, and its NULL reads as 0.0 through
            // getDouble, so the total is then 0.
            sqlText="SELECT SUM(TBINCOME_VALUE) FROM TBINCOME";

            cursor = runStoredQuery();

            if (cursor.moveToFirst()==false) return 0;

            total = cursor.getDouble(0);

            cursor.close();

            ok=true;

            return total;

        } catch (Exception e) {
            // This is also reached when runStoredQuery returned null, so a failed query gives ok
            // false and 0.
            ok=false;
            errorMessage=e.getMessage();
        }
        return 0;
    }


    /**
     * Fills items with NoteRecord objects (id, title=NAME, body=DESCRIPTION, amount=VALUE) in
     * TBINCOME_NAME order.
     */
    @SuppressLint("Range")
    public final void loadItems(){
        try {

            Cursor cursor;

            ok=true;

            items = new ArrayList<NoteRecord>();

            cursor = queryOrdered("TBINCOME_NAME");
            // An empty table leaves items as an empty list with ok true, and income keeps its
            // previous value.
            if (cursor.moveToFirst() == false) {
                cursor.close();
                return;
            }

            do {

                income = new NoteRecord();

                income.id=cursor.getLong(cursor.getColumnIndex("id"));
                income.title=cursor.getString(cursor.getColumnIndex("TBINCOME_NAME"));
                income.body=cursor.getString(cursor.getColumnIndex("TBINCOME_DESCRIPTION"));
                income.amount=cursor.getDouble(cursor.getColumnIndex("TBINCOME_VALUE"));

                items.add(income);

            }
            while (cursor.moveToNext());

            cursor.close();

            ok=true;

        } catch (Exception e) {
            ok=false;
            errorMessage=e.getMessage();
        }
    }

    public final ArrayList getItems() {
        // items is null until loadItems has run once, and after that it holds NoteRecord objects.
        return items;
    }

    /**
     * True when another row (different id) has the same name after trimming and upper-casing.
     * Pass the record's own id so it does not match itself; 0 for a new record.
     */
    public final boolean existIncome(long id, String name){
        // selectAll reads every row, so the check covers the whole table. If that query fails,
        // countMatches gets null and returns 0, so false can also mean the check did not run,
        // which ok shows.
        return countMatches(selectAll(), "TBINCOME_NAME", id, name) > 0;
    }

    // Constructor
    public IncomeTable(Context context) {
        this.context = context;
        open();

    }

    // Setters
    public final void setIncome(NoteRecord noteRecord) {
        this.income = noteRecord;
    }
}
