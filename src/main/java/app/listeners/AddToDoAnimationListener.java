/*
 * Keeps the reminder date row and the repeat card in step with an animation of the to-do screen.
 * Kind 0 shows both views when the animation starts, and any other kind hides them when it ends.
 * In either case they stay visible while the animation plays.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.solvoza.oneswipenotes.activities.AddToDoActivity;

public final class AddToDoAnimationListener implements Animator.AnimatorListener {

    public final int              kind;
    public final AddToDoActivity activity;

    public AddToDoAnimationListener(AddToDoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                break;
            default:
                final AddToDoActivity activity = this.activity;
                // INVISIBLE rather than GONE keeps the space of both views in the layout.
                activity.reminderDateLayout.setVisibility(View.INVISIBLE);
                activity.repeatCard.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                final AddToDoActivity activity = this.activity;
                activity.reminderDateLayout.setVisibility(View.VISIBLE);
                activity.repeatCard.setVisibility(View.VISIBLE);
                break;
        }
    }
}
