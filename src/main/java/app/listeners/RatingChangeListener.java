/*
 * Marks the rating prompt as done on any change of the rating bar, then starts the animation given
 * at construction on its container.
 */
package app.listeners;

import android.view.animation.Animation;
import android.widget.RatingBar;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.activities.MainActivity;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity activity;
    public final Animation     animation;

    public RatingChangeListener(MainActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Written with commit, so the flag is stored before the animation starts.
        AppSwipeNote.preferences.edit().putBoolean("ratingDone", true).commit();
        activity.ratingBarContainer.startAnimation(animation);
    }
}
