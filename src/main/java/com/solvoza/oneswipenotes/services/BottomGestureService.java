/*
 * Keeps a small, tinted gesture strip on screen as an overlay window, running as a foreground
 * service while the bottomgesture preference is on. Each start rebuilds the strip from
 * preferences: its size from Gwidth and Gheight, its edge image and gravity from the Galignement
 * index, its tint from GColor and its alpha from Gtransparency. When the preference is off, the
 * strip is removed and the service stops itself. A fling reported to onFling starts
 * BackgroundService, which shows the notes panel.
 */
package com.solvoza.oneswipenotes.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;

import listeners.GestureTouchListener;

public class BottomGestureService extends Service implements
        GestureDetector.OnGestureListener {

    public WindowManager windowManager;

    public View gestureView;
    /**
     * Created in onCreate with this service as its OnGestureListener, so its fling callback lands
     * in onFling below.
     */
    public GestureDetector gestureDetector;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gestureDetector = new GestureDetector(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes the strip off the screen when the service is stopped.
        removeGestureView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Notification notification = null;
        String id = AppSwipeNote.serviceChannel();
        // Foreground is entered first, with notification id 95564, so a start through
        // startForegroundService is honoured even on the paths that return or stop early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(
                    this,
                    id)
                    .setContentTitle(getString(R.string.app_name) + " is running..")
                    .setSmallIcon(R.drawable.ic_gesture)
                    .setContentText("Quickly create notes by one swipe.")
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(95564, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
            } else {
                startForeground(95564, notification);
            }
        }

        // A missing key reads as false, so the strip stays off until the preference is turned on.
        if (AppSwipeNote.preferences.getBoolean("bottomgesture",
                false)) {

            // Without overlay permission, a toast is attempted and the service returns
            // START_NOT_STICKY without adding a strip; if the toast throws, any existing strip is
            // removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
                try {
                    Toast.makeText(getApplicationContext(), getString(R.string
                            .txt_floatingPermission), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    removeGestureView();
                }
                return START_NOT_STICKY;
            }
            // Removes the strip from an earlier start so that repeated starts do not stack
            // windows.
            removeGestureView();
            Context context = getApplicationContext();
            try {
                LayoutInflater inflater = (LayoutInflater) this
                        .getSystemService(this.LAYOUT_INFLATER_SERVICE);
                windowManager = (WindowManager) this
                        .getSystemService(WINDOW_SERVICE);

                WindowManager.LayoutParams params;

                int width, height;

                int type;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                }
                // These reads are the sizes kept when the stored index is outside 0 to 8.
                width = AppSwipeNote.preferences.getInt("Gwidth",
                        300);
                height = AppSwipeNote.preferences.getInt("Gheight",
                        40);
                // The stored alignment is a position index from 0 to 8
                switch (AppSwipeNote.preferences.getInt("Galignement",
                        8)) {
                    // Indexes 0 to 2 keep the stored sizes, so with the defaults the strip is 300
                    // wide and 40 tall.
                    case 0:
                    case 1:
                    case 2:
                        width = AppSwipeNote.preferences.getInt("Gwidth",
                                300);
                        height = AppSwipeNote.preferences.getInt("Gheight",
                                40);
                        break;
                    // Side positions swap width and height
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        // With defaults a side strip is 40 wide and 300 tall. This branch also
                        // covers 5 and 8, which the gravity switch below places at bottom corners.
                        height = AppSwipeNote.preferences.getInt("Gwidth",
                                300);
                        width = AppSwipeNote.preferences.getInt("Gheight",
                                40);
                        break;
                }

                // FLAG_NOT_FOCUSABLE keeps the strip from taking focus or keyboard input;
                // NOT_TOUCH_MODAL lets touches outside its small area reach the windows behind.
                params = new WindowManager.LayoutParams(width, height,
                        type,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        , PixelFormat.TRANSLUCENT);

                // Default placement, kept when the index is outside 0 to 8, because the later
                // switch sets gravity only for 0 to 8.
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

                gestureView = inflater.inflate(R.layout.bottom_gesture_floating,
                        null);

                gestureView.setOnTouchListener(new GestureTouchListener(this, 1));

                // Fallback image for indexes outside 0 to 8. Otherwise 0 to 2 use the bottom
                // image, 3 to 5 the left one and 6 to 8 the right one.
                int int_image = R.drawable.back_gesture_right;
                switch (AppSwipeNote.preferences.getInt("Galignement",
                        8)) {
                    case 0:
                    case 1:
                    case 2:
                        int_image = R.drawable.back_gesture_bottom;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        int_image = R.drawable.back_gesture_left;
                        break;
                    case 6:
                    case 7:
                    case 8:
                        int_image = R.drawable.back_gesture_right;
                        break;
                }

                Drawable myDrawable = ContextCompat.getDrawable(context, int_image);

                // The drawable is wrapped so that DrawableCompat can tint it on older API levels
                // too; without a stored GColor, the colorAccent resource is used.
                Drawable encomp = DrawableCompat.wrap(myDrawable);
                DrawableCompat.setTint(encomp, AppSwipeNote.preferences.getInt("GColor", getResources().getColor(R.color.colorAccent)));
                gestureView.setBackground(encomp);

                switch (AppSwipeNote.preferences.getInt("Galignement",
                        8)) {
                    // Same index-to-gravity mapping as the notes panel: 0 is bottom centre, 1 and
                    // 5 are bottom left, 2 and 8 are bottom right, 3 is top left, 4 is centre
                    // left, 6 is top right and 7 is centre right.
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
                // Gtransparency is a percentage; for example 40 gives alpha 0.4.
                gestureView.setAlpha(AppSwipeNote.preferences.getInt("Gtransparency", 100) / 100f);

                windowManager.addView(gestureView, params);

            } catch (Exception e) {
                // A failure to build or add the strip is logged and the service stops.
                Log.e("BottomGestureService", "The gesture strip could not be shown", e);
                stopSelf();
            }

        } else {
            // The preference is off, so any strip is removed and the service stops.
            removeGestureView();
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service if its process is killed while
        // started; that new start rebuilds the strip from the current preferences.
        return START_STICKY;
    }

    /**
     * Errors from removeView, such as for a view that is not attached, are ignored, so this can be
     * called before any strip exists or more than once.
     */
    public void removeGestureView() {
        try {
            if (gestureView != null && windowManager != null)
                windowManager.removeView(gestureView);
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Opens the notes panel on any fling, whatever its direction or speed. From API 26 this
        // goes through startForegroundService, which BackgroundService answers by calling
        // startForeground.
        Intent intentBack = new Intent(this, BackgroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intentBack);
        } else {
            startService(intentBack);
        }
        // Returning false reports the fling as not consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
