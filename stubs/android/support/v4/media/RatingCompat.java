/*
 * Stand-in for the rating compat type that ParcelableCreator builds: keeps its value and style.
 */
package android.support.v4.media;

public class RatingCompat {
    public final float value;
    public final int style;

    public RatingCompat(float value, int style) {
        this.value = value;
        this.style = style;
    }
}
