package graphics;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A Drawable that runs an animation of its own.
 */
public abstract class DrawableHost extends Drawable implements Animatable {
}
