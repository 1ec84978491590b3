/*
 * Stand-in for the material date picker's month that ParcelableCreator builds: keeps its year and
 * month.
 */
package com.google.android.material.datepicker;

public class c0_2 {
    public final int year;
    public final int month;

    public c0_2(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public static c0_2 b(int year, int month) {
        return new c0_2(year, month);
    }
}
