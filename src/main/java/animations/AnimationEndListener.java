/*
 * Animation listener that acts only when an animation ends, and only for kind 2; every other kind,
 * and the start and repeat callbacks, do nothing.
 */
package animations;

import android.view.View;
import android.view.animation.Animation;

import com.solvoza.oneswipenotes.services.BackgroundService;

/**
 * kind 2 hides the floating panel of a BackgroundService when its exit animation ends.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    public AnimationEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The target is cast to BackgroundService only in case 2, so for that kind it must be one
        // or the cast throws.
        switch (kind) {
            case 2:
                ((BackgroundService) target).topCard.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
