/*
 * Stand-in for a material checkbox saved state type that ParcelableCreator builds: keeps the Parcel
 * it is read from.
 */
package com.google.android.material.checkbox;

import android.os.Parcel;

public class b_2 {
    public final Parcel in;

    public b_2(Parcel in) {
        this.in = in;
    }
}
