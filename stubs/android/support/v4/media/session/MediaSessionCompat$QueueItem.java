/*
 * Stand-in for a media session queue item type that ParcelableCreator builds: keeps the Parcel it
 * is read from.
 */
package android.support.v4.media.session;

import android.os.Parcel;

public class MediaSessionCompat$QueueItem {
    public final Parcel in;

    public MediaSessionCompat$QueueItem(Parcel in) {
        this.in = in;
    }
}
