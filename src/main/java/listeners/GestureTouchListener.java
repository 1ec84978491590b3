/*
 * Runs one of two touch behaviours, with kind choosing which and the service cast to match. Kind 0
 * closes the BackgroundService panel when a view other than viewTop is touched and the
 * closeonclick preference is on. That preference defaults to true. Any other kind hands the event
 * to a BottomGestureService's gesture detector.
 */
package listeners;

import android.app.Service;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.services.BackgroundService;
import com.solvoza.oneswipenotes.services.BottomGestureService;

public final class GestureTouchListener implements View.OnTouchListener {
    // Selects which of the shared touch behaviours this listener performs
    public final int kind;
    public final Service service;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch(kind) {
            case 0:
                if (view.getId() != R.id.viewTop && AppSwipeNote.preferences.getBoolean("closeonclick", true))
                {
                    BackgroundService.runExitAnimation((BackgroundService)service);
                    // The 250 ms delay lets the exit animation play before the close runnable
                    // runs; new Handler() binds to the calling thread's Looper, the UI thread for
                    // touch events.
                    new Handler().postDelayed(new PanelCloseRunnable(10, this), 250);
                }
                // Returning false leaves the touch unconsumed so the view's own handling still
                // runs.
                return false;
            default:
                return ((BottomGestureService)service).gestureDetector.onTouchEvent(motionEvent);
        }
    }

    public GestureTouchListener(Service service, int kind) {
        this.kind = kind;
        this.service = service;
    }
}
