/*
 * Stand-in for a media browser item type that ParcelableCreator builds: keeps the Parcel it is read
 * from.
 */
package android.support.v4.media;

import android.os.Parcel;

public class MediaBrowserCompat$MediaItem {
    public final Parcel in;

    public MediaBrowserCompat$MediaItem(Parcel in) {
        this.in = in;
    }
}
