/*
 * Keeps per-paper progress in a local SQLite table where every column, including the paper id, is
 * stored as text. Rows are added with insertTime, read back by paper id through the get methods,
 * changed one column at a time with the update methods, and removed with delete; getParaCount
 * reports how many rows a paper has. The table has no key, so several rows can share a paper id,
 * and each read, update or delete then acts on all of them.
 */
package com.alvivex.onlineexam.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseTime extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "TDB";

    // Table name
    public static final String TABLE_NAME = "time_table";

    // Table column names
    public static final String PAPER_ID = "paper_id";
    public static final String QNO = "qno";
    public static final String PNO = "pno";
    public static final String RTIME = "rtime";
    public static final String NSUBMIT = "nsubmit";
    public static final String HO2 = "ho2";

    public DatabaseTime(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All six columns are TEXT with no primary key or uniqueness rule, so nothing stops
        // duplicate paper ids.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                +PAPER_ID + " TEXT,"
                + QNO + " TEXT,"
                + PNO + " TEXT,"
                + RTIME + " TEXT,"
                + NSUBMIT + " TEXT,"
                + HO2 + " TEXT)";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
    }

    /**
     * Always adds a new row, even when a row with the same paper id already exists; the value
     * returned by insert is not checked.
     */
    public void insertTime(String paperid,String qno, String pno, String rtime,String nsubmit,String ho2){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values =new ContentValues();

        values.put(PAPER_ID,paperid);
        values.put(QNO,qno);
        values.put(PNO,pno);
        values.put(RTIME,rtime);
        values.put(NSUBMIT,nsubmit);
        values.put(HO2,ho2);

        db.insert(TABLE_NAME,null,values);
        db.close();

    }

    /**
     * Walks every matching row and keeps overwriting rtime, so it returns the value from the last
     * row the cursor yields, or the empty string when the paper has no row. Example: rows for
     * paper "7" holding "30" then "25" give "25".
     */
    public String getRTime(String pid){
        String rtime = "";

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+PAPER_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(pid) });
        if (cursor .moveToFirst()) {
            do {
                rtime = cursor.getString(cursor.getColumnIndex(RTIME));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rtime;
    }
    /**
     * Same last-row rule as getRTime, applied to the qno column.
     */
    public String getQNo(String pid){
        String qno = "";

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+PAPER_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(pid) });
        if (cursor .moveToFirst()) {
            do {
                qno = cursor.getString(cursor.getColumnIndex(QNO));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return qno;
    }
    /**
     * Same last-row rule as getRTime, applied to the nsubmit column.
     */
    public String getNsubmit(String pid){
        String nsubmit = "";

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+PAPER_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(pid) });
        if (cursor .moveToFirst()) {
            do {
                nsubmit = cursor.getString(cursor.getColumnIndex(NSUBMIT));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return nsubmit;
    }
    /**
     * Returns how many rows carry this paper id: 0 when none has been inserted, more than 1 when
     * insertTime ran more than once for it.
     */
    public int getParaCount(String pid){
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+ PAPER_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(pid) });
        int count = cursor.getCount();
        cursor.close();
        return count;

    }
    /**
     * Sets qno on every row with this paper id and returns the number of rows changed, which is 0
     * when the paper has no row yet.
     */
    public int updateQNo(String qno,String pid){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values =new ContentValues();
        values.put(QNO,qno);

        return db.update(TABLE_NAME, values, PAPER_ID + " = ?",
                new String[] { String.valueOf(pid) });
    }

    /**
     * Same as updateQNo, for the rtime column.
     */
    public int updateRtime(String rtime,String pid){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values =new ContentValues();
        values.put(RTIME,rtime);

        return db.update(TABLE_NAME, values, PAPER_ID + " = ?",
                new String[] { String.valueOf(pid) });
    }


    /**
     * Same as updateQNo, for the nsubmit column.
     */
    public int updateNsubmit(String nsubmit,String pid){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values =new ContentValues();
        values.put(NSUBMIT,nsubmit);

        return db.update(TABLE_NAME, values, PAPER_ID + " = ?",
                new String[] { String.valueOf(pid) });
    }



    /**
     * Removes every row for the paper id; an unknown id deletes nothing.
     */
    public void delete(String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, PAPER_ID + " = ?",
                new String[] { String.valueOf(pid) });
    }
}
