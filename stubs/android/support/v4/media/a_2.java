/*
 * Stand-in for a renamed androidx compat helper: gets, wraps and tints drawables, handing on to
 * androidx core's ContextCompat and DrawableCompat.
 */
package android.support.v4.media;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class a_2 {
    public static Drawable J(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Drawable Q0(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static void G0(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
