/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's call states, as JGCall.getCallState() gives them.
 */
public enum JGCallState {
    NotInitialized,
    Disconnected,
    Connecting,
    Connected,
    Disconnecting
}
