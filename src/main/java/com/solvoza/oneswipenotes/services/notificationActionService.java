package com.solvoza.oneswipenotes.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.receivers.BackgroundReceiver;

import model.Note;

import java.util.Calendar;

/**
 * Posts every reminder whose time has come, moves a repeating one to its next time, then sets one
 * alarm, a broadcast to BackgroundReceiver, at the earliest reminder still to come.
 */
public class notificationActionService extends Service {
    // Calendar field stepped for each repeaton value: daily, weekly, monthly, yearly
    public static final int[] REPEAT_FIELDS = {0, Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR,
            Calendar.MONTH, Calendar.YEAR};

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(94445, new NotificationCompat.Builder(this, AppSwipeNote.serviceChannel())
                    .setSmallIcon(R.drawable.ic_alarm_add_white_24dp)
                    .setContentTitle(getString(R.string.app_name))
                    .build());
        }
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        boolean posted = false;
        for (Note note : Note.loadAll()) {
            if (note.reminder != 1) continue;
            if (note.dateInMillis <= now) {
                post(note);
                posted = true;
                ContentValues values = new ContentValues();
                if (note.repeatOn == 0) {
                    values.put("reminder", 0);
                    Note.update(values, note.id);
                    continue;
                }
                note.dateInMillis = nextTime(note, now);
                values.put("dateinmili", note.dateInMillis);
                Note.update(values, note.id);
            }
            next = Math.min(next, note.dateInMillis);
        }
        if (posted && AppSwipeNote.preferences.getBoolean("wakeup", false)) {
            ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "oneswipenotes:reminder").acquire(5000);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent alarm = PendingIntent.getBroadcast(this, 0, new Intent(this, BackgroundReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (next < Long.MAX_VALUE) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, next, alarm);
        } else {
            alarmManager.cancel(alarm);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void post(Note note) {
        // From API 26 the channel's importance decides the popup; below 26 the priority does
        boolean popup = AppSwipeNote.preferences.getBoolean("ShowPopup", true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                popup ? AppSwipeNote.CHANNEL_POPUP : AppSwipeNote.CHANNEL_DEFAULT)
                .setSmallIcon(R.drawable.ic_alarm_add_white_24dp)
                .setContentTitle(note.title)
                .setContentText(note.description)
                .setAutoCancel(true)
                .setPriority(popup
                        ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
        NotificationManagerCompat.from(this).notify(note.id, builder.build());
        // From API 26 a notification vibrates only by its channel's setting, so the service does it
        if (AppSwipeNote.preferences.getBoolean("vibrate", false)) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
        }
    }

    /**
     * Steps a repeating reminder by its period until it lies after now; a daily one also skips the
     * days of the week that its days column ("~"-joined, Sunday 1 to Saturday 7) leaves out.
     */
    public static long nextTime(Note note, long now) {
        String days = "~" + note.days + "~";
        boolean anyDay = true;
        for (int day = 1; day <= 7; day++) {
            if (days.contains("~" + day + "~")) anyDay = false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(note.dateInMillis);
        do {
            calendar.add(REPEAT_FIELDS[note.repeatOn], 1);
        } while (calendar.getTimeInMillis() <= now || (note.repeatOn == 1 && !anyDay
                && !days.contains("~" + calendar.get(Calendar.DAY_OF_WEEK) + "~")));
        return calendar.getTimeInMillis();
    }
}
