/*
 * Keeps per-paper rows in their own SQLite database, one per question number, holding attempted,
 * review, type, position and extra values. insertQuestion stores a list under a paper id,
 * getAllPData rebuilds that list, the two update methods change one column for a single question
 * of a paper, and delete clears a paper. Every value is kept as TEXT, and the table has no key.
 */
package com.alvivex.onlineexam.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvivex.onlineexam.model.PalleteData;

import java.util.ArrayList;

public class DatabasePallete extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "PDBSE";
    public static final String PAPER_ID = "paper_id";
    public static final String QNO = "qno";
    public static final String ATTEMPTED = "attempted";
    public static final String REVIEW = "review";
    public static final String TYPE = "type";
    public static final String POSITION = "position";
    public static final String EXTRA = "extra";

    public static final String TABLE_NAME = "pa_table";

    public DatabasePallete(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + PAPER_ID
                + " TEXT," + QNO + " TEXT," + ATTEMPTED + " TEXT," + TYPE
                + " TEXT," + POSITION + " TEXT," + EXTRA + " TEXT," + REVIEW + " TEXT"+")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    /**
     * Drops and recreates the table, so a version change discards every stored row.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Writes one row per item under the given paper id; getNumber fills position and
     * getExtraNumber fills extra. Inserting the same paper twice leaves two copies of each row,
     * since nothing is unique.
     */
    public void insertQuestion(ArrayList<PalleteData> data, String id) {
        // Open a database for writing
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < data.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(PAPER_ID, id);
            values.put(ATTEMPTED, data.get(i).getAttempted());
            values.put(REVIEW, data.get(i).getReview());
            values.put(QNO, data.get(i).getQno());
            values.put(TYPE, data.get(i).getType());
            values.put(POSITION, data.get(i).getNumber());
            values.put(EXTRA, data.get(i).getExtraNumber());
            db.insert(TABLE_NAME, null, values);
        }
        db.close();
    }

    /**
     * Returns the rows of one paper in cursor order, or empty if there are none; the constructor
     * takes qno, attempted, review, type, position and extra in that order.
     */
    public ArrayList<PalleteData> getAllPData(String id) {
        ArrayList<PalleteData> data = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + PAPER_ID + " = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                data.add(new PalleteData(cursor.getString(cursor.getColumnIndex(QNO)),
                        cursor.getString(cursor.getColumnIndex(ATTEMPTED)),
                        cursor.getString(cursor.getColumnIndex(REVIEW)),
                        cursor.getString(cursor.getColumnIndex(TYPE)),
                        cursor.getString(cursor.getColumnIndex(POSITION)),
                        cursor.getString(cursor.getColumnIndex(EXTRA))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Counts the paper's rows by the cursor's size, giving 0 when it has none.
     */
    public int getParaCount(String id) {
        String countQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + PAPER_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Unlike the question table, rows are matched on question number and paper id together, so
     * only that paper's entry changes; returns the count of rows changed, 0 if none match.
     */
    public int updateReview(String qno, String pid, String rev) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(REVIEW, rev);
        return db.update(TABLE_NAME, values, QNO + " = ? AND " + PAPER_ID + " = ?", new String[]{qno, pid});
    }

    /**
     * Same matching as updateReview, writing the attempted column.
     */
    public int updateAttempted(String qno, String pid, String att) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ATTEMPTED, att);
        return db.update(TABLE_NAME, values, QNO + " = ? AND " + PAPER_ID + " = ?", new String[]{qno, pid});
    }

    /**
     * Removes every row of the paper.
     */
    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, PAPER_ID + " = ?", new String[]{String.valueOf(id)});
    }

}
