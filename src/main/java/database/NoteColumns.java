package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the notes database and creates the NotesMaster table with every column the app reads or
 * writes.
 */
public class NoteColumns extends SQLiteOpenHelper {

    public NoteColumns(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE NotesMaster (_id INTEGER PRIMARY KEY AUTOINCREMENT, flag TEXT, "
                + "recordid INTEGER, notetitle TEXT, notetext TEXT, bigicon INTEGER, days TEXT, "
                + "repeaton INTEGER, reminder INTEGER, createdon INTEGER, dateinmili INTEGER, "
                + "timehours INTEGER, timeminutes INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
