/*
 * Stand-in for a saved state type that ParcelableCreator builds: keeps the Parcel it is read from.
 */
package restored;

import android.os.Parcel;

public class RestoredState {
    public final Parcel in;

    public RestoredState(Parcel in) {
        this.in = in;
    }
}
