/*
 * Stand-in for a renamed androidx compat helper: puts a service in the foreground with the
 * service types of the manifest (API 29 and above), handing on to the platform.
 */
package androidx.appcompat.widget;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class r1_2 {
    public static void q(Service service, Notification notification) {
        service.startForeground(94444, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }

    public static void r(Service service, Notification notification) {
        service.startForeground(95564, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }
}
