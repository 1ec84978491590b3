/*
 * Stand-in for a appcompat saved view state type that ParcelableCreator builds: keeps the Parcel it
 * is read from.
 */
package androidx.appcompat.widget;

import android.os.Parcel;

public class x0_2 {
    public final Parcel in;

    public x0_2(Parcel in) {
        this.in = in;
    }
}
