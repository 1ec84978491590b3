/*
 * Handles taps on the to-do screen's date and time controls, and each tap hides the keyboard
 * first. Kind 0 does only that, kind 1 opens a date picker and any other kind opens a time picker.
 * Both pickers are seeded from the reminder date or from now and report back to the activity as
 * callback.
 */
package app.listeners;

import android.text.format.DateFormat;
import android.view.View;

import com.solvoza.oneswipenotes.activities.AddToDoActivity;

import java.util.Calendar;
import java.util.Date;

import datepicker.DatePickerFragment;
import timepicker.TimePickerFragment;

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
            // Java matches case labels regardless of their order, so placing default first still
            // sends kinds 0 and 1 to their own cases.
            default: {
                // 2 - Time picker
                activity.hideKeyboard(activity.noteTextEdit);
                // A missing note or a stored time of 0 or less means there is no reminder yet, so
                // the current time is used.
                Date date = ((activity.note == null) || (activity.note.dateInMillis <= 0)) ? new Date() : activity.reminderDate;
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                final TimePickerFragment fragment = new TimePickerFragment();
                fragment.callback = activity;
                // HOUR_OF_DAY gives 0 to 23, so a reminder at 18:05 opens the picker at hour 18,
                // minute 5.
                fragment.hour = c.get(Calendar.HOUR_OF_DAY);
                fragment.minute = c.get(Calendar.MINUTE);
                fragment.is24HourMode = DateFormat.is24HourFormat(activity);
                fragment.dismissOnPause = false;
                fragment.title = "";
                fragment.darkTheme = false;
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
                Date date = ((activity.note == null) || (activity.note.dateInMillis <= 0)) ? new Date() : activity.reminderDate;
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                final DatePickerFragment fragment = new DatePickerFragment();
                fragment.callback = activity;
                // Only the date is copied, and the time of day is left as it is.
                fragment.calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
                // Calendar months start at 0 on both sides, so the month is copied without
                // conversion.
                fragment.calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
                fragment.calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
                fragment.darkTheme = false;
                fragment.accentColor = -1;
                fragment.vibrate = true;
                fragment.dismissOnPause = false;
                fragment.show(activity.getFragmentManager(), "DateFragment");
                break;
            }
        }
    }
}
