/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's description of the codec of one media direction.
 */
public class JGCodecStatistics {
    /** Codec information types, as CallStatistics documents them. */
    static final int TYPE_AUDIO = 1;
    static final int TYPE_VIDEO = 2;

    private final String mName;
    private final int mType;
    private final int mPayloadType;
    private final int mClockRate;

    JGCodecStatistics(String name, int type, int payloadType, int clockRate) {
        mName = name;
        mType = type;
        mPayloadType = payloadType;
        mClockRate = clockRate;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public int getPayloadType() {
        return mPayloadType;
    }

    public int getClockRate() {
        return mClockRate;
    }
}
