/*
 * Records each tick or untick in the weekday dialog and rewrites the summary text from the
 * activity's full selection.
 */
package app.listeners;

import android.content.DialogInterface;

import com.solvoza.oneswipenotes.activities.AddToDoActivity;

public final class DayChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final AddToDoActivity activity;

    public DayChoiceListener(AddToDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean b) {
        activity.selectedDays[i] = b;
        // Days string representation
        String days = "";
        for (int numCount = 0; numCount < activity.weekdayNames.length; numCount++) {
            if (activity.selectedDays[numCount]) {
                days += (activity.weekdayNames[numCount]) + "~";
            }
        }
        if (days.endsWith("~")) {
            // The trailing tilde is cut, so ticking two days named A and B gives "A~B", shown as
            // "A, B". With no day ticked the string stays empty and the warning is shown.
            days = days.substring(0, (days.length() - 1));
        }
        activity.daysDescText.setText(days.length() > 2 ? days.replace("~", ", ") : "You must select at least single day!!");
    }
}
