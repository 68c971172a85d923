/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's event from the call server's wait channel, such as
 * "error" or "bye".
 */
public class JabberCRestWaitEvent {
    private final String mEvent;
    private final JabberCRestWaitError mError;

    JabberCRestWaitEvent(String event, JabberCRestWaitError error) {
        mEvent = event;
        mError = error;
    }

    public String getEvent() {
        return mEvent;
    }

    public JabberCRestWaitError getError() {
        return mError;
    }
}
