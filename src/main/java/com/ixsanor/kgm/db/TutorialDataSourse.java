/*
 * Reads and writes tutorial rows in the table defined by DBOpenHelper, mapping each row to a
 * Tutorial object and back. open must be called before any other method, because create, update
 * and the find methods all use the database field it sets. close releases the helper's connection
 * afterwards. create fills ContentValues from a Tutorial and stores the new row id on it, and
 * update changes only the favourite column of one row. The three find methods each run a query and
 * copy every column of each result row into a fresh Tutorial added to a list.
 */
package com.ixsanor.kgm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixsanor.kgm.model.Tutorial;

import java.util.ArrayList;

public class TutorialDataSourse {

    /**
     * names of columns
     */
    private static final String[] allColumns = {
            DBOpenHelper.COLUMN_ID,
            DBOpenHelper.COLUMN_RESID,
            DBOpenHelper.COLUMN_TITLE,
            DBOpenHelper.COLUMN_IMAGE,
            DBOpenHelper.COLUMN_STAR,
            DBOpenHelper.COLUMN_SELFCHECK,
            DBOpenHelper.COLUMN_SELFCHECKANSWER,
            DBOpenHelper.COLUMN_DESCENGLISH,
            DBOpenHelper.COLUMN_DESCUZBEK,
            DBOpenHelper.COLUMN_DESCRUSSIAN,
            DBOpenHelper.COLUMN_FAVOURITE
    };

    /**
     * Tutorial data source constants
     */
    private static final String LOGTAG = "TutorialDataSourse";

    /**
     * The helper owns the connection; database stays null until open runs.
     */
    SQLiteOpenHelper dbHelper;
    SQLiteDatabase database;

    public TutorialDataSourse(Context context) {
        dbHelper = new DBOpenHelper(context);
    }

    /**
     * getWritableDatabase opens or creates the file, running onCreate or onUpgrade on first use
     * when needed.
     */
    public void open() {
        //opening database
        Log.d(LOGTAG, "Database opened");
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Closing the helper also closes the database returned by open, so the database field should
     * not be used again until open is called.
     */
    public void close() {
        //closing database
        Log.d(LOGTAG, "Database closed");
        dbHelper.close();
    }

    /**
     * The id column is left out of the values so that SQLite's AUTOINCREMENT assigns it. insert
     * returns the new row id, or -1 if the insert failed, and the same Tutorial object is returned
     * with that id set.
     */
    public Tutorial create(Tutorial tutorial) {
        //creating record for a tutorial
        ContentValues values = new ContentValues();
        values.put(DBOpenHelper.COLUMN_RESID, tutorial.getResId());
        values.put(DBOpenHelper.COLUMN_TITLE, tutorial.getTitle());
        values.put(DBOpenHelper.COLUMN_IMAGE, tutorial.getImage());
        values.put(DBOpenHelper.COLUMN_STAR, tutorial.getStar());
        values.put(DBOpenHelper.COLUMN_SELFCHECK, tutorial.getSelfCheck());
        values.put(DBOpenHelper.COLUMN_SELFCHECKANSWER, tutorial.getAnswerSelfCheck());

        values.put(DBOpenHelper.COLUMN_DESCENGLISH, tutorial.getDescEnglish());
        values.put(DBOpenHelper.COLUMN_DESCUZBEK, tutorial.getDescUzbek());
        values.put(DBOpenHelper.COLUMN_DESCRUSSIAN, tutorial.getDescRussian());
        values.put(DBOpenHelper.COLUMN_FAVOURITE, tutorial.getFavourite());

        //inserting row
        long insertid = database.insert(DBOpenHelper.TABLE_TUTORIALS, null, values);
        tutorial.setId(insertid);
        return tutorial;
    }

    /**
     * Sets the favourite column of the row whose id matches and returns whether any row changed.
     * The id is concatenated into the where clause, so a null id produces id=null, which matches
     * no row and gives false.
     */
    public boolean update(Long id, String fav) {
        ContentValues newValues = new ContentValues();
        newValues.put(DBOpenHelper.COLUMN_FAVOURITE, fav);
        int i = database.update(DBOpenHelper.TABLE_TUTORIALS,
                newValues, DBOpenHelper.COLUMN_ID + "=" + id, null);
        return i > 0;
    }

    /**
     * Returns only rows whose favourite text is exactly 'true'; rows holding any other value,
     * including an empty string, are left out, and no match gives an empty list.
     */
    public ArrayList<Tutorial> findByFavourite() {
        ArrayList<Tutorial> tutorials = new ArrayList<>();
        Cursor cursor = database.query(DBOpenHelper.TABLE_TUTORIALS, allColumns,
                DBOpenHelper.COLUMN_FAVOURITE + "='true'", null, null, null, null);
        Tutorial tutorial;
        Log.d(LOGTAG, "all rows: " + cursor.getCount());
        if (cursor == null || cursor.getCount() <= 0) {
            cursor.close();
            return tutorials;
        } else {
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last.
            while (cursor.moveToNext()) {
                tutorial = new Tutorial();
                // Columns are read by name rather than position, so the order of allColumns does
                // not matter here.
                tutorial.setId(cursor.getLong(cursor.getColumnIndex(DBOpenHelper.COLUMN_ID)));
                tutorial.setResId(cursor.getInt(cursor.getColumnIndex(DBOpenHelper.COLUMN_RESID)));
                tutorial.setTitle(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_TITLE)));
                tutorial.setImage(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_IMAGE)));
                tutorial.setStar(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_STAR)));
                tutorial.setSelfCheck(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_SELFCHECK)));
                tutorial.setAnswerSelfCheck(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_SELFCHECKANSWER)));

                tutorial.setDescEnglish(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_DESCENGLISH)));
                tutorial.setDescUzbek(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_DESCUZBEK)));
                tutorial.setDescRussian(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_DESCRUSSIAN)));
                tutorial.setFavourite(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_FAVOURITE)));

                tutorials.add(tutorial);
            }
            cursor.close();
            return tutorials;
        }
    }

    /**
     * Filters on the primary key, so the list holds at most one tutorial; an unknown id gives an
     * empty list.
     */
    public ArrayList<Tutorial> findById(Long id) {
        ArrayList<Tutorial> tutorials = new ArrayList<>();
        Cursor cursor = database.query(DBOpenHelper.TABLE_TUTORIALS, allColumns, DBOpenHelper.COLUMN_ID + "=" + id, null, null, null, null);
        Tutorial tutorial;
        Log.d(LOGTAG, "all rows: " + cursor.getCount());
        if (cursor == null || cursor.getCount() <= 0) {
            cursor.close();
            return tutorials;
        } else {
            while (cursor.moveToNext()) {
                tutorial = new Tutorial();
                tutorial.setId(cursor.getLong(cursor.getColumnIndex(DBOpenHelper.COLUMN_ID)));
                tutorial.setResId(cursor.getInt(cursor.getColumnIndex(DBOpenHelper.COLUMN_RESID)));
                tutorial.setTitle(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_TITLE)));
                tutorial.setImage(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_IMAGE)));
                tutorial.setStar(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_STAR)));
                tutorial.setSelfCheck(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_SELFCHECK)));
                tutorial.setAnswerSelfCheck(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_SELFCHECKANSWER)));

                tutorial.setDescEnglish(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_DESCENGLISH)));
                tutorial.setDescUzbek(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_DESCUZBEK)));
                tutorial.setDescRussian(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_DESCRUSSIAN)));
                tutorial.setFavourite(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_FAVOURITE)));

                tutorials.add(tutorial);
            }
            cursor.close();
            return tutorials;
        }
    }

    /**
     * Reads every row with no filter or sort order, so the list follows whatever order SQLite
     * returns.
     */
    public ArrayList<Tutorial> findAll() {
        //selecting all rows
        ArrayList<Tutorial> tutorials = new ArrayList<>();
        Cursor cursor = database.query(DBOpenHelper.TABLE_TUTORIALS, allColumns, null, null, null, null, null);
        Tutorial tutorial;
        if (cursor != null) {
            Log.d(LOGTAG, "all rows: " + cursor.getCount());
            if (cursor == null || cursor.getCount() <= 0) {
                cursor.close();
                return tutorials;
            } else {
                while (cursor.moveToNext()) {
                    tutorial = new Tutorial();
                    tutorial.setId(cursor.getLong(cursor.getColumnIndex(DBOpenHelper.COLUMN_ID)));
                    tutorial.setResId(cursor.getInt(cursor.getColumnIndex(DBOpenHelper.COLUMN_RESID)));
                    tutorial.setTitle(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_TITLE)));
                    tutorial.setImage(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_IMAGE)));
                    tutorial.setStar(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_STAR)));
                    tutorial.setSelfCheck(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_SELFCHECK)));
                    tutorial.setAnswerSelfCheck(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_SELFCHECKANSWER)));

                    tutorial.setDescEnglish(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_DESCENGLISH)));
                    tutorial.setDescUzbek(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_DESCUZBEK)));
                    tutorial.setDescRussian(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_DESCRUSSIAN)));
                    tutorial.setFavourite(cursor.getString(cursor.getColumnIndex(DBOpenHelper.COLUMN_FAVOURITE)));

                    tutorials.add(tutorial);
                }
                cursor.close();
            }
        }
        // An empty table still yields an empty list rather than null.
        return tutorials;
    }
}
