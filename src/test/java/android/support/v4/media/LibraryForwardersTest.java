/*
 * Runs under Robolectric with native graphics. read fills a Parcel through a lambda, rewinds it
 * and has the creator of the given kind build an object, then checks the result against that
 * kind's array type. The first test shows that each kind reads its fields in the order they were
 * written. The second test drives a StaticLayout.Builder and a MediaDescription.Builder only
 * through the forwarders and checks what they build.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.activity.result.j_2;

import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.datepicker.c0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** ParcelableCreator reads back what is written in its order; BuilderForwarders shape a StaticLayout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryForwardersTest {

    interface Writer {
        void write(Parcel p);
    }

    /**
     * kind selects the type that is built. The same kind is passed to newArray, so the type check
     * compares the object with its own kind's array.
     */
    static Object read(int kind, Writer writer) {
        Parcel p = Parcel.obtain();
        writer.write(p);
        // Writing leaves the position at the end of the data; without the rewind to 0 the creator
        // would read nothing.
        p.setDataPosition(0);
        Object made = new ParcelableCreator(kind).createFromParcel(p);
        // The element type of newArray(1) must accept the made object, which shows that
        // createFromParcel and newArray agree for this kind.
        assertTrue(new ParcelableCreator(kind).newArray(1).getClass().getComponentType().isInstance(made));
        return made;
    }

    @Test
    public void b2ReadsEachKindInItsOrder() {
        Uri media = Uri.parse("content://media/1");
        Bundle extras = new Bundle();
        extras.putParcelable("android.support.v4.media.description.MEDIA_URI", media);
        // The compat reader is expected to move the URI into mediaUri and, because of the flag,
        // leave extras null, as the asserts below check.
        extras.putBoolean("android.support.v4.media.description.NULL_BUNDLE_FLAG", true);
        MediaDescription framework = new MediaDescription.Builder().setMediaId("m1").setTitle("Song")
                .setDescription("long").setExtras(extras).build();
        MediaDescriptionCompat description = (MediaDescriptionCompat) read(1, p -> framework.writeToParcel(p, 0));
        assertEquals("m1", description.mediaId);
        assertEquals("Song", description.title.toString());
        assertEquals(media, description.mediaUri);
        assertNull(description.extras);
        assertTrue(description.frameworkDescription instanceof MediaDescription);

        // Kind 3 reads an int style and then a float value, in that order.
        RatingCompat rating = (RatingCompat) read(3, p -> { p.writeInt(5); p.writeFloat(3.5f); });
        assertEquals(5, rating.style);
        assertEquals(3.5f, rating.value, 0f);

        IntentSender sender = new IntentSender(new Binder());
        // Kind 11 reads two parcelables and then the mask and value ints; swapping the two ints
        // would swap flagsMask and flagsValues.
        j_2 request = (j_2) read(11, p -> { p.writeParcelable(sender, 0);
            p.writeParcelable(new Intent("fill"), 0); p.writeInt(2); p.writeInt(8); });
        assertEquals(sender, request.intentSender);
        assertEquals("fill", request.fillInIntent.getAction());
        assertEquals(2, request.flagsMask);
        assertEquals(8, request.flagsValues);

        // Kind 25 reads year and then month as plain ints.
        c0_2 month = (c0_2) read(25, p -> { p.writeInt(2026); p.writeInt(11); });
        assertEquals(2026, month.year);
        assertEquals(11, month.month);
        // Kind 26 reads two values; writeValue(null) gives a null end item.
        RangeDateSelector range = (RangeDateSelector) read(26, p -> { p.writeValue(5L); p.writeValue(null); });
        assertEquals(Long.valueOf(5), range.selectedStartItem);
        assertNull(range.selectedEndItem);
        assertEquals(Long.valueOf(7), ((SingleDateSelector) read(27, p -> p.writeValue(7L))).selectedItem);

        // Kind 28 reads a count, a key array and a value array. get(7, true) returns false only if
        // key 7 was stored as false, so the true default shows that the entry exists.
        SparseBooleanArray booleans = (SparseBooleanArray) read(28, p -> { p.writeInt(2);
            p.writeIntArray(new int[]{3, 7}); p.writeBooleanArray(new boolean[]{true, false}); });
        assertTrue(booleans.get(3));
        assertFalse(booleans.get(7, true));
        // Same layout with int values: key 9 sits at index 1 of its array, so it pairs with 90.
        SparseIntArray ints = (SparseIntArray) read(40, p -> { p.writeInt(2);
            p.writeIntArray(new int[]{1, 9}); p.writeIntArray(new int[]{10, 90}); });
        assertEquals(90, ints.get(9));

        // The kinds that hand the Parcel on build their own type
        for (int kind : new int[]{0, 2, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 24}) {
            // An empty Parcel is enough for these kinds. The type check inside read is the only
            // assertion made for them.
            read(kind, p -> { });
        }
    }

    @Test
    public void d2ForwardersShapeTheLayout() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20);
        // Going by the asserts below, the layout ends at character 30 of the text and is 120
        // pixels wide.
        StaticLayout.Builder builder = BuilderForwarders.obtain("Hello world, this text runs over many lines", 30, paint, 120);
        BuilderForwarders.setAlignment(builder, Layout.Alignment.ALIGN_CENTER);
        BuilderForwarders.setMaxLines(builder, 1);
        BuilderForwarders.setEllipsize(builder, TextUtils.TruncateAt.END);
        // An add of 0 and a multiplier of 1 leave the line height unchanged.
        BuilderForwarders.setLineSpacing(builder, 0f, 1f);
        BuilderForwarders.setIncludePad(builder, false);
        StaticLayout layout = builder.build();
        assertEquals(120, layout.getWidth());
        assertEquals(Layout.Alignment.ALIGN_CENTER, layout.getAlignment());
        // With maxLines 1 and END truncation, the text is wider than 120 pixels, so it is cut to
        // one line ending at offset 30 and marked with an ellipsis.
        assertEquals(1, layout.getLineCount());
        assertEquals(30, layout.getLineEnd(0));
        assertTrue(layout.getEllipsisCount(0) > 0);

        MediaDescription.Builder media = new MediaDescription.Builder();
        // Checks only that the URI is forwarded into the builder and comes out of build.
        BuilderForwarders.setMediaUri(media, Uri.parse("content://media/2"));
        assertEquals(Uri.parse("content://media/2"), media.build().getMediaUri());
    }
}
