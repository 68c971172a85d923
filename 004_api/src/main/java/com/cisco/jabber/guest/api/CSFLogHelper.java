package com.cisco.jabber.guest.api;

/**
 * Each call throws UnsatisfiedLinkError unless the native library is already loaded.
 */
public class CSFLogHelper {
    /*
     * Native method declaration
     */
    public static native void setGlobalLogLevel(int logLevel);

    public static native void setCsfLoggingLevel(int csfLogLevel);

    public static native void setCpveLoggingLevel(int cpveLogLevel);

}
