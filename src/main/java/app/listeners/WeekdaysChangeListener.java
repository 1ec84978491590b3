/*
 * For kind 28 the picker's callback saves the whole current selection to the note at once; other
 * kinds do nothing.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.dpro.widgets.WeekdaysPicker;
import com.solvoza.oneswipenotes.activities.AddToDoActivity;

import model.Note;

import java.util.List;

/**
 * kind 28 stores the days picked in the editor's weekday picker as "~"-joined day numbers.
 */
public final class WeekdaysChangeListener implements WeekdaysPicker.OnWeekdaysChangeListener {
    public final int kind;
    public final Object target;

    public WeekdaysChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChange(View view, int clickedDayOfWeek, List<Integer> selectedDays) {
        switch (kind) {
            case 28:
                AddToDoActivity activity = (AddToDoActivity) target;
                // Cleared first so the update writes only the days key, not values put before.
                activity.repeatValues.clear();
                // Selected days 2 and 4 give "2~4"; no selection gives an empty string.
                activity.repeatValues.put("days", TextUtils.join("~", selectedDays));
                Note.update(activity.repeatValues, activity.noteId);
                break;
        }
    }
}
