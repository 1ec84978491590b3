/*
 * Binds cursor rows of notes to list views, taking only the _id and date columns from the cursor
 * and loading the rest through Note.findById. newView inflates a row that is not attached to its
 * parent; bindView builds a NoteRowHolder on a view's first bind and reuses it after that. Each
 * bind sets the title, a date, a description or nothing as the second line, a color dot, and
 * NoteActionListener handlers for edit, delete and the top area.
 */
package app.notes.list;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.OvalShape;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;

import adapters.CursorListAdapter;

import drawable.TextShapeBuilder;
import drawable.TextShapeDrawable;

import model.Note;

import java.util.Date;

public final class NotesAdapter extends CursorListAdapter {
    public final android.app.Activity activity;
    public final android.view.LayoutInflater inflater;

    public NotesAdapter(android.app.Activity activity) {
        super(activity.getApplicationContext());
        this.activity = activity;
        this.inflater = android.view.LayoutInflater.from(AppSwipeNote.appContext);
    }

    @Override
    public void bindView(View view, Cursor cursor) {
        NoteRowHolder holder = (NoteRowHolder) view.getTag();
        if (holder == null) {
            holder = new NoteRowHolder();
            holder.topLayout = view.findViewById(R.id.viewTop);
            holder.time = view.findViewById(R.id.todoListItemTimeTextView);
            holder.title = view.findViewById(R.id.toDoListItemTextview);
            holder.color = view.findViewById(R.id.toDoListItemColorImageView);
            holder.delete = view.findViewById(R.id.imgDeleteNote);
            holder.edit = view.findViewById(R.id.imgEditNote);
            // Column indexes are found once per row view and then reused, so every cursor bound
            // here must keep the same column layout.
            holder.dateColumn = cursor.getColumnIndexOrThrow("dateinmili");
            // These lookup results are discarded, but each call still throws
            // IllegalArgumentException if recordid, bigicon or notetitle is missing.
            cursor.getColumnIndexOrThrow("recordid");
            cursor.getColumnIndexOrThrow("bigicon");
            holder.idColumn = cursor.getColumnIndexOrThrow("_id");
            cursor.getColumnIndexOrThrow("notetitle");
            view.setTag(holder);
        }
        Note note = Note.findById(cursor.getInt(holder.idColumn));
        holder.title.setTag(Integer.valueOf(note.id));
        holder.title.setText(note.title);
        // Reminder notes show the cursor's dateinmili milliseconds as day, short month name, year
        // and 12-hour time with AM/PM; other notes show the description instead, or hide the line.
        if (note.reminder == 1) {
            holder.time.setText(DateFormat.format("dd-MMM-yyyy hh:mm aa",
                    new Date(cursor.getLong(holder.dateColumn))).toString());
            holder.time.setVisibility(View.VISIBLE);
        } else if (note.description == null || note.description.length() <= 0) {
            holder.time.setText("");
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setText(note.description);
            holder.time.setVisibility(View.VISIBLE);
        }
        TextShapeBuilder b = new TextShapeBuilder(1);
        b.textColor = Color.WHITE;
        b.font = Typeface.DEFAULT;
        b.upperCase = true;
        b.shape = new OvalShape();
        b.color = note.color;
        b.text = "";
        TextShapeDrawable drawable = new TextShapeDrawable(b, null);
        holder.color.setImageDrawable(drawable);
        // New listeners on each bind keep a recycled row tied to its current note.
        holder.edit.setOnClickListener(new app.notes.list.NoteActionListener(this, note));
        holder.delete.setOnClickListener(new app.notes.list.NoteActionListener(this, note));
        holder.topLayout.setOnClickListener(new app.notes.list.NoteActionListener(this, note));
    }

    @Override
    public View newView(ViewGroup parent) {
        // With attachToRoot false the list adds the view itself; parent only supplies the layout
        // parameters.
        return inflater.inflate(R.layout.list_circle_try, parent, false);
    }
}
