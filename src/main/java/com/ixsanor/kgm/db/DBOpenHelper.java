/*
 * Defines the single SQLite table that stores tutorials and lets Android's SQLiteOpenHelper create
 * or rebuild it. The constructor passes in the database file name and version. The framework calls
 * onCreate the first time a connection is requested and the file does not exist yet. It calls
 * onUpgrade when the stored version is lower than DATABASE_VERSION. The public table and column
 * constants are shared with the data source class, which builds its inserts and queries from them,
 * so a change to a name here applies to both sides.
 */
package com.ixsanor.kgm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper {

    /**
     * Database constants setting
     */
    private static final String LOGTAG = "EXPLORECA";
    /**
     * Raising this value makes the framework call onUpgrade on existing installs, which drops and
     * recreates the table and so loses every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Tutorials Table Database name setting
     */
    private static final String DATABASE_NAME = "koreangrammar.sqlite";

    /**
     * Table names
     */
    public static final String TABLE_TUTORIALS = "tutorials";

    /**
     * Column names
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_RESID = "resId";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_STAR = "star";
    public static final String COLUMN_SELFCHECK = "selfCheck";
    public static final String COLUMN_SELFCHECKANSWER = "answerSelfCheck";

    public static final String COLUMN_DESCENGLISH = "descEnglish";
    public static final String COLUMN_DESCUZBEK = "descUzbek";
    public static final String COLUMN_DESCRUSSIAN = "descRussian";
    /**
     * Stored as text; the favourites query matches only the exact value 'true'.
     */
    public static final String COLUMN_FAVOURITE = "favourite";

    /**
     * Creating Table command
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_TUTORIALS + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_RESID + " INTEGER, "
                    + COLUMN_TITLE + " TEXT, "
                    + COLUMN_IMAGE + " TEXT, "
                    + COLUMN_STAR + " TEXT, "
                    + COLUMN_SELFCHECK + " TEXT, "
                    + COLUMN_SELFCHECKANSWER + " TEXT, "
                    + COLUMN_DESCENGLISH + " TEXT, "
                    + COLUMN_DESCUZBEK + " TEXT, "
                    + COLUMN_DESCRUSSIAN + " TEXT, "
                    + COLUMN_FAVOURITE + " TEXT )";

    public DBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //creating table when database creating
        db.execSQL(TABLE_CREATE);
        Log.d(LOGTAG, "Table has been created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //running when database upgrade
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TUTORIALS);
        // Recreates the table with the current schema after the drop; no old rows are carried
        // over.
        onCreate(db);
    }
}
