package com.cisco.jabber.guest.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

/**
 * What the tests do as the device and its user: grant the app's permissions, let time pass on the
 * main looper, and hang up a call a test left running.
 */
public final class Host {
    private Host() {
    }

    public static void grantPermissions(Application app) throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The call and its instance outlive a test: the next createInstance needs it ended, and its
     * receiver gone from this test's application.
     */
    public static void endActiveCall() {
        JabberGuestCall call = JabberGuestCall.getInstance();
        if (call != null) {
            boolean active = call.getState().isActive();
            call.end();
            idle(active ? 1000 : 0);
        }
    }
}
