/*
 * Stand-in for material's parcelable sparse int array that b_2 builds.
 */
package com.google.android.material.internal;

import android.util.SparseIntArray;

public class ParcelableSparseIntArray extends SparseIntArray {
    public ParcelableSparseIntArray(int initialCapacity) {
        super(initialCapacity);
    }
}
