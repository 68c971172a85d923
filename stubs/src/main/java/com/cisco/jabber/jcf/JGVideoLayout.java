/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's frame buffer layouts. I420: a tightly packed Y plane
 * followed by the quarter-size U and V planes.
 */
public enum JGVideoLayout {
    I420
}
