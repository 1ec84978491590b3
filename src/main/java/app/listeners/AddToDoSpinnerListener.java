/*
 * Saves a spinner's repeat choice for the note on each pick, then applies it on the activity.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.solvoza.oneswipenotes.activities.AddToDoActivity;

import model.Note;

public final class AddToDoSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AddToDoActivity activity;

    public AddToDoSpinnerListener(AddToDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        activity.repeatValues.clear();
        // The spinner position itself is stored under "repeaton", the same key the repeat radio
        // buttons write, so whichever changes last decides the saved value.
        activity.repeatValues.put("repeaton", position);
        Note.update(activity.repeatValues, activity.noteId);
        activity.setRepeatMode(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }
}
