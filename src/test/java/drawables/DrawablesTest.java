/*
 * Tests the drawables helpers. AnimationDrawableAnimator maps a play time to the frame an
 * AnimationDrawable shows, either forward or reversed. AnimatableController starts and stops
 * either the drawable it is given or a StateDrawable host. DrawableCallbackAdapter relays
 * Drawable.Callback calls to its host or to an optional target. Copies of a DrawableConstantState
 * share its state and build StateDrawables that point back to it. A Recorder callback logs each
 * call as text, so the relayed calls and their arguments can be compared.
 */
package drawables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawablesTest {

    /**
     * Each entry names the callback and the drawable's simple class name, so an assertion shows
     * which drawable the relay passed on.
     */
    static class Recorder implements Drawable.Callback {
        final List<String> calls = new ArrayList<>();

        public void invalidateDrawable(Drawable who) {
            calls.add("invalidate " + who.getClass().getSimpleName());
        }

        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            calls.add("schedule " + who.getClass().getSimpleName() + " " + when);
        }

        public void unscheduleDrawable(Drawable who, Runnable what) {
            calls.add("unschedule " + who.getClass().getSimpleName());
        }
    }

    /**
     * Seeks the animator, then finds the current frame's index by identity. It returns -1 if the
     * drawable shown is none of the frames.
     */
    static int frameAt(AnimationDrawableAnimator animator, AnimationDrawable frames, long time) {
        animator.animator.setCurrentPlayTime(time);
        for (int i = 0; i < frames.getNumberOfFrames(); i++) {
            if (frames.getCurrent() == frames.getFrame(i)) return i;
        }
        return -1;
    }

    @Test
    public void animatorStepsThroughEachFrameForItsDuration() {
        // Frame durations of 100, 200 and 300 ms sum to the animator's 600 ms.
        AnimationDrawable frames = new AnimationDrawable();
        frames.addFrame(new ColorDrawable(0), 100);
        frames.addFrame(new ColorDrawable(1), 200);
        frames.addFrame(new ColorDrawable(2), 300);

        AnimationDrawableAnimator forward = new AnimationDrawableAnimator(frames, false, true);
        assertTrue(forward.canReverse());
        assertEquals(600, forward.animator.getDuration());
        // Going forward, 50 falls in frame 0 (0–100), 250 in frame 1 (100–300) and 350 in frame 2
        // (300–600).
        assertEquals(0, frameAt(forward, frames, 50));
        assertEquals(1, frameAt(forward, frames, 250));
        assertEquals(2, frameAt(forward, frames, 350));

        AnimationDrawableAnimator backward = new AnimationDrawableAnimator(frames, true, false);
        assertFalse(backward.canReverse());
        // Reversed, the last frame plays first: frame 2 covers 0–300, frame 1 covers 300–500 and
        // frame 0 covers 500–600. So 250, 350 and 550 give frames 2, 1 and 0.
        assertEquals(2, frameAt(backward, frames, 250));
        assertEquals(1, frameAt(backward, frames, 350));
        assertEquals(0, frameAt(backward, frames, 550));
    }

    @Test
    public void controllerAndCallbacksReachTheirTargetByKind() {
        AnimationDrawable frames = new AnimationDrawable();
        frames.addFrame(new ColorDrawable(0), 100);
        // Kind 0 starts and stops the AnimationDrawable it is given directly.
        AnimatableController direct = new AnimatableController(frames, 0);
        direct.start();
        assertTrue(frames.isRunning());
        direct.stop();
        assertFalse(frames.isRunning());

        DrawableConstantState state = new DrawableConstantState(null, null, null);
        StateDrawable host = (StateDrawable) state.newDrawable();
        // Kind 1 treats its target as a StateDrawable host and runs or stops that host.
        AnimatableController hosted = new AnimatableController(host, 1);
        hosted.start();
        assertTrue(host.isRunning());
        hosted.stop();
        assertFalse(host.isRunning());

        Recorder hostCallback = new Recorder();
        host.setCallback(hostCallback);
        // Whichever drawable makes the call, the adapter reports its host to the host's callback
        // and keeps the delay of 42.
        DrawableCallbackAdapter toHost = new DrawableCallbackAdapter(host);
        Drawable other = new ColorDrawable(5);
        toHost.invalidateDrawable(other);
        toHost.scheduleDrawable(other, () -> { }, 42);
        toHost.unscheduleDrawable(other, () -> { });
        assertEquals(List.of("invalidate StateDrawable", "schedule StateDrawable 42", "unschedule StateDrawable"),
                hostCallback.calls);

        // With no target set, the schedule call is dropped. Once a target is set, schedule and
        // unschedule pass the calling drawable through, but invalidate does not reach the target.
        DrawableCallbackAdapter optional = new DrawableCallbackAdapter();
        optional.scheduleDrawable(other, () -> { }, 1);
        Recorder target = new Recorder();
        optional.target = target;
        optional.invalidateDrawable(other);
        optional.scheduleDrawable(other, () -> { }, 7);
        optional.unscheduleDrawable(other, () -> { });
        assertEquals(List.of("schedule ColorDrawable 7", "unschedule ColorDrawable"), target.calls);
    }

    @Test
    public void copiesOfAConstantStateShareItAndBuildStateDrawables() {
        DrawableConstantState state = new DrawableConstantState(null, null, null);
        // The copy shares the original's state and cache objects. A drawable built from the copy
        // gets a constant state holding that same state, and the built drawable is its owner.
        DrawableConstantState copy = new DrawableConstantState(state, null, null);
        assertSame(state.state, copy.state);
        assertSame(state.cache, copy.cache);
        StateDrawable built = (StateDrawable) copy.newDrawable(null);
        assertSame(state.state, ((DrawableConstantState) built.getConstantState()).state);
        assertSame(built, ((DrawableConstantState) built.getConstantState()).owner);
    }
}
