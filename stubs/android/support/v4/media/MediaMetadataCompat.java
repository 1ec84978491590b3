/*
 * Stand-in for a media metadata type that ParcelableCreator builds: keeps the Parcel it is read
 * from.
 */
package android.support.v4.media;

import android.os.Parcel;

public class MediaMetadataCompat {
    public final Parcel in;

    public MediaMetadataCompat(Parcel in) {
        this.in = in;
    }
}
