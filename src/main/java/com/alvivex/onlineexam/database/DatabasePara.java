/*
 * Holds the paragraph sub-questions of a question in their own SQLite database, one TEXT row each,
 * linked to the parent by question id and paper id. DatabaseHelper writes them through insertPara
 * when it stores a question and reads them back with getAllPara when it rebuilds one, so the rows
 * for a question are found by its id alone. Each row gets a para_id built from the parent id and
 * its position, which updateAnswer uses to change the selected answer of one sub-question.
 */
package com.alvivex.onlineexam.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvivex.onlineexam.model.ParaData;

import java.util.ArrayList;

public class DatabasePara extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "PDB";
    public static final String QID = "qid";
    public static final String PAPER_ID = "paper_id";
    public static final String SEL = "selected";
    public static final String ENGLISHQ = "englishq";
    public static final String HINDIQ = "hindiq";
    public static final String HO1 = "ho1";
    public static final String HO2 = "ho2";
    public static final String HO3 = "ho3";
    public static final String HO4 = "ho4";
    public static final String EO1 = "eo1";
    public static final String EO2 = "eo2";
    public static final String EO3 = "eo3";
    public static final String EO4 = "eo4";
    public static final String CORRECT = "correct";
    public static final String QNO = "qno";
    public static final String PARA_ID = "para_id";

    public static final String TABLE_NAME = "para_table";

    public DatabasePara(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + QID
                + " TEXT," + PAPER_ID + " TEXT," + SEL + " TEXT," + ENGLISHQ
                + " TEXT," + HINDIQ + " TEXT," + HO1 + " TEXT," + HO2 + " TEXT," + HO3 + " TEXT," + HO4 + " TEXT,"
                + EO1 + " TEXT," + EO2 + " TEXT," + EO3 + " TEXT," + EO4 + " TEXT," + CORRECT + " TEXT,"
                + QNO + " TEXT," + PARA_ID + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    /**
     * A version change drops and recreates the table, losing all stored sub-questions.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Writes every item of the list under the same qid and pid; an empty list writes nothing but
     * still opens and closes the database.
     */
    public void insertPara(ArrayList<ParaData> data, String pid, String qid) {
        // Open a database for writing
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < data.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(QID, qid);
            values.put(PAPER_ID, pid);
            values.put(SEL, data.get(i).getSelected());
            values.put(ENGLISHQ, data.get(i).getEnglishQuestion());
            values.put(HINDIQ, data.get(i).getHindiQuestion());
            values.put(HO1, data.get(i).getHindi1());
            values.put(HO2, data.get(i).getHindi2());
            values.put(HO3, data.get(i).getHindi3());
            values.put(HO4, data.get(i).getHindi4());
            values.put(EO1, data.get(i).getEnglish1());
            values.put(EO2, data.get(i).getEnglish2());
            values.put(EO3, data.get(i).getEnglish3());
            values.put(EO4, data.get(i).getEnglish4());
            values.put(QNO, data.get(i).getQno());
            values.put(CORRECT, data.get(i).getCorrectAnswer());
            // Position is 1-based in list order: for qid "57", a list of three gives 57-1, 57-2
            // and 57-3. Storing the same question again repeats these ids, since the column is not
            // unique.
            values.put(PARA_ID, qid + "-" + (i + 1));
            db.insert(TABLE_NAME, null, values);
        }
        db.close();
    }

    /**
     * Looks rows up by qid only, not paper id, and returns them in cursor order, or empty if there
     * are none; the ParaData constructor takes qno, the English then Hindi question, correct, the
     * Hindi then English options, and selected.
     */
    public ArrayList<ParaData> getAllPara(String id) {
        ArrayList<ParaData> data = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + QID + " = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                data.add(new ParaData(cursor.getString(cursor.getColumnIndex(QNO)),
                        cursor.getString(cursor.getColumnIndex(ENGLISHQ)),
                        cursor.getString(cursor.getColumnIndex(HINDIQ)),
                        cursor.getString(cursor.getColumnIndex(CORRECT)),
                        cursor.getString(cursor.getColumnIndex(HO1)),
                        cursor.getString(cursor.getColumnIndex(HO2)),
                        cursor.getString(cursor.getColumnIndex(HO3)),
                        cursor.getString(cursor.getColumnIndex(HO4)),
                        cursor.getString(cursor.getColumnIndex(EO1)),
                        cursor.getString(cursor.getColumnIndex(EO2)),
                        cursor.getString(cursor.getColumnIndex(EO3)),
                        cursor.getString(cursor.getColumnIndex(EO4)),
                        cursor.getString(cursor.getColumnIndex(SEL))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Counts the sub-questions of one qid by the cursor's size, giving 0 when there are none.
     */
    public int getParaCount(String id) {
        String countQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + QID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The first argument is written into selected and the second is matched against para_id, e.g.
     * updateAnswer("2", "57-3") sets the third sub-question of question 57; returns the count of
     * rows changed.
     */
    public int updateAnswer(String pid, String qid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SEL, pid);
        return db.update(TABLE_NAME, values, PARA_ID + " = ?", new String[]{String.valueOf(qid)});
    }

    /**
     * Deletes by paper id, so all sub-questions of every question in that paper are removed at
     * once.
     */
    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, PAPER_ID + " = ?", new String[]{String.valueOf(id)});
    }
}
