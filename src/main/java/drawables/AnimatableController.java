/*
 * Adapts an Animatable to AnimationStateBase's start and stop calls, with kind choosing how each
 * call is dispatched; the constructor always passes 0 to the base state.
 */
package drawables;

import android.graphics.drawable.Animatable;

import graphics.DrawableHost;
import ui.AnimationStateBase;

public final class AnimatableController extends AnimationStateBase {
    public final Animatable animatable;
    public final int kind;

    @Override
    public final void start() {
        // Kind 0 calls the Animatable directly; any other kind requires the same object to also be
        // a DrawableHost, or the cast throws ClassCastException.
        switch(kind) {
            case 0:
                animatable.start();
                return;
            default:
                ((DrawableHost)animatable).start();
                return;
        }
    }

    @Override
    public final void stop() {
        switch(kind) {
            case 0:
                animatable.stop();
                return;
            default:
                ((DrawableHost)animatable).stop();
                return;
        }
    }

    public AnimatableController(Animatable animatable, int kind) {
        super(0);
        this.kind = kind;
        this.animatable = animatable;
    }
}
