/*
 * Checks reminder delivery end to end. Notes with reminder fields are inserted through the
 * provider, then notificationActionService runs one start command, and its notifications, updated
 * rows, alarms and foreground state are read back from shadows. A due one-off reminder is posted
 * and cleared, future ones set an alarm aimed at BackgroundReceiver, and a repeating one moves on
 * to its next chosen weekday. The receiver passes its action and extras on to the service.
 * Preferences written by SettingActivity change channel importance, vibration, the wake lock and
 * the foreground notification.
 */
package com.solvoza.oneswipenotes.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.activities.SettingActivity;
import com.solvoza.oneswipenotes.contentproviders.NotesContentProvider;
import com.solvoza.oneswipenotes.receivers.BackgroundReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Calendar;

import model.Note;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Inserts a note with reminder set to 1 and returns its row id, which is also the id its
     * notification is posted under.
     */
    static int reminder(String title, long at, int repeatOn, String days) {
        ContentValues values = new ContentValues();
        values.put("notetitle", title);
        values.put("notetext", "about " + title);
        values.put("reminder", 1);
        values.put("dateinmili", at);
        values.put("repeaton", repeatOn);
        values.put("days", days);
        return (int) ContentUris.parseId(AppSwipeNote.appContext.getContentResolver()
                .insert(NotesContentProvider.contentUri, values));
    }

    /**
     * Importance is a property of the channel, so it is looked up through the notification's
     * channel id.
     */
    int importance(Notification notification) {
        return manager.getNotificationChannel(notification.getChannelId()).getImportance();
    }

    /**
     * Each call builds a fresh service and runs one start command with no extras, so the service
     * works from the stored notes alone.
     */
    static void run() {
        Robolectric.buildService(notificationActionService.class).create().startCommand(0, 1);
    }

    @Test
    public void settingsStoreEachOwnKeyAndBackCloses() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each control writes only its own key. The vibrate row leaves bottomgesture absent, and
        // one click on chkPopup leaves ShowPopup false.
        activity.findViewById(R.id.viewVibrate).performClick();
        assertTrue(AppSwipeNote.preferences.getBoolean("vibrate", false));
        assertFalse(AppSwipeNote.preferences.contains("bottomgesture"));
        activity.findViewById(R.id.chkPopup).performClick();
        assertFalse(AppSwipeNote.preferences.getBoolean("ShowPopup", true));
        activity.findViewById(R.id.viewHideStatusIcon).performClick();
        assertTrue(AppSwipeNote.preferences.getBoolean("hideicon", false));
        activity.findViewById(R.id.chkWakeup).performClick();
        assertTrue(AppSwipeNote.preferences.getBoolean("wakeup", false));
        activity.findViewById(R.id.imgLeftDrawer).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDueOneOffReminderIsPostedOnce() {
        // This reminder was due a minute ago and does not repeat. It is posted with its title and
        // text, and its reminder flag drops to 0.
        int id = reminder("Call mum", System.currentTimeMillis() - 60_000, 0, null);
        run();
        Notification posted = shadowOf(manager).getNotification(id);
        assertEquals("Call mum", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("about Call mum", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, Note.findById(id).reminder);

        // Because the flag was cleared, a second run does not post the cancelled notification
        // again.
        manager.cancel(id);
        run();
        assertNull(shadowOf(manager).getNotification(id));
    }

    @Test
    public void aFutureReminderSetsAnAlarmForBackgroundReceiver() {
        // Both reminders lie in the future, so nothing is posted yet. The alarm read first
        // triggers at the earlier time and targets BackgroundReceiver.
        long at = System.currentTimeMillis() + 3_600_000;
        int id = reminder("Later", at, 0, null);
        reminder("Even later", at + 3_600_000, 0, null);
        run();
        assertNull(shadowOf(manager).getNotification(id));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        assertEquals(BackgroundReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDailyRepeatMovesToTheNextChosenDay() {
        // The reminder was due an hour ago with repeaton 1, and days holds only the weekday three
        // days ahead; for a Monday due time, days is 5 (Thursday). The note stays a reminder, and
        // its time moves by exactly three days to that weekday at the same hour.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.HOUR_OF_DAY, -1);
        Calendar expected = (Calendar) due.clone();
        expected.add(Calendar.DAY_OF_MONTH, 3);
        int id = reminder("Swim", due.getTimeInMillis(), 1, "" + expected.get(Calendar.DAY_OF_WEEK));
        run();
        assertEquals("Swim", shadowOf(manager).getNotification(id).extras.getString(Notification.EXTRA_TITLE));
        Note moved = Note.findById(id);
        assertEquals(1, moved.reminder);
        assertEquals(expected.getTimeInMillis(), moved.dateInMillis);
    }

    @Test
    public void theReceiverHandsActionAndExtrasToTheService() {
        // The receiver starts notificationActionService with the same action and the same noteid
        // extra it was given.
        Intent alarm = new Intent("com.solvoza.oneswipenotes.REMIND").putExtra("noteid", 4);
        new BackgroundReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(notificationActionService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.solvoza.oneswipenotes.REMIND", service.getAction());
        assertEquals(4, service.getIntExtra("noteid", 0));
    }

    @Test
    public void settingsShapeTheReminder() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // A time of 1 is long past, so the reminder is due. With default preferences it posts on a
        // high-importance channel, with no vibration and no wake lock.
        int plain = reminder("Plain", 1, 0, null);
        run();
        assertEquals(NotificationManager.IMPORTANCE_HIGH, importance(shadowOf(manager).getNotification(plain)));
        assertFalse(shadowOf(vibrator).isVibrating());

        assertNull(ShadowPowerManager.getLatestWakeLock());

        // With all four preferences set, the service runs in the foreground under a
        // minimum-importance notification, holds a wake lock, posts on a default-importance
        // channel and vibrates.
        AppSwipeNote.preferences.edit().putBoolean("vibrate", true).putBoolean("ShowPopup", false)
                .putBoolean("wakeup", true).putBoolean("hideicon", true).commit();
        int shaped = reminder("Shaped", 1, 0, null);
        notificationActionService service = Robolectric.buildService(notificationActionService.class).create()
                .startCommand(0, 1).get();
        assertEquals(NotificationManager.IMPORTANCE_MIN, importance(shadowOf(service).getLastForegroundNotification()));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, importance(shadowOf(manager).getNotification(shaped)));
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
