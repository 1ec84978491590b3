/*
 * Reacts to the reminder toggle on the to-do screen by updating the activity's reminder state,
 * fields and layout animation, then hiding the keyboard.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.solvoza.oneswipenotes.activities.AddToDoActivity;

public final class AddToDoCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AddToDoActivity activity;

    public AddToDoCheckListener(AddToDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) {
            // Turning the reminder off drops the date and resets the repeat controls before
            // updateReminderFields redraws from that state.
            activity.reminderDate = null;
            activity.repeatSwitch.setChecked(false);
            activity.checkRepeatRadio(0);
        }
        activity.reminderEnabled = checked;
        activity.updateReminderFields();
        activity.animateReminderLayout(checked);
        activity.hideKeyboard(activity.noteTextEdit);
    }
}
