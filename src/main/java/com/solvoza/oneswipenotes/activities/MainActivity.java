/*
 * Main screen listing notes through a static adapter, so refreshNotes can reload the list from
 * anywhere while this activity lives. onCreate wires the list, add button and menu, then posts
 * delayed MainDelayedRunnable tasks on a main-thread handler: kind 0 after two seconds unless
 * ratingDone is set, kind 1 after one second when notifications are off. onDestroy drops pending
 * tasks and releases the cursor.
 */
package com.solvoza.oneswipenotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.contentproviders.NotesContentProvider;
import com.solvoza.oneswipenotes.services.notificationActionService;

import app.listeners.ActionDialogListener;
import app.listeners.MainAnimationListener;
import app.listeners.MainDelayedRunnable;
import app.listeners.RatingChangeListener;
import app.notes.list.NotesAdapter;

/**
 * The start: lists every note, adds one, opens the settings, and asks for a rating and for
 * notifications where they are blocked.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Null before any onCreate and after onDestroy; refreshNotes then skips the query and only
     * starts the service.
     */
    public static NotesAdapter notesAdapter;
    public View ratingBarContainer;
    public RatingBar ratingBar;
    public View messageView;
    /**
     * Main looper, so posted tasks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Re-reads the list and schedules the reminders again.
     */
    public static void refreshNotes() {
        // changeCursor closes the previous cursor, so repeated refreshes do not leave cursors
        // open.
        if (notesAdapter != null) {
            notesAdapter.changeCursor(AppSwipeNote.appContext.getContentResolver()
                    .query(NotesContentProvider.contentUri, null, null, null, null));
        }
        // Runs even when the adapter is null, so reminders are rescheduled whether or not the list
        // is shown.
        AppSwipeNote.appContext.startService(new Intent(AppSwipeNote.appContext, notificationActionService.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Assigned before refreshNotes below, which would otherwise skip the query.
        notesAdapter = new NotesAdapter(this);
        ((ListView) findViewById(R.id.listNotes)).setAdapter(notesAdapter);
        refreshNotes();
        findViewById(R.id.btnAddNote).setOnClickListener(v -> startActivity(new Intent(this, AddToDoActivity.class)));

        if (AppSwipeNote.preferences.getBoolean("bottomgesture", false)) {
            GestureSettingActivity.startGestureService();
        }

        ratingBarContainer = findViewById(R.id.viewRating);
        ratingBar = findViewById(R.id.ratingBar);
        Animation ratingExit = AnimationUtils.loadAnimation(this, R.anim.slide_to_right);
        ratingExit.setAnimationListener(new MainAnimationListener(this, 0));
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, ratingExit));
        // Defaults to false, so the kind 0 task is scheduled on every launch until ratingDone is
        // saved as true.
        if (!AppSwipeNote.preferences.getBoolean("ratingDone", false)) {
            handler.postDelayed(new MainDelayedRunnable(this, 0), 2000);
        }

        messageView = findViewById(R.id.txtMessage);
        messageView.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.txt_notificationsBlocked)
                    .setPositiveButton(R.string.txt_Ok, new ActionDialogListener(1, this))
                    .show();
            // The message slides out as soon as the dialog opens, before any button is pressed.
            Animation messageExit = AnimationUtils.loadAnimation(this, R.anim.slide_to_right);
            messageExit.setAnimationListener(new MainAnimationListener(this, 1));
            messageView.startAnimation(messageExit);
        });
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            handler.postDelayed(new MainDelayedRunnable(this, 1), 1000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (item.getItemId() == R.id.action_gesture) {
            startActivity(new Intent(this, GestureSettingActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so the delayed tasks never run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (notesAdapter != null) {
            // changeCursor(null) closes the current cursor; nulling the static field makes later
            // refreshNotes calls skip the list.
            notesAdapter.changeCursor(null);
            notesAdapter = null;
        }
    }
}
