/*
 * Stand-in for a fragment state type that ParcelableCreator builds: keeps the Parcel it is read
 * from.
 */
package androidx.fragment.app;

import android.os.Parcel;

public class x0_2 {
    public final Parcel in;

    public x0_2(Parcel in) {
        this.in = in;
    }
}
