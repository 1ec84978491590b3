/*
 * Handles button clicks on note rows from both list adapters, with kind fixed by the constructor
 * used. For floating rows it copies a note to the clipboard, deletes it from the store and the
 * shown list, or opens AddToDoActivity to edit it; copy and edit also stop BackgroundService. For
 * cursor-list rows it deletes from the store or opens the editor, from the edit button or a tap on
 * the row's top area. Clicks from any other view do nothing.
 */
package app.notes.list;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.activities.AddToDoActivity;
import com.solvoza.oneswipenotes.services.BackgroundService;

import model.Note;

public final class NoteActionListener implements View.OnClickListener {
    /**
     * Each constructor pairs kind with its own adapter type, so the casts in onClick always match.
     */
    public final android.widget.BaseAdapter adapter;
    public final Note note;
    // 0: row of a FloatingNoteAdapter, 1: row of a NotesAdapter
    public final int kind;

    public NoteActionListener(FloatingNoteAdapter adapter, Note note) {
        this.kind = 0;
        this.adapter = adapter;
        this.note = note;
    }

    public NoteActionListener(NotesAdapter adapter, Note note) {
        this.kind = 1;
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        int viewId;
        switch (this.kind) {
            case 0:
                viewId = v.getId();
                if (viewId == R.id.imgCopy) {
                    FloatingNoteAdapter floating = (FloatingNoteAdapter) this.adapter;
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) floating.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.note.title);
                    // The description is added on a second line only when it is non-empty; a note
                    // titled "Milk" with description "2 litres" is copied as "Milk\n2 litres".
                    if (this.note.description != null && this.note.description.length() > 0) {
                        sb.append("\n");
                        sb.append(this.note.description);
                    }
                    ClipData clip = ClipData.newPlainText(
                            floating.context.getString(R.string.app_name), sb.toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(floating.context, "Note copied !!", Toast.LENGTH_SHORT).show();
                    floating.context.stopService(new Intent(floating.context, BackgroundService.class));
                } else if (viewId == R.id.imgDelete) {
                    Note.delete(this.note.id);
                    FloatingNoteAdapter floating = (FloatingNoteAdapter) this.adapter;
                    // Removes the first list element equal to this note, then refreshes, so the
                    // row disappears without querying the store again.
                    floating.notes.remove(this.note);
                    floating.notifyDataSetChanged();
                } else if (viewId == R.id.imgEdit) {
                    FloatingNoteAdapter floating = (FloatingNoteAdapter) this.adapter;
                    Intent intent = new Intent(floating.context, AddToDoActivity.class);
                    // An activity started from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, and the application context starts it below.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle args = new Bundle();
                    args.putInt("noteid", this.note.id);
                    intent.putExtras(args);
                    AppSwipeNote.appContext.startActivity(intent);
                    AppSwipeNote.appContext.stopService(new Intent(AppSwipeNote.appContext, BackgroundService.class));
                } else {
                    return;
                }
                return;
            case 1:
                viewId = v.getId();
                if (viewId == R.id.imgDeleteNote) {
                    // Deletes only from the store; this branch does not refresh or change the
                    // adapter.
                    Note.delete(this.note.id);
                } else if (viewId == R.id.imgEditNote || viewId == R.id.viewTop) {
                    NotesAdapter notesAdapter = (NotesAdapter) this.adapter;
                    Intent intent = new Intent(notesAdapter.activity, AddToDoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle args = new Bundle();
                    args.putInt("noteid", this.note.id);
                    intent.putExtras(args);
                    notesAdapter.activity.startActivity(intent);
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
