/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's device orientation, which turns the captured video.
 */
public enum JGOrientation {
    Unknown,
    Up,
    Left,
    Down,
    Right
}
