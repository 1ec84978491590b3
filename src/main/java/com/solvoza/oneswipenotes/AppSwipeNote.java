package com.solvoza.oneswipenotes;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Holds the application context and the shared preferences for code that has no context of its
 * own, and creates the notification channels that the services post on: the default one, a
 * high-importance one for reminders that pop up ("ShowPopup") and a min-importance one for the
 * ongoing service notifications while "hideicon" is on.
 */
public class AppSwipeNote extends Application {
    public static Context appContext;
    public static SharedPreferences preferences;
    public static final String CHANNEL_DEFAULT = "com.solvoza.oneswipenotes.notifchannelfloating";
    public static final String CHANNEL_POPUP = "com.solvoza.oneswipenotes.notifchannelpopup";
    public static final String CHANNEL_HIDDEN = "com.solvoza.oneswipenotes.notifchannelhidden";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_DEFAULT,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_POPUP,
                    getString(R.string.channel_popup), NotificationManager.IMPORTANCE_HIGH));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_HIDDEN,
                    getString(R.string.channel_hidden), NotificationManager.IMPORTANCE_MIN));
        }
    }

    /** The channel for the services' ongoing notifications, min importance while "hideicon" is on. */
    public static String serviceChannel() {
        return preferences.getBoolean("hideicon", false) ? CHANNEL_HIDDEN : CHANNEL_DEFAULT;
    }
}
