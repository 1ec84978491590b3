/*
 * Stand-in for the date picker dialog library: a DialogFragment that shows the platform's
 * DatePickerDialog at calendar's day and hands the chosen day to callback.
 */
package datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import app.listeners.NoteEditCallbacks;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
    public NoteEditCallbacks callback;
    public final Calendar calendar = Calendar.getInstance();
    public boolean darkTheme;
    public int accentColor;
    public boolean vibrate;
    public boolean dismissOnPause;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), (view, year, month, day) -> callback.setReminderDay(year, month, day),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
