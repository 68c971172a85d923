package com.cisco.jabber.guest.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands the SDK's own files to other apps: content: Uris from the support library's FileProvider
 * (declared in AndroidManifest.xml, sharing what res/xml/jgsdk_file_paths.xml lists) and the
 * read grants for them.
 */
public final class FileUtils {
    /**
     * Must stay the same as the provider's android:authorities in AndroidManifest.xml.
     */
    private static final String AUTHORITY = "com.cisco.jabber.guest.sdk.fileprovider";

    private FileUtils() {
    }

    /**
     * @param file a file in a folder that res/xml/jgsdk_file_paths.xml lists
     * @return the content: Uri of the file
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /**
     * Lets the app that takes the intent use uri: the flags go on the intent, and every app that
     * can take it now is granted them.
     *
     * @param modeFlags Intent.FLAG_GRANT_READ_URI_PERMISSION and/or FLAG_GRANT_WRITE_URI_PERMISSION
     */
    public static void grantUriPermission(Context context, Intent intent, Uri uri, int modeFlags) {
        intent.addFlags(modeFlags);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(info.activityInfo.packageName, uri, modeFlags);
        }
    }
}
