/*
 * Stand-in for the material date picker's range selector that b_2 builds.
 */
package com.google.android.material.datepicker;

public class RangeDateSelector {
    public Long selectedStartItem;
    public Long selectedEndItem;
}
