/*
 * Stand-in for a saved state type that ParcelableCreator builds: keeps the Parcel it is read from.
 */
package parcels;

import android.os.Parcel;

public class ParcelState {
    public final Parcel in;

    public ParcelState(Parcel in) {
        this.in = in;
    }
}
