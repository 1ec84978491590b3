/*
 * Stand-in for a activity result type that ParcelableCreator builds: keeps the Parcel it is read
 * from.
 */
package androidx.activity.result;

import android.os.Parcel;

public class a_2 {
    public final Parcel in;

    public a_2(Parcel in) {
        this.in = in;
    }
}
