package com.solvoza.oneswipenotes;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Holds the application context and the shared preferences for code that has no context of its
 * own, and creates the notification channel that the services post on.
 */
public class AppSwipeNote extends Application {
    public static Context appContext;
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("com.solvoza.oneswipenotes.notifchannelfloating",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }
}
