/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's network status, as the app reports it to the engine.
 */
public enum JGNetworkStatus {
    /** A network came up after none. */
    Online,
    /** No network. */
    Offline,
    /** The device moved from one network to another. */
    Changed
}
