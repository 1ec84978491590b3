/*
 * Stand-in for the material date picker's single selector that b_2 builds.
 */
package com.google.android.material.datepicker;

public class SingleDateSelector {
    public Long selectedItem;
}
