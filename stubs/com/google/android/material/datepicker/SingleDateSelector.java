/*
 * Stand-in for the material date picker's single selector that ParcelableCreator builds.
 */
package com.google.android.material.datepicker;

public class SingleDateSelector {
    public Long selectedItem;
}
