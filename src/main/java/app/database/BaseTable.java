/*
 * Supplies the shared storage plumbing for the per-table classes. open() builds a DatabaseHelper
 * and keeps a readable and a writable handle, and the insert, update, delete, select and count
 * methods run against whatever table name the subclass returns. Subclasses supply the column
 * values through buildValues or contentValues from a record set beforehand. Most methods report
 * failure by setting ok false and errorMessage instead of throwing, so callers check ok after each
 * call; each method that sets ok first resets it to true.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseTable {

    public Context context;
    public DatabaseHelper helper;
    public SQLiteDatabase readableDatabase,writableDatabase;

    public String sqlText;

    /**
     * ok and errorMessage describe the latest call only. errorMessage is never cleared on success,
     * so it can still hold text from an earlier failure.
     */
    public boolean ok;
    public String errorMessage;
    public long rowId;

    public final long getRowId(){
        return rowId;
    }

    public final void open(){
        try{

            ok=true;
            helper = new DatabaseHelper(context);
            // If the helper reports not ready, ok is false and the handles are not assigned, so
            // the methods that use them fail.
            if(helper.ready==false){
                ok=false;
                return;
            }
            readableDatabase=helper.getReadableDatabase();
            writableDatabase=helper.getWritableDatabase();

        } catch (SQLException e) {
            ok=false;
            errorMessage=e.getMessage();
        }
    }

    public abstract String tableName();

    public abstract ContentValues contentValues();

    public abstract ContentValues buildValues();

    public final void insert(){
        try{

            ok=true;
            // rowId starts at -1 so that a skipped insert reads as no row. SQLiteDatabase.insert
            // also returns -1 instead of throwing when the row is rejected, for example when a NOT
            // NULL column is given null, so ok can be true while rowId is -1.
            rowId=-1L;

            ContentValues contentValues = buildValues();
            if (contentValues==null) return;

            rowId = writableDatabase.insert(tableName(),null,contentValues);

        }  catch (SQLException e) {
            ok=false;
            errorMessage=e.getMessage();
        } catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
        }
    }

    public final void update(long rowId){
        try{

            ok=true;

            // Uses contentValues() rather than buildValues(), and every subclass here returns
            // buildValues() from it. The parameter rowId shadows the field, which this method
            // leaves unchanged.
            ContentValues contentValues = contentValues();
            if (contentValues==null) return;

            String[] parameter={String.valueOf(rowId)};

            writableDatabase.update(tableName(),contentValues,"id=?", parameter);
            writableDatabase.close();

        }  catch (SQLException e) {
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
        } catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
        }
    }

    public final void deleteById(long rowId){
        try{

            ok=true;

            String[] parameter={String.valueOf(rowId)};

            writableDatabase.delete(tableName(),"id=?", parameter);
            writableDatabase.close();

        }  catch (SQLException e) {
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
        } catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
        }
    }

    public final void deleteAll(){
        try{

            ok=true;

            // Generated ids are at least 1, so "id >= 0" removes every such row while still using
            // a WHERE clause.
            String[] parameter={String.valueOf(0)};

            writableDatabase.delete(tableName(),"id >=?", parameter);
            writableDatabase.close();

        }  catch (SQLException e) {
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
        } catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
        }
    }

    public final Cursor selectAll(){
        try{

            ok=true;

            // This overwrites the shared sqlText, so a query stored for runStoredQuery has to be
            // set again afterwards.
            sqlText = "SELECT * FROM "+tableName()+" ;";
            return readableDatabase.rawQuery(sqlText, null);

        }  catch (SQLException e) {
            ok=false;
            errorMessage=e.getMessage();
            return null;
        } catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
            return null;
        }
    }

    // sqlText precisa estar com a consulta antes
    public final Cursor runStoredQuery(){
        try{

            ok=true;
            // Runs whatever sqlText holds. Callers set it right before calling, because selectAll
            // and countRows also write it.
            return readableDatabase.rawQuery(sqlText, null);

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

    public final Cursor queryOrdered(String sortColumn){
        try{

            ok=true;

            String[] columns = {"*"};

            return readableDatabase.query(tableName(), columns, null, null, null, null, sortColumn);

        }  catch (SQLException e) {
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
        } catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
            e.printStackTrace();
        }
        return null;

    }

    /**
     * There is no catch here, so a failure reaches the caller instead of setting ok.
     */
    public final long rowCount(){
        // Counts the rows of the table
        return DatabaseUtils.longForQuery(
                readableDatabase,
                "SELECT COUNT(*) FROM " + tableName() + " ;", null
        );
    }

    /**
     * Counts the rows of cursor whose column, trimmed and upper-cased, equals value trimmed and
     * upper-cased, leaving out row id (the record being edited; 0 for a new one). Closes the
     * cursor; on failure ok is false and the count 0.
     */
    public final double countMatches(Cursor cursor, String column, long id, String value){
        try{

            ok=true;
            if (cursor==null) {
                ok=false;
                return 0;
            }

            final String valueToFind = value.trim().toUpperCase();
            double count=0;

            try {
                while (cursor.moveToNext()) {
                    String found = cursor.getString(cursor.getColumnIndexOrThrow(column)).trim().toUpperCase();
                    // Example: value " rent " becomes "RENT". Rows (3, "Rent") and (5, "RENT ")
                    // with id 5 give a count of 1, because row 5 is the record being edited.
                    if (found.equals(valueToFind) && cursor.getLong(cursor.getColumnIndexOrThrow("id"))!=id) count++;
                }
            } finally {
                cursor.close();
            }

            return count;

        }  catch (Exception e){
            ok=false;
            errorMessage=e.getMessage();
            return 0;
        }
    }

    public final double countRows(){
        try{

            Cursor cursor;
            double value=0;

            sqlText="SELECT COUNT(*) FROM "+tableName()+" ";
            cursor = runStoredQuery();

            // COUNT(*) yields one row. Any failure, including a null cursor, returns 0 without
            // touching errorMessage.
            if (cursor.moveToFirst()==false) { cursor.close(); return 0; }

            value = cursor.getDouble(0);
            cursor.close();

            return value;

        }  catch (Exception e){
            return 0;
        }
    }

}
