/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's audio statistics of the call (see JGStreamStatistics).
 */
public class JGAudioStatistics extends JGStreamStatistics {
    JGAudioStatistics() {
    }
}
