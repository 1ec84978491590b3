/*
 * Stand-in for a material checkbox saved state type that b_2 builds: keeps the Parcel it is read from.
 */
package com.google.android.material.checkbox;

import android.os.Parcel;

public class b_2 {
    public final Parcel in;

    public b_2(Parcel in) {
        this.in = in;
    }
}
