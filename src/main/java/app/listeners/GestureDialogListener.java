/*
 * Handles dialog clicks on the gesture settings screen, with the kind given at construction
 * choosing the action. The actions are asking for the overlay permission, turning the gesture
 * switch off, storing an alignment choice, or dismissing the dialog and starting the gesture
 * service. Every kind above 2 takes that last branch.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.activities.GestureSettingActivity;

public final class GestureDialogListener implements DialogInterface.OnClickListener {
    public final int                  kind;
    public final GestureSettingActivity activity;

    public GestureDialogListener(GestureSettingActivity gestureSettingActivity, int kind) {
        this.kind = kind;
        this.activity = gestureSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // 0 - Start system overlay settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The overlay permission screen exists only from API 23, so older versions do
                    // nothing here. The result returns to the activity with request code 1234.
                    activity.startActivityForResult(
                            new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())),
                            1234);
                }
                break;
            case 1:
                // 1 - Turn off gesture switch
                activity.enableGestureSwitch.setChecked(false);
                break;
            case 2:
                // 2 - Set alignment
                AppSwipeNote.preferences.edit().putInt("Galignement", which).commit();
                break;
            default:
                // Otherwise - dismiss and start gesture service
                dialog.dismiss();
                GestureSettingActivity.startGestureService();
                break;
        }
    }
}
