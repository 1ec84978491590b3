/*
 * Handles a button click in one of three dialogs, chosen by the type code given at construction:
 * saving the repeat days of a to-do, opening the app's notification settings, or passing a gesture
 * choice on. The target must match the type: an AddToDoActivity for 0, a MainActivity for 1 and a
 * GestureRequest for any other value. onClick casts it without checking.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.solvoza.oneswipenotes.activities.AddToDoActivity;
import com.solvoza.oneswipenotes.activities.GestureSettingActivity;
import com.solvoza.oneswipenotes.activities.MainActivity;

import model.Note;
import gesture.GestureRequest;

public final class ActionDialogListener implements DialogInterface.OnClickListener {

    public final int    type;
    public final Object target;

    public ActionDialogListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                // 0 - Save the selected days
                AddToDoActivity activity = (AddToDoActivity) target;
                // Cleared first so that only the days key reaches Note.update and no value left
                // from an earlier update is written again.
                activity.repeatValues.clear();
                // Stored as "~"-joined day numbers (Sunday 1 to Saturday 7), the form onCreate reads.
                String days = "";
                for (int i = 0; i < activity.selectedDays.length; i++) {
                    // Index i is stored as i + 1 with a trailing tilde, so checking the first and
                    // third boxes gives "1~3~".
                    if (activity.selectedDays[i]) days += (i + 1) + "~";
                }
                activity.repeatValues.put("days", days);
                Note.update(activity.repeatValues, activity.noteId);
                break;
            case 1:
                // 1 - Open the app's notification settings
                Context context = (MainActivity) target;
                context.startActivity(
                        new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName())
                );
                break;
            default:
                // Otherwise - apply the chosen gesture setting
                GestureRequest request = (GestureRequest) target;
                ((GestureSettingActivity) request.callback).k(request.position);
                break;
        }
    }
}
