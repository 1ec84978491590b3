/*
 * Stand-in for a saved state type that ParcelableCreator builds: keeps the Parcel it is read from.
 */
package stored;

import android.os.Parcel;

public class StoredState {
    public final Parcel in;

    public StoredState(Parcel in) {
        this.in = in;
    }
}
