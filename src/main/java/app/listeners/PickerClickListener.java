package app.listeners;

import android.text.format.DateFormat;
import android.view.View;

import com.solvoza.oneswipenotes.activities.AddToDoActivity;

import java.util.Calendar;
import java.util.Date;

import datepicker.DatePickerFragment;
import timepicker.TimePickerFragment;

/**
 * kind selects the action: 0 only hides the keyboard, 1 opens the date picker, and any other value
 * opens the time picker.
 */
public final class PickerClickListener implements View.OnClickListener {

    public final int              kind;
    public final AddToDoActivity activity;

    public PickerClickListener(AddToDoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View ignored) {
        switch (kind) {
            default: {
                // 2 - Time picker
                activity.hideKeyboard(activity.noteTextEdit);
                // This local shadows the field; both refer to the same activity.
                final AddToDoActivity activity = this.activity;
                // Without a saved note or with a reminder time of zero or less, the picker starts
                // at the current moment instead of reminderDate.
                Date date = ((activity.note == null) || (activity.note.dateInMillis <= 0)) ? new Date() : activity.reminderDate;
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                final TimePickerFragment fragment = new TimePickerFragment();
                fragment.callback = activity;
                fragment.hour = c.get(Calendar.HOUR_OF_DAY);
                fragment.minute = c.get(Calendar.MINUTE);
                fragment.is24HourMode = DateFormat.is24HourFormat(activity);
                fragment.dismissOnPause = false;
                fragment.title = "";
                fragment.darkTheme = false;
                // The accent colour is set to -1, dismissOnPause is off and vibration is on for
                // this picker.
                fragment.accentColor = -1;
                fragment.vibrate = true;
                fragment.show(activity.getFragmentManager(), "TimeFragment");
                break;
            }
            case 0:
                activity.hideKeyboard(activity.noteTextEdit);
                break;
            case 1: {
                // 1 - Date picker
                activity.hideKeyboard(activity.noteTextEdit);
                final AddToDoActivity bb = this.activity;
                Date date2 = ((bb.note == null) || (bb.note.dateInMillis <= 0)) ? new Date() : bb.reminderDate;
                Calendar c2 = Calendar.getInstance();
                c2.setTime(date2);
                final DatePickerFragment fragment2 = new DatePickerFragment();
                fragment2.callback = bb;
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so only the date is
                // copied and the time of day is left as it is.
                fragment2.calendar.set(1, c2.get(1));
                fragment2.calendar.set(2, c2.get(2));
                fragment2.calendar.set(5, c2.get(5));
                fragment2.darkTheme = false;
                fragment2.accentColor = -1;
                fragment2.vibrate = true;
                fragment2.dismissOnPause = false;
                fragment2.show(bb.getFragmentManager(), "DateFragment");
                break;
            }
        }
    }
}
