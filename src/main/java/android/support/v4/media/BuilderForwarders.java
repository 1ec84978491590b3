/*
 * Static pass-through helpers that each call one setter on a StaticLayout.Builder or
 * MediaDescription.Builder supplied by the caller. None keeps state: each setter changes the given
 * builder in place and returns nothing, and obtain is the only method that creates a builder,
 * which the caller then passes to the setters.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class BuilderForwarders {
    /**
     * The layout always starts at index 0, so end is both the exclusive end and the length of text
     * used; for example, end 5 on "Hello, world" lays out "Hello".
     */
    public static StaticLayout.Builder obtain(CharSequence source, int end, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(source, 0, end, paint, width);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri mediaUri) {
        builder.setMediaUri(mediaUri);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float spacingAdd, float spacingMult) {
        builder.setLineSpacing(spacingAdd, spacingMult);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int hyphenationFrequency) {
        builder.setHyphenationFrequency(hyphenationFrequency);
    }
}
