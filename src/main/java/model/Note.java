/*
 * Reads and writes note rows through the application's content resolver, so
 * AppSwipeNote.appContext must be set before any call. findById and loadAll both go through query,
 * which turns each cursor row into a Note. update and delete target the row URI made by appending
 * the id to the provider's content URI, and return the resolver's count of affected rows.
 */
package model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.contentproviders.NotesContentProvider;

import java.util.ArrayList;

/**
 * One row of NotesMaster, read and written through NotesContentProvider.
 */
public class Note {
    public int id;
    public String title;
    public String description;
    public long createdOn;
    public long dateInMillis;
    public int reminder;
    public int repeatOn;
    public String days;
    // The row dot: a note with a reminder is told apart by its colour
    public int color;

    public static Note findById(int id) {
        ArrayList<Note> notes = query(ContentUris.withAppendedId(NotesContentProvider.contentUri, id));
        // An id with no row gives an empty list, and so null rather than an exception.
        return notes.isEmpty() ? null : notes.get(0);
    }

    public static ArrayList<Note> loadAll() {
        return query(NotesContentProvider.contentUri);
    }

    /**
     * values need hold only the columns being changed.
     */
    public static int update(ContentValues values, int id) {
        return AppSwipeNote.appContext.getContentResolver().update(
                ContentUris.withAppendedId(NotesContentProvider.contentUri, id), values, null, null);
    }

    public static int delete(int id) {
        return AppSwipeNote.appContext.getContentResolver().delete(
                ContentUris.withAppendedId(NotesContentProvider.contentUri, id), null, null);
    }

    /**
     * Columns are found by name with getColumnIndexOrThrow, so a cursor lacking any of the eight
     * columns throws; the finally block still closes the cursor.
     */
    public static ArrayList<Note> query(Uri uri) {
        ArrayList<Note> notes = new ArrayList<>();
        Cursor c = AppSwipeNote.appContext.getContentResolver().query(uri, null, null, null, null);
        try {
            while (c.moveToNext()) {
                Note note = new Note();
                note.id = c.getInt(c.getColumnIndexOrThrow("_id"));
                note.title = c.getString(c.getColumnIndexOrThrow("notetitle"));
                note.description = c.getString(c.getColumnIndexOrThrow("notetext"));
                note.createdOn = c.getLong(c.getColumnIndexOrThrow("createdon"));
                note.dateInMillis = c.getLong(c.getColumnIndexOrThrow("dateinmili"));
                note.reminder = c.getInt(c.getColumnIndexOrThrow("reminder"));
                note.repeatOn = c.getInt(c.getColumnIndexOrThrow("repeaton"));
                note.days = c.getString(c.getColumnIndexOrThrow("days"));
                // Derived, not stored: reminder 1 gives 0xFFE91E63, and any other value, 0
                // included, gives 0xFF3F51B5.
                note.color = note.reminder == 1 ? 0xFFE91E63 : 0xFF3F51B5;
                notes.add(note);
            }
        } finally {
            c.close();
        }
        return notes;
    }
}
