/*
 * Runs follow-up work when an animation on the main screen finishes, chosen by the kind given at
 * construction. Kind 0 hides the rating bar container and, for a high rating, records it and opens
 * the app's store page. Any other kind hides the top message.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.activities.MainActivity;

public final class MainAnimationListener implements Animation.AnimationListener {
    public final int         kind;
    public final MainActivity activity;

    public MainAnimationListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                // 0 - Rating finished, set flag and decide if need to go to Google Play
                activity.ratingBarContainer.setVisibility(View.GONE);
                // A rating of 3 only hides the bar, while 4 or 5 also sets the flag and opens the
                // store.
                if (activity.ratingBar.getRating() > 3) {
                    AppSwipeNote.preferences.edit().putBoolean("rated", true).commit();
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        // The flag is committed first, so if no app can open the market link the
                        // exception is ignored and "rated" stays true.
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                break;
            default:
                // 1 - Top message hidden
                activity.messageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
