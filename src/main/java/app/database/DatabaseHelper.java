/*
 * Creates and upgrades the single SQLite database the table classes share, named DBDIVORCEPLAN at
 * schema version 1. SQLiteOpenHelper calls onCreate when the database is first opened and does not
 * yet exist, and calls onUpgrade when the stored version is lower than the one passed to super.
 * onUpgrade drops all thirteen tables and rebuilds them through onCreate, so stored rows are lost.
 * Failures in either method are printed and recorded only by setting ready false.
 */
package app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * ready starts true in the constructor and becomes false only when onCreate or onUpgrade
     * fails. onCreate runs on the first getReadableDatabase or getWritableDatabase call, not in
     * the constructor.
     */
    public boolean ready;

    public DatabaseHelper(Context context) {
        super(context, "DBDIVORCEPLAN", null, 1);
        ready=true;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

        try{

            // Every table has an id INTEGER PRIMARY KEY AUTOINCREMENT column, which the id=?
            // updates and deletes in BaseTable rely on. Every other column is NOT NULL, so records
            // must supply all fields before an insert. String.format has no arguments and the text
            // contains no %, so the text passes through unchanged.
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBRATING (id INTEGER PRIMARY KEY AUTOINCREMENT, TBRATING_NAME TEXT NOT NULL, "+
                    "TBRATING_DESCRIPTION TEXT NOT NULL, TBRATING_SCORE INTEGER NOT NULL, TBRATING_CRITERION1 INTEGER NOT NULL, TBRATING_CRITERION2 INTEGER NOT NULL, "+
                    "TBRATING_CRITERION3 INTEGER NOT NULL, TBRATING_CRITERION4 INTEGER NOT NULL, TBRATING_CRITERION5 INTEGER NOT NULL, TBRATING_CRITERION6 INTEGER NOT NULL, "+
                    "TBRATING_CRITERION7 INTEGER NOT NULL   ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBOFFICE (id INTEGER PRIMARY KEY AUTOINCREMENT, TBOFFICE_NAME TEXT NOT NULL, "+
                    "TBOFFICE_ADDRESS TEXT NOT NULL, TBOFFICE_POSTAL_CODE TEXT NOT NULL, TBOFFICE_EMAIL TEXT NOT NULL, "+
                    "TBOFFICE_PHONE1 TEXT NOT NULL, TBOFFICE_PHONE2 TEXT NOT NULL   ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBLAWYER (id INTEGER PRIMARY KEY AUTOINCREMENT, TBLAWYER_NAME TEXT NOT NULL, "+
                    "TBLAWYER_DOCUMENT TEXT NOT NULL, TBLAWYER_ID_OFFICE INTEGER NOT NULL, "+
                    "TBLAWYER_DESCRIPTION TEXT NOT NULL, TBLAWYER_EMAIL TEXT NOT NULL, "+
                    "TBLAWYER_PHONE1 TEXT NOT NULL, TBLAWYER_PHONE2 TEXT NOT NULL  ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBALLIES (id INTEGER PRIMARY KEY AUTOINCREMENT, TBALLIES_NAME TEXT NOT NULL, "+
                    "TBALLIES_TYPE INTEGER NOT NULL, "+
                    "TBALLIES_DESCRIPTION TEXT NOT NULL, TBALLIES_EMAIL TEXT NOT NULL, "+
                    "TBALLIES_PHONE1 TEXT NOT NULL, TBALLIES_PHONE2 TEXT NOT NULL  ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBTARGET (id INTEGER PRIMARY KEY AUTOINCREMENT, TBTARGET_NAME TEXT NOT NULL, "+
                    "TBTARGET_DESCRIPTION TEXT NOT NULL  ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBANSWOT (id INTEGER PRIMARY KEY AUTOINCREMENT, TBANSWOT_NAME TEXT NOT NULL, "+
                    "TBANSWOT_TYPE INTEGER NOT NULL, TBANSWOT_DESCRIPTION TEXT NOT NULL, TBANSWOT_STATUS INTEGER NOT NULL  ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBINCOME (id INTEGER PRIMARY KEY AUTOINCREMENT, TBINCOME_NAME TEXT NOT NULL, "+
                    "TBINCOME_DESCRIPTION TEXT NOT NULL, TBINCOME_VALUE REAL NOT NULL  ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBDEBITS (id INTEGER PRIMARY KEY AUTOINCREMENT, TBDEBITS_NAME TEXT NOT NULL, "+
                    "TBDEBITS_DESCRIPTION TEXT NOT NULL, TBDEBITS_VALUE REAL NOT NULL  ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBPATRIM (id INTEGER PRIMARY KEY AUTOINCREMENT, TBPATRIM_NAME TEXT NOT NULL, "+
                    "TBPATRIM_DESCRIPTION TEXT NOT NULL, TBPATRIM_VALUE REAL NOT NULL  ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBSTRATE (id INTEGER PRIMARY KEY AUTOINCREMENT, TBSTRATE_NAME TEXT NOT NULL, "+
                    "TBSTRATE_DESCRIPTION TEXT NOT NULL, TBSTRATE_STATUS INTEGER NOT NULL  ) "));

            // TBACTION_ID_STRATEGY is a plain INTEGER with no foreign key, so the value
            // ActionTable filters on is not checked against any other table.
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBACTION (id INTEGER PRIMARY KEY AUTOINCREMENT, TBACTION_ID_STRATEGY INTEGER NOT NULL, "+
                    "TBACTION_NAME TEXT NOT NULL, TBACTION_DESCRIPTION TEXT NOT NULL, TBACTION_VALUE REAL NOT NULL, "+
                    "TBACTION_DONE INTEGER NOT NULL  ) "));

            // The date columns here and in TBHISTOR are TEXT, so ORDER BY on them compares strings
            // character by character, not as dates.
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBPROCES (id INTEGER PRIMARY KEY AUTOINCREMENT, TBPROCES_NAME TEXT NOT NULL, "+
                    "TBPROCES_DESCRIPTION TEXT NOT NULL, TBPROCES_TYPE INTEGER NOT NULL, TBPROCES_STATUS INTEGER NOT NULL, TBPROCES_DOCUMENT TEXT NOT NULL, "+
                    "TBPROCES_VALUE REAL NOT NULL, TBPROCES_ID_LAWYER INTEGER NOT NULL, TBPROCES_DATE TEXT NOT NULL, TBPROCES_DATE_END TEXT NOT NULL  ) "));

            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS TBHISTOR (id INTEGER PRIMARY KEY AUTOINCREMENT, TBHISTOR_ID_PROCESS INTEGER NOT NULL, "+
                    "TBHISTOR_NAME TEXT NOT NULL, TBHISTOR_DESCRIPTION TEXT NOT NULL, TBHISTOR_DATE TEXT NOT NULL, "+
                    "TBHISTOR_VALUE REAL NOT NULL, TBHISTOR_TYPE TEXT NOT NULL  ) "));

        } catch (SQLException e) {
            // A failure stops at the statement that threw, so the tables after it are not created.
            // The exception is not rethrown, which leaves ready as the only signal.
            e.printStackTrace();
            ready=false;
        } catch (Exception e) {
            e.printStackTrace();
            ready=false;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try{

            // Drops all thirteen tables created in onCreate, in the same order. IF EXISTS lets
            // each drop succeed even when that table was never created.
            db.execSQL("DROP TABLE IF EXISTS TBRATING");
            db.execSQL("DROP TABLE IF EXISTS TBOFFICE");
            db.execSQL("DROP TABLE IF EXISTS TBLAWYER");
            db.execSQL("DROP TABLE IF EXISTS TBALLIES");
            db.execSQL("DROP TABLE IF EXISTS TBTARGET");
            db.execSQL("DROP TABLE IF EXISTS TBANSWOT");

            db.execSQL("DROP TABLE IF EXISTS TBINCOME");
            db.execSQL("DROP TABLE IF EXISTS TBDEBITS");
            db.execSQL("DROP TABLE IF EXISTS TBPATRIM");

            db.execSQL("DROP TABLE IF EXISTS TBSTRATE");
            db.execSQL("DROP TABLE IF EXISTS TBACTION");

            db.execSQL("DROP TABLE IF EXISTS TBPROCES");
            db.execSQL("DROP TABLE IF EXISTS TBHISTOR");

            // Rebuilding through onCreate keeps a single schema definition, and any failure there
            // sets ready false.
            onCreate(db);

        } catch (SQLException e) {
            e.printStackTrace();
            ready=false;
        } catch (Exception e) {
            e.printStackTrace();
            ready=false;
        }
    }
}
