/*
 * Stand-in for a media session volume info type that ParcelableCreator builds: keeps the Parcel it
 * is read from.
 */
package android.support.v4.media.session;

import android.os.Parcel;

public class ParcelableVolumeInfo {
    public final Parcel in;

    public ParcelableVolumeInfo(Parcel in) {
        this.in = in;
    }
}
