/*
 * Stand-in for a saved state type that b_2 builds: keeps the Parcel it is read from.
 */
package parcels;

import android.os.Parcel;

public class ParcelState {
    public final Parcel in;

    public ParcelState(Parcel in) {
        this.in = in;
    }
}
