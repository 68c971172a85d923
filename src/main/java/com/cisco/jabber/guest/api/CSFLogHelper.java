package com.cisco.jabber.guest.api;

/**
 * CSFLogHelper controls native CSF logging.
 * Each call throws UnsatisfiedLinkError unless the native library is already loaded.
 */
public class CSFLogHelper {
    
    /**
     * Turns debug logging in the native library on or off.
     *
     * @param enable set to TRUE to enable debug logging.
     */
    public static native void setDebugLoggingEnabled(boolean enable);

    /*
     * Native method declaration
     */
    public static native void setGlobalLogLevel(int logLevel);

    public static native void setCsfLoggingLevel(int csfLogLevel);

    public static native void setCpveLoggingLevel(int cpveLogLevel);

}
