/*
 * Stand-in for a fragment back stack state type that ParcelableCreator builds: keeps the Parcel it
 * is read from.
 */
package androidx.fragment.app;

import android.os.Parcel;

public class b_2 {
    public final Parcel in;

    public b_2(Parcel in) {
        this.in = in;
    }
}
