/*
 * Shows a list of Note objects as rows with a title, an optional description, a dot in the note's
 * color and delete, edit and copy buttons. getView inflates a row on first use, keeps its child
 * views in a FloatingRowHolder tag and rebinds recycled rows from it. NoteActionListener handles
 * the clicks and uses this adapter's context and notes list.
 */
package app.notes.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solvoza.oneswipenotes.R;

import drawable.TextShapeBuilder;
import drawable.TextShapeDrawable;

import model.Note;

import java.util.ArrayList;
import java.util.List;

public final class FloatingNoteAdapter extends ArrayAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * This is the same list object handed to super, so removing a note from it also removes it
     * from what the adapter shows.
     */
    public final List notes;

    public FloatingNoteAdapter(Context context,
                               ArrayList arrayList) {
        super(context, R.layout.list_circle_try, arrayList);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.notes = arrayList;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.rowitem_floating, null);

            FloatingRowHolder holder = new FloatingRowHolder();
            holder.title = view.findViewById(R.id.txtTitle);
            holder.schedule = view.findViewById(R.id.txtSchedule);
            holder.dot = view.findViewById(R.id.imgDot);
            holder.delete = view.findViewById(R.id.imgDelete);
            holder.edit = view.findViewById(R.id.imgEdit);
            holder.copy = view.findViewById(R.id.imgCopy);
            view.setTag(holder);
        }
        FloatingRowHolder holder = (FloatingRowHolder) view.getTag();
        Note note = (Note) this.notes.get(index);
        holder.title.setText(note.title);
        // A null or empty description hides the second line with GONE, so it takes no space.
        if (note.description == null || note.description.length() <= 0) {
            holder.schedule.setText("");
            holder.schedule.setVisibility(View.GONE);
        } else {
            holder.schedule.setVisibility(View.VISIBLE);
            holder.schedule.setText(note.description);
        }
        // Builds an oval drawable in the note's color with empty text as the row's dot; a fresh
        // one on each bind keeps recycled rows in the current note's color.
        TextShapeBuilder b = new TextShapeBuilder(1);
        b.textColor = Color.WHITE;
        b.font = Typeface.DEFAULT;
        b.upperCase = true;
        b.shape = new OvalShape();
        b.color = note.color;
        b.text = "";
        TextShapeDrawable drawable = new TextShapeDrawable(b, null);
        holder.dot.setImageDrawable(drawable);
        // Listeners are recreated on every bind so that a recycled row acts on the note now at
        // index, not the one it showed before.
        holder.delete.setOnClickListener(new app.notes.list.NoteActionListener(this, note));
        holder.edit.setOnClickListener(new app.notes.list.NoteActionListener(this, note));
        holder.copy.setOnClickListener(new app.notes.list.NoteActionListener(this, note));
        return view;
    }
}
