/*
 * Exercises the notes content provider through the app's ContentResolver, on the collection URI
 * and on per-note URIs returned by insert. Two helpers insert a row with only a title and count
 * the rows a query returns. The tests check that a per-note URI limits update and delete to its
 * own row even when the caller's selection would match others. They also check that getType gives
 * each URI kind its MIME string, and that unknown URIs and bad inserts fail. The counts assume the
 * table is empty when each test begins.
 */
package com.solvoza.oneswipenotes.contentproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.solvoza.oneswipenotes.AppSwipeNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesContentProviderTest {
    /**
     * This is the collection URI; per-note URIs are this URI with a row id appended, in the form
     * insert returns.
     */
    final Uri notes = NotesContentProvider.contentUri;

    ContentResolver resolver() {
        return AppSwipeNote.appContext.getContentResolver();
    }

    /**
     * Only the title column is set, so notetext stays null, which a later selection of notetext IS
     * NULL relies on.
     */
    Uri insert(String title) {
        ContentValues values = new ContentValues();
        values.put("notetitle", title);
        return resolver().insert(notes, values);
    }

    /**
     * A null selection with no args covers every row the URI reaches. Try-with-resources closes
     * the cursor after the count has been read.
     */
    int count(Uri uri, String selection, String... args) {
        try (Cursor c = resolver().query(uri, null, selection, args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void insertQueryUpdateAndDeleteOnBothUris() {
        Uri milk = insert("milk");
        Uri bread = insert("bread");
        Uri eggs = insert("eggs");
        assertEquals(3, count(notes, null));
        // A per-note URI yields exactly one row, so moveToFirst lands on bread.
        try (Cursor c = resolver().query(bread, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals("bread", c.getString(c.getColumnIndexOrThrow("notetitle")));
        }

        ContentValues values = new ContentValues();
        values.put("notetext", "fresh");
        // On a note URI the caller's selection must also agree with the id. Milk's URI with a
        // bread title matches nothing and returns 0, while bread's URI with its own title returns
        // 1.
        assertEquals(1, resolver().update(milk, values, null, null));
        assertEquals(0, resolver().update(milk, values, "notetitle = ?", new String[]{"bread"}));
        assertEquals(1, resolver().update(bread, values, "notetitle = ?", new String[]{"bread"}));
        // The collection URI with no selection updates all three rows.
        assertEquals(3, resolver().update(notes, values, null, null));
        assertEquals(3, count(notes, "notetext = ?", "fresh"));

        // Delete follows the same rule. A null selection on a note URI removes just that note, and
        // the collection URI deletes by selection alone.
        assertEquals(0, resolver().delete(milk, "notetitle = ?", new String[]{"bread"}));
        assertEquals(1, resolver().delete(milk, "notetitle = ?", new String[]{"milk"}));
        assertEquals(1, resolver().delete(eggs, null, null));
        assertEquals(1, resolver().delete(notes, "notetitle = ?", new String[]{"bread"}));
        assertEquals(0, count(notes, null));
    }

    @Test
    public void aNoteUriKeepsToItsNoteUnderAnOrSelection() {
        Uri milk = insert("milk");
        insert("bread");
        String[] both = {"milk", "bread"};
        ContentValues values = new ContentValues();
        values.put("notetext", "fresh");
        // On the collection URI this OR selection would match both notes. Through milk's URI,
        // update and delete each touch one row, and bread survives with notetext still null, so
        // the update never reached it.
        assertEquals(1, resolver().update(milk, values, "notetitle = ? OR notetitle = ?", both));
        assertEquals(1, resolver().delete(milk, "notetitle = ? OR notetitle = ?", both));
        assertEquals(1, count(notes, "notetitle = ? AND notetext IS NULL", "bread"));
    }

    @Test
    public void typesUnknownUrisAndFailedInsert() {
        // Id 7 need not exist, because getType and the rejected insert look only at the URI's
        // form.
        Uri note = ContentUris.withAppendedId(notes, 7);
        Uri unknown = Uri.parse("content://" + NotesContentProvider.contentAuthority + "/other");
        // Directory and item URIs get different MIME strings. An unmatched path returns null here,
        // whereas query, update and delete throw below.
        assertEquals("vnd.android.cursor.dir/mt-notes", resolver().getType(notes));
        assertEquals("vnd.android.cursor.item/mt-note", resolver().getType(note));
        assertNull(resolver().getType(unknown));

        assertThrows(IllegalArgumentException.class, () -> resolver().query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver().update(unknown, new ContentValues(), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver().delete(unknown, null, null));
        // A note's URI takes no insert, and neither does a column the table lacks
        assertThrows(SQLException.class, () -> resolver().insert(note, new ContentValues()));
        // A column the table lacks makes the insert fail in the database, and the failure surfaces
        // as SQLException.
        ContentValues bad = new ContentValues();
        bad.put("nosuchcolumn", 1);
        assertThrows(SQLException.class, () -> resolver().insert(notes, bad));
    }
}
