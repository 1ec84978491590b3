/*
 * Mirrors the note text field into the activity's noteTitle on every edit, leaving the other two
 * callbacks empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.solvoza.oneswipenotes.activities.AddToDoActivity;

public final class NoteTextWatcher implements TextWatcher {

    public final AddToDoActivity activity;

    public NoteTextWatcher(AddToDoActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The sequence holds the whole current text, not just the change, so an emptied field sets
        // the title to an empty string.
        String noteText = charSequence.toString();
        activity.noteTitle = noteText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
