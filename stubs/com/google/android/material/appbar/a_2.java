/*
 * Stand-in for a renamed androidx compat helper: starts a service as a foreground service
 * (API 26 and above), handing on to the platform.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.content.Intent;

public final class a_2 {
    public static void k(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void t(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
