package com.cisco.jabber.guest.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions of the call screens. The "must" permissions are the ones no call can do
 * without: the camera, the microphone and the phone state; the manifest requests each of them.
 */
public final class PermissionUtils {
    private static final String[] MUST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
    };

    private PermissionUtils() {
    }

    /**
     * @return true when every must permission is granted
     */
    public static boolean ensureAllMustPermissionsGrant(Context context) {
        return getUnGrantPermissions(context).isEmpty();
    }

    /**
     * @return the must permissions not granted yet, in a fixed order
     */
    public static List<String> getUnGrantPermissions(Context context) {
        List<String> unGranted = new ArrayList<String>();
        for (String permission : MUST_PERMISSIONS) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                unGranted.add(permission);
            }
        }
        return unGranted;
    }

    /**
     * Asks the user for the permissions; the answer comes to the activity's
     * onRequestPermissionsResult with the request code. API 23 and later.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        activity.requestPermissions(permissions, requestCode);
    }
}
