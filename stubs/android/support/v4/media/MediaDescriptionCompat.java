/*
 * Stand-in for the media description compat type that ParcelableCreator builds: keeps the fields it
 * is given and, in frameworkDescription, the framework description it came from.
 */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

public class MediaDescriptionCompat {
    public String mediaId;
    public CharSequence title, subtitle, description;
    public Bitmap iconBitmap;
    public Uri iconUri, mediaUri;
    public Bundle extras;
    public Object frameworkDescription;

    public MediaDescriptionCompat(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), null, null, in.readBundle(), null);
    }

    public MediaDescriptionCompat(String mediaId, CharSequence title, CharSequence subtitle, CharSequence description,
                                  Bitmap iconBitmap, Uri iconUri, Bundle extras, Uri mediaUri) {
        this.mediaId = mediaId;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.iconBitmap = iconBitmap;
        this.iconUri = iconUri;
        this.extras = extras;
        this.mediaUri = mediaUri;
    }
}
