/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's kinds of rendered video: the self view, the far end's
 * video and the far end's shared screen.
 */
public enum JGRenderType {
    Self,
    Remote,
    ScreenShare
}
