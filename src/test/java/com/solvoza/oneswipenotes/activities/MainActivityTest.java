/*
 * Exercises MainActivity under Robolectric. The add button and each row open AddToDoActivity, the
 * row buttons edit or delete notes, the menu opens both settings screens, and a stored preference
 * starts BottomGestureService. After three seconds of idling, the rating prompt or the
 * blocked-notification message appears. Helpers read the next started activity, build a fresh row
 * view from the adapter, and push a view's running animation to its end so that its end callback
 * runs.
 */
package com.solvoza.oneswipenotes.activities;

import static com.solvoza.oneswipenotes.StartTest.insert;
import static com.solvoza.oneswipenotes.StartTest.shownTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.services.BottomGestureService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import model.Note;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the next intent recorded by the activity's shadow; each call consumes one, and null
     * means none was started.
     */
    static Intent nextActivity(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs a view's running animation to its end, as the frames would. */
    static void finishAnimation(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            Transformation t = new Transformation();
            // The call at time 0 starts the animation and the call at 100000 ms ends it, which
            // fires its end callback; idle then runs whatever that callback posted.
            animation.getTransformation(0, t);
            animation.getTransformation(100_000, t);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(MainActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listNotes);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addOpensAnEmptyEditorAndItsSaveShowsInTheList() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnAddNote).performClick();
        Intent add = nextActivity(activity);
        assertEquals(AddToDoActivity.class.getName(), add.getComponent().getClassName());
        // A new note carries no extras, so there is no noteid.
        assertNull(add.getExtras());

        AddToDoActivity editor = Robolectric.buildActivity(AddToDoActivity.class, add).setup().get();
        editor.noteTextEdit.setText("Pay rent");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // The editor's save reaches the main list that is still open, with no restart.
        assertEquals(List.of("Pay rent"), shownTitles(activity));
    }

    @Test
    public void rowOpensTheNoteAndDeleteRemovesIt() {
        int id = (int) android.content.ContentUris.parseId(insert("Dentist", ""));
        MainActivity activity = start();
        View row = row(activity, 0);

        // Both the row body and the edit icon pass the row's id as noteid; 0 is only the default
        // when the extra is missing.
        row.findViewById(R.id.viewTop).performClick();
        assertEquals(id, nextActivity(activity).getIntExtra("noteid", 0));
        row.findViewById(R.id.imgEditNote).performClick();
        assertEquals(id, nextActivity(activity).getIntExtra("noteid", 0));

        row.findViewById(R.id.imgDeleteNote).performClick();
        // Delete removes the stored row, and after idling the list no longer shows it.
        assertNull(Note.findById(id));
        assertEquals(List.of(), shownTitles(activity));
    }

    @Test
    public void aRowReusedForANoteWithADescriptionShowsIt() {
        insert("Dentist", "");
        insert("Milk", "Two litres");
        MainActivity activity = start();
        // The row is found by title rather than by assumed order; with two notes, the other one
        // sits at 1 - empty.
        int empty = shownTitles(activity).indexOf("Dentist");
        ListView list = activity.findViewById(R.id.listNotes);
        View row = list.getAdapter().getView(empty, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.todoListItemTimeTextView).getVisibility());

        // Passing the first row as convertView reuses it for the other note, so its description
        // field, which was GONE, must be made visible again.
        TextView description = list.getAdapter().getView(1 - empty, row, list)
                .findViewById(R.id.todoListItemTimeTextView);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Two litres", description.getText().toString());
    }

    @Test
    public void menuOpensBothSettingsScreens() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), nextActivity(activity).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_gesture);
        assertEquals(GestureSettingActivity.class.getName(), nextActivity(activity).getComponent().getClassName());
    }

    @Test
    public void startingWithTheGestureOnStartsTheStrip() {
        AppSwipeNote.preferences.edit().putBoolean("bottomgesture", true).commit();
        start();
        boolean started = false;
        Intent service;
        // Drains every started service, since other services may be started too, and passes if any
        // of them is BottomGestureService.
        while ((service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            started |= service.getComponent().equals(new ComponentName(AppSwipeNote.appContext, BottomGestureService.class));
        }
        assertTrue(started);
    }

    MainActivity rate(float stars) {
        MainActivity activity = start();
        // Three seconds of idling lets the delayed prompt appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.ratingBarContainer.getVisibility());
        activity.ratingBar.setRating(stars);
        // Any rating sets ratingDone at once, before the prompt has finished hiding.
        assertTrue(AppSwipeNote.preferences.getBoolean("ratingDone", false));
        finishAnimation(activity.ratingBarContainer);
        assertEquals(View.GONE, activity.ratingBarContainer.getVisibility());
        return activity;
    }

    @Test
    public void highRatingIsStoredAndOpensTheStore() {
        // Five stars sets rated and starts the store intent. A later start with rated set keeps
        // the prompt hidden.
        MainActivity activity = rate(5);
        assertTrue(AppSwipeNote.preferences.getBoolean("rated", false));
        Intent store = nextActivity(activity);
        assertEquals(Uri.parse("market://details?id=com.solvoza.oneswipenotes"), store.getData());

        MainActivity again = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, again.ratingBarContainer.getVisibility());
    }

    @Test
    public void lowRatingOnlyHidesThePrompt() {
        // Two stars only hide the prompt: rated stays false and no activity starts.
        MainActivity activity = rate(2);
        assertFalse(AppSwipeNote.preferences.getBoolean("rated", false));
        assertNull(nextActivity(activity));
    }

    @Test
    public void blockedNotificationsShowAMessageThatOpensTheirSettings() {
        NotificationManager manager = (NotificationManager) AppSwipeNote.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications disabled for the app, the message view appears after idling.
        shadowOf(manager).setNotificationsEnabled(false);
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.messageView.getVisibility());

        activity.messageView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextActivity(activity);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.solvoza.oneswipenotes", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // The message hides only when its animation ends, so the animation is run to its end
        // first.
        finishAnimation(activity.messageView);
        assertEquals(View.GONE, activity.messageView.getVisibility());
    }
}
