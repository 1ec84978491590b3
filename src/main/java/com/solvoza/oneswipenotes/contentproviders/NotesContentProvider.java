/*
 * Publishes the NotesMaster table through content URIs under one authority: .../notes addresses
 * the whole table and .../notes/<number> addresses one row by its _id. Each operation first
 * classifies the URI with the static UriMatcher, then runs against a database from the NoteColumns
 * helper that onCreate creates, so onCreate must run before any other call. Writes notify
 * observers of the URI they were given, and query registers its URI on the returned cursor, so
 * such cursors can be told to reload after writes.
 */
package com.solvoza.oneswipenotes.contentproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import database.NoteColumns;

public class NotesContentProvider extends ContentProvider {
    public static final String contentAuthority = "com.solvoza.oneswipenotes.contentproviders.NotesContentProvider";
    public static final Uri contentUri = Uri.parse("content://"
            + contentAuthority + "/notes");
    public static final UriMatcher uriMatcher;

    public static final int NOTES_DIR = 100;
    public static final int NOTE = 110;

    private static final String NOTESDATA_DB_TABLE = "NotesMaster";
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(contentAuthority, "notes", NOTES_DIR);
        // The # wildcard accepts only digits, so for NOTE URIs the last path segment spliced into
        // the _id clauses below is numeric.
        uriMatcher.addURI(contentAuthority, "notes/#", NOTE);
    }

    public NoteColumns dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriTypeMatched = uriMatcher.match(uri);
        int delCount = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriTypeMatched) {
            case NOTES_DIR:
                // With a null selection, SQLiteDatabase.delete removes every row of the table.
                delCount = db.delete(NOTESDATA_DB_TABLE, selection,
                        selectionArgs);
                break;
            case NOTE:
                // For NOTE the caller's filter is narrowed to one row: selection "title=?" on
                // .../notes/5 becomes "(title=?) and _id=5", with selectionArgs still bound to the
                // placeholders in the caller's part.
                String noteId = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    delCount = db.delete(NOTESDATA_DB_TABLE,
                            "_id" + "=" + noteId, null);
                } else {
                    selection = "(" + selection + ") and " + "_id"
                            + "=" + noteId;
                    delCount = db.delete(NOTESDATA_DB_TABLE, selection,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI "
                        + uri);
        }
        // Observers are notified even when delCount is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return delCount;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case NOTES_DIR:
                return "vnd.android.cursor.dir/mt-notes";
            case NOTE:
                return "vnd.android.cursor.item/mt-note";
            // Unknown URIs yield null here instead of throwing, unlike the other operations.
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriTypeMatched = uriMatcher.match(uri);
        long id = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the table URI is handled; for an item or unknown URI, id stays 0 and the
        // SQLException below is thrown.
        switch (uriTypeMatched) {
            case NOTES_DIR:
                id = db.insert(NOTESDATA_DB_TABLE, null, values);
                break;
        }
        // db.insert returns -1 on failure, which also fails this test. A new row 12 in .../notes
        // is returned as .../notes/12, while observers are notified on the table URI.
        if (id > 0) {
            Uri resultUri = ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(uri, null);
            return resultUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        // dbHelper is set here and used by every other operation.
        dbHelper = new NoteColumns(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case NOTES_DIR:
                queryBuilder.setTables(NOTESDATA_DB_TABLE);
                break;
            case NOTE:
                queryBuilder.setTables(NOTESDATA_DB_TABLE);
                // appendWhere puts _id=<n> into the WHERE clause, and the builder ANDs any caller
                // selection with it.
                queryBuilder.appendWhere("_id" + "="
                        + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        Cursor cursor = queryBuilder.query(dbHelper.getReadableDatabase(),
                projection, selection, selectionArgs, null, null, sortOrder);
        // Lets the cursor observe changes notified on this URI, such as those sent by the write
        // methods.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int uriTypeMatched = uriMatcher.match(uri);
        int updateCount = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriTypeMatched) {
            case NOTES_DIR:
                // A null selection updates every row.
                updateCount = db.update(NOTESDATA_DB_TABLE, values, selection,
                        selectionArgs);
                break;
            case NOTE:
                String id = uri.getLastPathSegment();
                // Here the row clause comes first: _id=5 with selection "done=?" gives "_id=5 AND
                // (done=?)", and with no selection just "_id=5".
                StringBuilder modSelectionClause = new StringBuilder(
                        "_id" + "=" + id);
                if (!TextUtils.isEmpty(selection)) {
                    modSelectionClause.append(" AND (" + selection + ")");
                }
                updateCount = db.update(NOTESDATA_DB_TABLE, values,
                        modSelectionClause.toString(), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return updateCount;
    }

}
