/* Stand-in for a native library of the call framework (not in this repository): a Robolectric shadow. */
package com.cisco.jabber.guest.api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the native csfloghelper library behind CSFLogHelper (Robolectric shadow): it keeps
 * the log settings it is given.
 */
@Implements(CSFLogHelper.class)
public class ShadowCSFLogHelper {
    private static boolean sDebugLoggingEnabled;
    private static int sGlobalLogLevel;
    private static int sCsfLogLevel;
    private static int sCpveLogLevel;

    @Implementation
    protected static void setDebugLoggingEnabled(boolean enable) {
        sDebugLoggingEnabled = enable;
    }

    @Implementation
    protected static void setGlobalLogLevel(int logLevel) {
        sGlobalLogLevel = logLevel;
    }

    @Implementation
    protected static void setCsfLoggingLevel(int csfLogLevel) {
        sCsfLogLevel = csfLogLevel;
    }

    @Implementation
    protected static void setCpveLoggingLevel(int cpveLogLevel) {
        sCpveLogLevel = cpveLogLevel;
    }

    @Resetter
    public static void reset() {
        sDebugLoggingEnabled = false;
        sGlobalLogLevel = 0;
        sCsfLogLevel = 0;
        sCpveLogLevel = 0;
    }
}
