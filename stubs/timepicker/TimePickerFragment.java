/*
 * Stand-in for the time picker dialog library: a DialogFragment that shows the platform's
 * TimePickerDialog at hour and minute and hands the chosen time to callback.
 */
package timepicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

import app.listeners.ReminderCallbacks;

public class TimePickerFragment extends DialogFragment {
    public ReminderCallbacks callback;
    public int hour;
    public int minute;
    public boolean is24HourMode;
    public boolean dismissOnPause;
    public String title;
    public boolean darkTheme;
    public int accentColor;
    public boolean vibrate;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), (view, h, m) -> callback.setReminderTime(h, m), hour, minute, is24HourMode);
    }
}
