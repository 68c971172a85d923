/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's error carried by an "error" or "bye" event of the call
 * server.
 */
public class JabberCRestWaitError {
    private final JabberCRestErrorCategory mCategory;
    private final int mCode;
    private final String mMessage;

    /**
     * @param category the category, or null when the server gave none (it did not answer)
     * @param code the server's status code, 0 when there was no answer
     * @param message the server's text
     */
    JabberCRestWaitError(JabberCRestErrorCategory category, int code, String message) {
        mCategory = category;
        mCode = code;
        mMessage = message;
    }

    public JabberCRestErrorCategory getCategory() {
        return mCategory;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
