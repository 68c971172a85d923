package com.cisco.jabber.guest.api;

/**
 * CSFLogHelper controls native CSF logging.
 */
public class CSFLogHelper {
    
    /**
     * Turns debug logging in the native library on or off.
     *
     * @param enable set to TRUE to enable debug logging.
     */
    public static native void setDebugLoggingEnabled(boolean enable);
}
