/*
 * Forwards any broadcast it receives to notificationActionService, copying the action and any
 * extras onto an explicit service intent. From API 26 the service is started as a foreground
 * service, which obliges it to call startForeground soon after starting.
 */
package com.solvoza.oneswipenotes.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.solvoza.oneswipenotes.services.notificationActionService;

public class BackgroundReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, notificationActionService.class);
        service.setAction(intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            service.putExtras(extras);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, service);
        } else {
            context.startService(service);
        }
    }
}
