package drawables;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

/**
 * Maps the elapsed share of an AnimationDrawable's total duration to the share of its frame range,
 * so that each frame stays for its own duration. Reversed, the frames are timed from the last.
 */
public final class FrameInterpolator implements TimeInterpolator {
    public final int[] frameTimes;
    public final int duration;

    public FrameInterpolator(AnimationDrawable animation, boolean reversed) {
        int count = animation.getNumberOfFrames();
        this.frameTimes = new int[count];
        int total = 0;
        for (int i = 0; i < count; i++) {
            frameTimes[i] = animation.getDuration(reversed ? (count - 1 - i) : i);
            total += frameTimes[i];
        }
        this.duration = total;
    }

    @Override
    public final float getInterpolation(float input) {
        int count = frameTimes.length;
        if (count < 2) {
            return input;
        }
        int elapsed = (int) (input * duration);
        int frame = 0;
        while (frame < count - 1 && elapsed >= frameTimes[frame]) {
            elapsed -= frameTimes[frame];
            frame++;
        }
        // Half a frame further, so the animator's whole-number rounding of the index step lands on
        // this frame in either direction.
        return (frame + 0.5f) / (count - 1);
    }
}
