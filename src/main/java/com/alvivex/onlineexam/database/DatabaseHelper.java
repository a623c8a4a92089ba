/*
 * Stores the questions of downloaded exam papers in a local SQLite database, one TEXT row per
 * question in a single table, and reads them back per paper. insertQuestion writes each question's
 * row here and hands its paragraph sub-questions to a DatabasePara helper, which keeps them in a
 * separate database. getAllQuestions rebuilds each QuestionData by asking that helper for the rows
 * stored under the question's id. The update methods change one answer-state column in place, and
 * delete clears a paper's questions from this table only, leaving the paragraph rows until
 * DatabasePara.delete is called.
 */
package com.alvivex.onlineexam.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvivex.onlineexam.model.QuestionData;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade drop and recreate the table, discarding every stored
     * question.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "QDB";
    public static final String QUESTION_ID = "question_id"; // column 0
    public static final String PAPER_ID = "paper_id"; // column 1
    public static final String PAPER_TYPE = "paper_type"; // column 2
    public static final String ENGLISHQ = "englishq"; // column 3
    public static final String HINDIQ = "hindiq"; // column 4
    public static final String HO1 = "ho1"; // column 5
    public static final String HO2 = "ho2"; // column 6
    public static final String HO3 = "ho3"; // column 7
    public static final String HO4 = "ho4"; // column 8
    public static final String EO1 = "eo1"; // column 9
    public static final String EO2 = "eo2"; // column 10
    public static final String EO3 = "eo3"; // column 11
    public static final String EO4 = "eo4"; // column 12
    public static final String CORRECT = "correct"; // column 13
    public static final String HINTQ = "hintq"; // column 14
    public static final String UTTEMPTED = "uttempted"; // column 15
    public static final String REVIEW = "review"; // column 16
    public static final String QNO = "qno"; // column 17
    public static final String SELECTED = "selected"; // column 18

    public static final String TABLE_NAME = "paper_table";

    /**
     * Helper for the separate paragraph database; insertQuestion and getAllQuestions go through it
     * once for each question row.
     */
    DatabasePara dbp;
    Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        dbp = new DatabasePara(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT and none is a key, so nothing stops duplicate rows; the column
        // order matches the index comments above, though reads look columns up by name.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + QUESTION_ID
                + " TEXT," + PAPER_ID + " TEXT," + PAPER_TYPE + " TEXT," + ENGLISHQ
                + " TEXT," + HINDIQ + " TEXT," + HO1 + " TEXT," + HO2 + " TEXT," + HO3
                + " TEXT," + HO4 + " TEXT," + EO1 + " TEXT," + EO2 + " TEXT," + EO3
                + " TEXT," + EO4 + " TEXT," + CORRECT + " TEXT," + HINTQ + " TEXT,"
                + UTTEMPTED + " TEXT," + REVIEW + " TEXT," + QNO + " TEXT,"
                + SELECTED + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Inserts one row per item, all tagged with the given paper id; an empty list inserts nothing.
     * Rows are written one by one outside a transaction, and since the table has no key, calling
     * this twice for the same paper stores each question twice.
     */
    public void insertQuestion(ArrayList<QuestionData> data, String id) {
        // Open a database for writing
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < data.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(QUESTION_ID, data.get(i).getId());
            values.put(PAPER_ID, id);
            values.put(PAPER_TYPE, data.get(i).getType());
            values.put(ENGLISHQ, data.get(i).getEnglishQuestion());
            values.put(HINDIQ, data.get(i).getHindiQuestion());
            values.put(HINTQ, data.get(i).getQuestionHint());
            values.put(CORRECT, data.get(i).getCorrectAnswer());
            values.put(HO1, data.get(i).getHindi1());
            values.put(HO2, data.get(i).getHindi2());
            values.put(HO3, data.get(i).getHindi3());
            values.put(HO4, data.get(i).getHindi4());
            values.put(EO1, data.get(i).getEnglish1());
            values.put(EO2, data.get(i).getEnglish2());
            values.put(EO3, data.get(i).getEnglish3());
            values.put(EO4, data.get(i).getEnglish4());
            values.put(QNO, data.get(i).getQno());
            values.put(SELECTED, data.get(i).getSelected());
            // Every new question starts with "U" in the attempt column and "0" for review; the
            // update methods change them later.
            values.put(UTTEMPTED, "U");
            values.put(REVIEW, "0");
            // The paragraph rows go to the other database before this question's row is inserted;
            // that helper opens and closes its own connection on each call.
            dbp.insertPara(data.get(i).getPara(), id, data.get(i).getId());
            db.insert(TABLE_NAME, null, values);
        }
        db.close();
    }


    /**
     * Returns the questions of one paper in cursor order, or an empty list when the paper has
     * none. Every column except paper_id and uttempted is passed to QuestionData, and each row
     * costs one extra query to DatabasePara for its paragraph list.
     */
    public ArrayList<QuestionData> getAllQuestions(String s) {
        ArrayList<QuestionData> data = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + PAPER_ID + " = ?", new String[]{String.valueOf(s)});
        if (cursor.moveToFirst()) {
            do {
                data.add(new QuestionData(cursor.getString(cursor.getColumnIndex(QNO)),
                        cursor.getString(cursor.getColumnIndex(QUESTION_ID)),
                        cursor.getString(cursor.getColumnIndex(PAPER_TYPE)),
                        cursor.getString(cursor.getColumnIndex(ENGLISHQ)),
                        cursor.getString(cursor.getColumnIndex(HINDIQ)),
                        cursor.getString(cursor.getColumnIndex(HINTQ)),
                        cursor.getString(cursor.getColumnIndex(CORRECT)),
                        cursor.getString(cursor.getColumnIndex(HO1)),
                        cursor.getString(cursor.getColumnIndex(HO2)),
                        cursor.getString(cursor.getColumnIndex(HO3)),
                        cursor.getString(cursor.getColumnIndex(HO4)),
                        cursor.getString(cursor.getColumnIndex(EO1)),
                        cursor.getString(cursor.getColumnIndex(EO2)),
                        cursor.getString(cursor.getColumnIndex(EO3)),
                        cursor.getString(cursor.getColumnIndex(EO4)),
                        cursor.getString(cursor.getColumnIndex(SELECTED)),
                        dbp.getAllPara(cursor.getString(cursor.getColumnIndex(QUESTION_ID))),
                        cursor.getString(cursor.getColumnIndex(REVIEW))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Counts by fetching every matching row and reading the cursor's size; the result is 0 when
     * the paper has no rows.
     */
    public int getQuestionCount(String s) {
        String countQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + PAPER_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(s)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Matches on question_id alone, so a question id stored under several papers is changed in all
     * of them; returns the number of rows changed.
     */
    public int updateReview(String rev, String s) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(REVIEW, rev);
        return db.update(TABLE_NAME, values, QUESTION_ID + " = ?", new String[]{String.valueOf(s)});
    }

    /**
     * Same matching as updateReview, writing the attempt state instead.
     */
    public int updateAttempt(String attempt, String s) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(UTTEMPTED, attempt);
        return db.update(TABLE_NAME, values, QUESTION_ID + " = ?", new String[]{String.valueOf(s)});
    }

    /**
     * Writes the chosen answer into selected for every row with this question id.
     */
    public int updateAnswer(String answer, String s) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SELECTED, answer);
        return db.update(TABLE_NAME, values, QUESTION_ID + " = ?", new String[]{String.valueOf(s)});
    }

    /**
     * Removes only this table's rows for the paper; the paragraph rows in the other database are
     * left untouched.
     */
    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, PAPER_ID + " = ?", new String[]{String.valueOf(id)});
    }
}
