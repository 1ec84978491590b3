/*
 * Rebuilds many Parcelable types through one creator, where the kind fixed at construction picks
 * both the type createFromParcel builds and the element type newArray allocates. Most kinds pass
 * the parcel to the target type's own constructor or creator. The rest read fields here, so the
 * parcel must hold those fields in the order read. The media description kind turns a framework
 * MediaDescription into a MediaDescriptionCompat and moves the media URI out of the extras bundle.
 * An instance holds no state beyond kind.
 */
package android.support.v4.media;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.activity.result.j_2;
import androidx.appcompat.widget.n_2;
import androidx.appcompat.widget.x0_2;
import androidx.fragment.app.a1_2;
import androidx.fragment.app.r0_2;
import androidx.recyclerview.widget.s1_2;
import androidx.recyclerview.widget.t1_2;
import androidx.recyclerview.widget.y_2;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.datepicker.c0_2;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;

import parcels.ParcelState;

import restored.RestoredState;

import stored.StoredState;

import java.util.Objects;

/**
 * One Parcelable.Creator for many types, chosen by kind. createFromParcel and newArray use the same
 * numbering, so a case added to one needs the matching case in the other.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // selects which Parcelable type this creator builds
    public final int kind;

    /**
     * There is no range check: any int is accepted, and every kind outside 0 to 28, including
     * negatives, takes the default branch of both methods.
     */
    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Kinds whose case passes the parcel to a constructor leave the field layout to that type;
        // the cases that read fields here set the layout themselves.
        switch (this.kind) {
            case 0:
                return new MediaBrowserCompat$MediaItem(in);
            case 1: {
                // Before Lollipop there is no framework MediaDescription, so the compat type reads
                // its own layout from the parcel.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < Build.VERSION_CODES.LOLLIPOP) {
                    return new MediaDescriptionCompat(in);
                }
                // From Lollipop on, the parcel holds a framework MediaDescription; a null result
                // yields null rather than an empty description.
                Object framework = MediaDescription.CREATOR.createFromParcel(in);
                if (framework == null) {
                    return null;
                }
                MediaDescription description = (MediaDescription) framework;
                String mediaId = description.getMediaId();
                CharSequence title = description.getTitle();
                CharSequence subtitle = description.getSubtitle();
                CharSequence text = description.getDescription();
                Bitmap iconBitmap = description.getIconBitmap();
                Uri iconUri = description.getIconUri();
                Bundle extras = description.getExtras();
                Uri mediaUri;
                if (extras != null) {
                    // Lets the bundle unparcel its values with this app's class loader before
                    // getParcelable reads the media URI.
                    extras.setClassLoader(ParcelableCreator.class.getClassLoader());
                    mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                } else {
                    mediaUri = null;
                }
                // The media URI travels inside extras; once it is found, the helper keys are taken
                // out so the compat extras hold only the remaining entries.
                if (mediaUri != null) {
                    // Exactly two entries, the URI and the null flag, turn extras into null;
                    // otherwise both helper keys are removed, so {MEDIA_URI, NULL_BUNDLE_FLAG,
                    // "k"} keeps only "k".
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2) {
                        extras = null;
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // From Marshmallow on, the framework description carries its own media URI, which
                // is used only when extras had none.
                if (mediaUri == null && sdk >= Build.VERSION_CODES.M) {
                    mediaUri = description.getMediaUri();
                }
                MediaDescriptionCompat compat = new MediaDescriptionCompat(mediaId, title, subtitle,
                        text, iconBitmap, iconUri, extras, mediaUri);
                compat.frameworkDescription = framework;
                return compat;
            }
            case 2:
                return new MediaMetadataCompat(in);
            case 3:
                // The parcel holds the style before the value, while the constructor takes the
                // value first, so these two reads must stay in this order.
                int ratingStyle = in.readInt();
                float ratingValue = in.readFloat();
                return new RatingCompat(ratingValue, ratingStyle);
            case 4:
                return new MediaSessionCompat$QueueItem(in);
            case 5:
                return new MediaSessionCompat$ResultReceiverWrapper(in);
            case 6:
                // From Lollipop the token is read as a Parcelable with a null class loader;
                // earlier versions read a bare binder, so the parcel must have been written the
                // same way.
                return new MediaSessionCompat$Token(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                        in.readParcelable(null) : in.readStrongBinder());
            case 7:
                return new ParcelableVolumeInfo(in);
            case 8:
                return new PlaybackStateCompat(in);
            case 9:
                return new ParcelState(in);
            case 10:
                return new androidx.activity.result.a_2(in);
            case 11:
                // Reads the IntentSender, then an Intent, then two ints; a missing IntentSender
                // throws NullPointerException, while the Intent may come back null.
                Parcelable senderParcel = in.readParcelable(IntentSender.class.getClassLoader());
                Objects.requireNonNull(senderParcel);
                IntentSender intentSender = (IntentSender) senderParcel;
                return new j_2(intentSender,
                        (Intent) in.readParcelable(Intent.class.getClassLoader()),
                        in.readInt(), in.readInt());
            case 12:
                return new n_2(in);
            case 13:
                return new x0_2(in);
            case 14:
                return new StoredState(in);
            case 15:
                return new androidx.fragment.app.b_2(in);
            case 16:
                return new r0_2(in);
            case 17:
                return new androidx.fragment.app.x0_2(in);
            case 18:
                return new a1_2(in);
            case 19:
                return new y_2(in);
            case 20:
                return new s1_2(in);
            case 21:
                return new t1_2(in);
            case 22:
                return new RestoredState(in);
            case 23:
                return ParcelImpl.CREATOR.createFromParcel(in);
            case 24:
                return new com.google.android.material.checkbox.b_2(in);
            case 25:
                return c0_2.b(in.readInt(), in.readInt());
            case 26:
                RangeDateSelector rangeSelector = new RangeDateSelector();
                // readValue gives null when null was written, so either end of the range may come
                // back unset; the start is read before the end.
                rangeSelector.selectedStartItem =
                        (Long) in.readValue(Long.class.getClassLoader());
                rangeSelector.selectedEndItem =
                        (Long) in.readValue(Long.class.getClassLoader());
                return rangeSelector;
            case 27:
                SingleDateSelector singleSelector = new SingleDateSelector();
                // Same encoding as one end of the range selector: a single nullable Long.
                singleSelector.selectedItem =
                        (Long) in.readValue(Long.class.getClassLoader());
                return singleSelector;
            case 28:
                // The layout is the entry count, then all keys as an int array, then all values as
                // a boolean array; readIntArray and readBooleanArray throw if the stored length
                // differs from booleanSize.
                int booleanSize = in.readInt();
                SparseBooleanArray booleanArray =
                        new ParcelableSparseBooleanArray(booleanSize);
                int[] booleanKeys = new int[booleanSize];
                boolean[] booleanValues = new boolean[booleanSize];
                in.readIntArray(booleanKeys);
                in.readBooleanArray(booleanValues);
                // A repeated key keeps its last value, since put replaces an existing mapping;
                // keys {3, 3} with values {true, false} leave key 3 as false.
                for (int i = 0; i < booleanSize; i++) {
                    booleanArray.put(booleanKeys[i], booleanValues[i]);
                }
                return booleanArray;
            // Any kind outside 0 to 28 reads a sparse int array, laid out like case 28 but with int
            // values.
            default:
                int intSize = in.readInt();
                SparseIntArray intArray = new ParcelableSparseIntArray(intSize);
                int[] intKeys = new int[intSize];
                int[] intValues = new int[intSize];
                in.readIntArray(intKeys);
                in.readIntArray(intValues);
                for (int i = 0; i < intSize; i++) {
                    intArray.put(intKeys[i], intValues[i]);
                }
                return intArray;
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Allocates size null elements whose element type matches the kind's case in
        // createFromParcel; a negative size throws NegativeArraySizeException.
        switch (this.kind) {
            case 0:
                return new MediaBrowserCompat$MediaItem[size];
            case 1:
                return new MediaDescriptionCompat[size];
            case 2:
                return new MediaMetadataCompat[size];
            case 3:
                return new RatingCompat[size];
            case 4:
                return new MediaSessionCompat$QueueItem[size];
            case 5:
                return new MediaSessionCompat$ResultReceiverWrapper[size];
            case 6:
                return new MediaSessionCompat$Token[size];
            case 7:
                return new ParcelableVolumeInfo[size];
            case 8:
                return new PlaybackStateCompat[size];
            case 9:
                return new ParcelState[size];
            case 10:
                return new androidx.activity.result.a_2[size];
            case 11:
                return new j_2[size];
            case 12:
                return new n_2[size];
            case 13:
                return new x0_2[size];
            case 14:
                return new StoredState[size];
            case 15:
                return new androidx.fragment.app.b_2[size];
            case 16:
                return new r0_2[size];
            case 17:
                return new androidx.fragment.app.x0_2[size];
            case 18:
                return new a1_2[size];
            case 19:
                return new y_2[size];
            case 20:
                return new s1_2[size];
            case 21:
                return new t1_2[size];
            case 22:
                return new RestoredState[size];
            case 23:
                return new ParcelImpl[size];
            case 24:
                return new com.google.android.material.checkbox.b_2[size];
            case 25:
                return new c0_2[size];
            case 26:
                return new RangeDateSelector[size];
            case 27:
                return new SingleDateSelector[size];
            case 28:
                return new ParcelableSparseBooleanArray[size];
            default:
                return new ParcelableSparseIntArray[size];
        }
    }
}
