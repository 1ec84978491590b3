/*
 * Acts as a Drawable.Callback that forwards a drawable's invalidate, schedule and unschedule
 * requests according to kind. Kind 1, from the DrawableHost constructor, sends them to the host's
 * own invalidateSelf, scheduleSelf and unscheduleSelf. Kind 0, from the no-argument constructor,
 * starts with a null target that can be set later through the public field. It passes scheduling
 * on to that target as a Drawable.Callback and skips invalidation.
 */
package drawables;

import android.graphics.drawable.Drawable;

import graphics.DrawableHost;

public final class DrawableCallbackAdapter implements Drawable.Callback {
    // 0 forwards to an optional callback, 1 forwards to a DrawableHost
    public final int kind;
    /**
     * Stays null until assigned for kind 0, where it must be a Drawable.Callback; for kind 1 it
     * must be a DrawableHost.
     */
    public Object target;

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        switch(kind) {
            case 0:
                // Kind 0 ignores invalidation even when a target is set; only scheduling and
                // unscheduling are passed on.
                return;
            default:
                ((DrawableHost)this.target).invalidateSelf();
                return;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {
        switch(this.kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback)target;
                if (callback != null)
                    callback.scheduleDrawable(drawable, runnable, l);
                return;
            default:
                ((DrawableHost)this.target).scheduleSelf(runnable, l);
                return;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch(this.kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback)target;
                if (callback != null)
                    callback.unscheduleDrawable(drawable, runnable);
                return;
            default:
                ((DrawableHost)this.target).unscheduleSelf(runnable);
                return;
        }
    }

    public DrawableCallbackAdapter() {
        this.kind = 0;
    }

    public DrawableCallbackAdapter(DrawableHost drawableHost) {
        this.kind = 1;
        this.target = drawableHost;
    }
}
