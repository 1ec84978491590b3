/*
 * Stand-in for material's parcelable sparse int array that ParcelableCreator builds.
 */
package com.google.android.material.internal;

import android.util.SparseIntArray;

public class ParcelableSparseIntArray extends SparseIntArray {
    public ParcelableSparseIntArray(int initialCapacity) {
        super(initialCapacity);
    }
}
