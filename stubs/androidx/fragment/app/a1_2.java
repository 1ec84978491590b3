/*
 * Stand-in for a fragment launched state type that ParcelableCreator builds: keeps the Parcel it is
 * read from.
 */
package androidx.fragment.app;

import android.os.Parcel;

public class a1_2 {
    public final Parcel in;

    public a1_2(Parcel in) {
        this.in = in;
    }
}
