/*
 * Stand-in for a media session result receiver type that ParcelableCreator builds: keeps the Parcel
 * it is read from.
 */
package android.support.v4.media.session;

import android.os.Parcel;

public class MediaSessionCompat$ResultReceiverWrapper {
    public final Parcel in;

    public MediaSessionCompat$ResultReceiverWrapper(Parcel in) {
        this.in = in;
    }
}
