package listeners;

import com.solvoza.oneswipenotes.services.BackgroundService;

/**
 * Posted task; kind picks the target: 9 dismisses the floating panel of a BackgroundService, 10 and
 * 11 stop the BackgroundService of the GestureTouchListener or ServiceClickListener that posted it.
 */
public final class PanelCloseRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PanelCloseRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                BackgroundService service = (BackgroundService) target;
                if (service.rootView != null && service.rootView.isAttachedToWindow())
                    service.windowManager.removeView(service.rootView);
                break;
            case 10:
                ((GestureTouchListener) target).service.stopSelf();
                break;
            default:
                ((ServiceClickListener) target).service.stopSelf();
                break;
        }
    }
}
