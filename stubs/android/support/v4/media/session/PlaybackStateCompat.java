/*
 * Stand-in for a media playback state type that ParcelableCreator builds: keeps the Parcel it is
 * read from.
 */
package android.support.v4.media.session;

import android.os.Parcel;

public class PlaybackStateCompat {
    public final Parcel in;

    public PlaybackStateCompat(Parcel in) {
        this.in = in;
    }
}
