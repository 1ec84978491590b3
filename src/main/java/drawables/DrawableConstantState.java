/*
 * Acts as the constant state that creates StateDrawable instances, handing itself to each new
 * drawable along with the Resources if any. When copied from another state, it shares that state's
 * DrawableCache and ResourceCache instances, so changes through either copy are visible to both.
 * Without a source state it creates empty ones.
 */
package drawables;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import collection.DrawableCache;
import collection.ResourceCache;

public final class DrawableConstantState extends BaseConstantState {
    public static final int DEFAULT_FLAGS = 0;
    public DrawableCache state;

    @Override
    public final Drawable newDrawable() {
        // The new drawable receives null Resources on this path.
        return new StateDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new StateDrawable(this, resources);
    }

    public ResourceCache cache;


    public DrawableConstantState(DrawableConstantState drawable, StateDrawable owner, Resources resources) {
        super(drawable, owner, resources);

        // Share the collections of the state being copied, or start fresh ones
        if (drawable != null) {
            this.state = drawable.state;
            this.cache = drawable.cache;
        } else {
            this.state = new DrawableCache();
            this.cache = new ResourceCache();
        }
    }
}
