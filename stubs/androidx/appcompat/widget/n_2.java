/*
 * Stand-in for a appcompat saved view state type that ParcelableCreator builds: keeps the Parcel it
 * is read from.
 */
package androidx.appcompat.widget;

import android.os.Parcel;

public class n_2 {
    public final Parcel in;

    public n_2(Parcel in) {
        this.in = in;
    }
}
