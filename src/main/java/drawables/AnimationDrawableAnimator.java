/*
 * Plays an AnimationDrawable by animating its currentIndex property with an ObjectAnimator,
 * running from the first frame to the last, or from last to first when isReversed is set. A
 * FrameInterpolator built from the same drawable and direction supplies both the duration and the
 * pacing. start, stop and reverse all go straight to that animator, and canReverse reports a
 * separate flag.
 */
package drawables;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import anim.AnimatorUtils;
import ui.AnimationStateBase;

public final class AnimationDrawableAnimator extends AnimationStateBase {
    public final boolean reversed;
    public final ObjectAnimator animator;

    @Override
    public final boolean canReverse() {
        // This is the constructor's third argument, independent of isReversed, which only sets the
        // direction of the frame range.
        return this.reversed;
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        // Cancel leaves the drawable on whatever frame it had reached instead of jumping to the
        // end frame.
        this.animator.cancel();
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    public AnimationDrawableAnimator(AnimationDrawable animation, boolean isReversed, boolean reversed) {
        super(0);

        FrameInterpolator interpolator;
        int highFrame;
        int firstFrame;
        int numberOfFrames = animation.getNumberOfFrames();

        // For 5 frames, isReversed gives the index range 4 to 0, and otherwise 0 to 4.
        if ( isReversed ) {
            firstFrame = (numberOfFrames - 1);
        } else {
            firstFrame = 0;
        }

        if ( isReversed ) {
            highFrame = 0;
        } else {
            highFrame = (numberOfFrames - 1);
        }

        ObjectAnimator animator;
        interpolator = new FrameInterpolator(animation, isReversed);

        // Step through the frames by animating the drawable's current index
        animator = ObjectAnimator.ofInt(animation, "currentIndex", new int[]{ firstFrame, highFrame });
        AnimatorUtils.setAutoCancel(animator, true);

        // The interpolator is built from the same drawable and direction, so the animator's length
        // is whatever FrameInterpolator computes for these frames.
        animator.setDuration(interpolator.duration);
        animator.setInterpolator(interpolator);

        this.reversed = reversed;
        this.animator = animator;
    }
}
