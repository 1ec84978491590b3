/*
 * Stand-in for a recyclerview saved state type that ParcelableCreator builds: keeps the Parcel it
 * is read from.
 */
package androidx.recyclerview.widget;

import android.os.Parcel;

public class s1_2 {
    public final Parcel in;

    public s1_2(Parcel in) {
        this.in = in;
    }
}
