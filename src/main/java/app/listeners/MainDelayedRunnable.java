/*
 * Shows a hidden view on the main screen when run and slides it in from the right: the rating bar
 * container for kind 0, the top message for any other kind.
 */
package app.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.activities.MainActivity;

public final class MainDelayedRunnable implements Runnable {
    public final int         kind;
    public final MainActivity activity;

    public MainDelayedRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // 0 - Show the rating bar and slide it in
                activity.ratingBarContainer.setVisibility(View.VISIBLE);
                activity.ratingBarContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.enter_from_right));
                break;
            default:
                // 1 - Top message
                activity.messageView.setVisibility(View.VISIBLE);
                activity.messageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.enter_from_right));
                break;
        }
    }
}
