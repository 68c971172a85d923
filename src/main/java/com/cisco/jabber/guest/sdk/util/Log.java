/*
 * Filters SDK log messages by a numeric level and an on/off switch before passing them to
 * android.util.Log. The native level setters pass straight through to CSFLogHelper. sLogLevel and
 * sEnabled are static state shared by every caller, and isLoggable reads both on each call, so a
 * change applies from the next message.
 */
package com.cisco.jabber.guest.sdk.util;

import com.cisco.jabber.guest.api.CSFLogHelper;

/**
 * The SDK's log: android.util.Log filtered by one level, with the native (JCF and CPVE) log levels
 * handed on to CSFLogHelper. Levels are android.util.Log's (VERBOSE 2 .. ERROR 6).
 */
public final class Log {
    /**
     * The default is WARN (5): d and i calls are dropped, while w and e calls pass.
     */
    private static int sLogLevel = android.util.Log.WARN;
    private static boolean sEnabled = true;

    private Log() {
    }

    /**
     * @param level one of "Verbose", "Debug", "Info", "Warning", "Error"; anything else is Warning
     */
    public static int convertLogLevelString(String level) {
        // Matching ignores case, so "DEBUG" gives 3, and "Warning" needs no branch of its own. A
        // null level matches nothing and also ends at WARN.
        if ("Verbose".equalsIgnoreCase(level)) {
            return android.util.Log.VERBOSE;
        } else if ("Debug".equalsIgnoreCase(level)) {
            return android.util.Log.DEBUG;
        } else if ("Info".equalsIgnoreCase(level)) {
            return android.util.Log.INFO;
        } else if ("Error".equalsIgnoreCase(level)) {
            return android.util.Log.ERROR;
        }
        return android.util.Log.WARN;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * Only the Java threshold changes, and there is no range check. A value above ERROR, such as
     * ASSERT (7), silences every method here.
     */
    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void setJcfLogLevel(int level) {
        CSFLogHelper.setCsfLoggingLevel(level);
    }

    public static void setCpveLogLevel(int level) {
        CSFLogHelper.setCpveLoggingLevel(level);
    }

    public static void setGlobalLoggingEnable(boolean enable) {
        sEnabled = enable;
        // Disabling hands ASSERT (7), above every level used here. Enabling hands the threshold as
        // it is now, and setLogLevel never reaches CSFLogHelper, so call setLogLevel before this.
        CSFLogHelper.setGlobalLogLevel(enable ? sLogLevel : android.util.Log.ASSERT);
    }

    private static boolean isLoggable(int level) {
        // Levels compare by number. With threshold WARN (5), ERROR (6) passes and DEBUG (3) fails.
        // When sEnabled is false, nothing passes.
        return sEnabled && level >= sLogLevel;
    }

    public static void d(String tag, String msg) {
        if (isLoggable(android.util.Log.DEBUG)) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.DEBUG)) {
            android.util.Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (isLoggable(android.util.Log.INFO)) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isLoggable(android.util.Log.WARN)) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.WARN)) {
            android.util.Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (isLoggable(android.util.Log.ERROR)) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.ERROR)) {
            android.util.Log.e(tag, msg, tr);
        }
    }
}
