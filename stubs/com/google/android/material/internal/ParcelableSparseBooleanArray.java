/*
 * Stand-in for material's parcelable sparse boolean array that ParcelableCreator builds.
 */
package com.google.android.material.internal;

import android.util.SparseBooleanArray;

public class ParcelableSparseBooleanArray extends SparseBooleanArray {
    public ParcelableSparseBooleanArray(int initialCapacity) {
        super(initialCapacity);
    }
}
