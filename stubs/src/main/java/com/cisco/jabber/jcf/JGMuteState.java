/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's mute state of a media stream.
 */
public enum JGMuteState {
    Muted,
    Unmuted
}
