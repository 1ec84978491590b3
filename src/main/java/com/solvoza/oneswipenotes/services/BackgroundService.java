/*
 * Shows a floating notes panel as an overlay window each time the service is started, and removes
 * it again on destroy. onStartCommand first enters the foreground on API 26 and up, and returns
 * early without a panel when overlay permission is missing. Otherwise it tears down any panel from
 * an earlier start, inflates the layout, fills its list from Note.loadAll, places it by the stored
 * Galignement index and plays the entry animation. The views, window manager, animations and
 * handler sit in public fields, and the touch, click, focus and close listener objects are each
 * constructed with this service. runExitAnimation is static and takes the service explicitly.
 */
package com.solvoza.oneswipenotes.services;

import app.notes.list.FloatingNoteAdapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import model.Note;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;

import animations.AnimationEndListener;

import listeners.FocusChangeListener;
import listeners.GestureTouchListener;
import listeners.PanelCloseRunnable;
import listeners.ServiceClickListener;

public class BackgroundService extends Service {
    public WindowManager windowManager;

    public View rootView;
    /**
     * Created at the end of each onStartCommand; the next start and onDestroy use it to cancel any
     * pending run on handler.
     */
    public PanelCloseRunnable dismissRunnable;

    public ListView noteList;
    public FloatingNoteAdapter notesAdapter;

    /**
     * Created while the service is constructed on the main thread, so runnables posted to it run
     * there.
     */
    public final Handler handler = new Handler();
    public CardView topCard;

    /**
     * Kept so a new entry or exit animation can cancel the previous one before starting.
     */
    public Animation entryAnimation, exitAnimation;

    public EditText titleEditText;

    public InputMethodManager inputMethodManager;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        String id = AppSwipeNote.serviceChannel();
        // On API 26+ a service started through startForegroundService must call startForeground
        // promptly, so this comes before the permission check that can return early. From API 29
        // the three-argument form passes FOREGROUND_SERVICE_TYPE_MANIFEST, meaning the types
        // declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(this, id)
                    .setSmallIcon(R.drawable.icn_edit_note)
                    .setContentText(getString(R.string.app_name))
                    .setContentTitle("Create, copy notes..")
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(94444, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
            } else {
                startForeground(94444, notification);
            }

        }

        // Without overlay permission on API 23+ the overlay cannot be added, so the service only
        // shows a toast and does not ask to be restarted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getString(R.string.txt_floatingPermission), Toast.LENGTH_LONG).show();
            return START_NOT_STICKY;
        }
        if (intent.getExtras() == null
                || !intent.getExtras().getBoolean("action_preview_only", false)) {
            // The duration setting is read here but not applied
            AppSwipeNote.preferences.getInt("durationseconds", 5);
        }
        // A repeat start replaces the panel: the old view is removed from the window and the
        // previous start's pending dismiss is cancelled before a new panel is inflated.
        if (rootView != null && windowManager != null) {
            windowManager.removeView(rootView);
            handler.removeCallbacks(dismissRunnable);
        }

        try {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(this.LAYOUT_INFLATER_SERVICE);
            windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            WindowManager.LayoutParams params;
            int type;
            // TYPE_APPLICATION_OVERLAY is the overlay type allowed from API 26; older releases use
            // TYPE_SYSTEM_ERROR.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            // The window wraps its content. FLAG_NOT_TOUCH_MODAL passes touches outside it to the
            // windows behind, and WATCH_OUTSIDE_TOUCH still reports them as ACTION_OUTSIDE. The
            // last two flags let it appear over the lock screen and wake the display.
            // FLAG_NOT_FOCUSABLE is absent, so the window can take focus and keyboard input for
            // the title field.
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, PixelFormat.TRANSLUCENT);

            rootView = inflater.inflate(R.layout.floating, null);
            rootView.setOnTouchListener(new GestureTouchListener(this, 0));
            topCard = ((CardView) rootView.findViewById(R.id.viewTop));
            // transparency is a percentage: 100 gives opacity 1.0 and 75 gives 0.75.
            topCard.setAlpha(AppSwipeNote.preferences.getInt("transparency", 100) / 100f);


            topCard.setOnClickListener(new ServiceClickListener(this, 0));

            // The stored alignment is a position index from 0 to 8
            switch (AppSwipeNote.preferences.getInt("Galignement", 8)) {

                // Index 0 is bottom centre, 1 and 5 are bottom left, 2 and 8 are bottom right, 3
                // is top left, 4 is centre left, 6 is top right and 7 is centre right. The default
                // 8 puts the panel at bottom right, and an index outside 0 to 8 leaves gravity as
                // constructed.
                case 0:
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    break;
                case 1:
                case 5:
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    break;
                case 2:
                case 8:
                    params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    break;

                case 3:
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    break;
                case 4:
                    params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    break;
                case 6:
                    params.gravity = Gravity.RIGHT | Gravity.TOP;
                    break;
                case 7:
                    params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    break;
            }

            notesAdapter = new FloatingNoteAdapter(getApplicationContext(), Note.loadAll());
            noteList = rootView.findViewById(R.id.viewNoteList);
            noteList.setAdapter(notesAdapter);

            // The panel becomes visible only here, after its list adapter is attached.
            windowManager.addView(rootView, params);

            titleEditText = rootView.findViewById(R.id.txtNewNoteTitle);
            titleEditText.setOnFocusChangeListener(new FocusChangeListener(this, 0));

            ((ImageView) rootView.findViewById(R.id.imgClose)).setOnClickListener(new ServiceClickListener(this, 1));
            ((TextView) rootView.findViewById(R.id.txtAddNewNote)).setOnClickListener(new ServiceClickListener(this, 2));

            // Reads topCard, so it must run after the layout has been inflated.
            runEntryAnimation();

        } catch (Exception e) {
            // Any failure while building or adding the panel is logged and ends the service.
            Log.e("BackgroundService", "The notes panel could not be shown", e);
            stopSelf();
        }

        // Assigned after the try block, so it is created even when the panel could not be shown;
        // it is not posted here.
        dismissRunnable = new PanelCloseRunnable(9,this);
        // START_NOT_STICKY: if the process is killed, the panel is not recreated until the next
        // explicit start.
        return Service.START_NOT_STICKY;
    }

    /**
     * Does nothing when animatepanel is off. Any running entry or exit animation is cancelled and
     * cleared from topCard first, so the two cannot overlap.
     */
    public void runEntryAnimation() {
        if (AppSwipeNote.preferences.getBoolean("animatepanel", true)) {
            if (entryAnimation != null) entryAnimation.cancel();
            if (exitAnimation != null) exitAnimation.cancel();
            topCard.setAnimation(null);
            // Loaded as the fallback for indexes outside 0 to 8. The switch below reloads it:
            // indexes 0 to 2 use niche_entry, 3 to 5 use daabi_entry, and 6 to 8 use jamani_entry.
            entryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.niche_entry);
            switch (AppSwipeNote.preferences.getInt("Galignement", 8)) {
                case 0:
                case 1:
                case 2:
                    entryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.niche_entry);
                    break;
                case 3:
                case 4:
                case 5:
                    entryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.daabi_entry);
                    break;
                case 6:
                case 7:
                case 8:
                    entryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jamani_entry);
                    break;
            }
            // setDuration overrides any duration declared in the animation resource; here it is
            // 200 ms.
            entryAnimation.setDuration(200);
            topCard.startAnimation(entryAnimation);
        }

    }

    /**
     * Static counterpart of runEntryAnimation that works on the given service's fields and picks
     * the exit resource by the same index groups. When animatepanel is off it does nothing, so the
     * end listener is not attached in that case.
     */
    public static void runExitAnimation(final BackgroundService context) {
        if (AppSwipeNote.preferences.getBoolean("animatepanel", true)) {
            if (context.entryAnimation != null)
                context.entryAnimation.cancel();
            if (context.exitAnimation != null)
                context.exitAnimation.cancel();
            context.topCard.setAnimation(null);
            context.exitAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.niche_exit);
            switch (AppSwipeNote.preferences.getInt("Galignement", 8)) {
                case 0:
                case 1:
                case 2:
                    context.exitAnimation = AnimationUtils.loadAnimation(context
                            .getApplicationContext(), R.anim.niche_exit);
                    break;
                case 3:
                case 4:
                case 5:
                    context.exitAnimation = AnimationUtils.loadAnimation(context
                            .getApplicationContext(), R.anim.daabi_exit);
                    break;
                case 6:
                case 7:
                case 8:
                    context.exitAnimation = AnimationUtils.loadAnimation(context
                            .getApplicationContext(), R.anim.jamni_exit);

                    break;
            }
            // 190 ms, with an AnimationEndListener built with code 2 and the service, which is
            // called when the slide-out finishes.
            context.exitAnimation.setDuration(190);
            context.exitAnimation.setAnimationListener(new AnimationEndListener(2, context));
            context.topCard.startAnimation(context.exitAnimation);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the panel and cancels any pending dismiss. Exceptions, such as from removing a
        // view that is no longer attached, are ignored so destroy completes.
        try {
            if (rootView != null)
                windowManager.removeView(rootView);
            if (handler != null)
                handler.removeCallbacks(dismissRunnable);

        } catch (Exception e) {

        }

    }
}
