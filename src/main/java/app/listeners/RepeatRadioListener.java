/*
 * Saves a note's repeat interval when a radio button is checked, mapping daily, weekly, monthly
 * and yearly to the codes 1, 2, 3 and 4 under "repeaton".
 */
package app.listeners;

import android.widget.RadioGroup;

import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.activities.AddToDoActivity;

import model.Note;

public final class RepeatRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final AddToDoActivity activity;

    public RepeatRadioListener(AddToDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.radioDaily:
                // Each branch clears the shared map first so that only the repeat code is sent to
                // Note.update.
                activity.repeatValues.clear();
                activity.repeatValues.put("repeaton", 1);
                break;
            case R.id.radioMonthly:
                activity.repeatValues.clear();
                activity.repeatValues.put("repeaton", 3);
                break;
            case R.id.radioWeekly:
                activity.repeatValues.clear();
                activity.repeatValues.put("repeaton", 2);
                break;
            case R.id.radioYearly:
                activity.repeatValues.clear();
                activity.repeatValues.put("repeaton", 4);
                break;
            default:
                // Any other id, such as the -1 passed when the group's check is cleared, returns
                // without saving.
                return;
        }
        Note.update(activity.repeatValues, activity.noteId);
    }
}
