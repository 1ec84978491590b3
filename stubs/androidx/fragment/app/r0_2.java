/*
 * Stand-in for a fragment manager state type that ParcelableCreator builds: keeps the Parcel it is
 * read from.
 */
package androidx.fragment.app;

import android.os.Parcel;

public class r0_2 {
    public final Parcel in;

    public r0_2(Parcel in) {
        this.in = in;
    }
}
