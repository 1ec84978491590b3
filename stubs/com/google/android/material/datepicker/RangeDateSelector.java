/*
 * Stand-in for the material date picker's range selector that ParcelableCreator builds.
 */
package com.google.android.material.datepicker;

public class RangeDateSelector {
    public Long selectedStartItem;
    public Long selectedEndItem;
}
