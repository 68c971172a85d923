/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's video statistics of the call (see JGStreamStatistics),
 * with the frame rate and size each way.
 */
public class JGVideoStatistics extends JGStreamStatistics {
    private float mReceivedFramesPerSecond;
    private int mReceiveFrameWidth;
    private int mReceiveFrameHeight;
    private float mTransmittedFramesPerSecond;
    private int mTransmitFrameWidth;
    private int mTransmitFrameHeight;

    JGVideoStatistics() {
    }

    void frames(float receivedPerSecond, int receiveWidth, int receiveHeight,
                float transmittedPerSecond, int transmitWidth, int transmitHeight) {
        mReceivedFramesPerSecond = receivedPerSecond;
        mReceiveFrameWidth = receiveWidth;
        mReceiveFrameHeight = receiveHeight;
        mTransmittedFramesPerSecond = transmittedPerSecond;
        mTransmitFrameWidth = transmitWidth;
        mTransmitFrameHeight = transmitHeight;
    }

    public float getReceivedFramesPerSecond() {
        return mReceivedFramesPerSecond;
    }

    public int getReceiveFrameWidth() {
        return mReceiveFrameWidth;
    }

    public int getReceiveFrameHeight() {
        return mReceiveFrameHeight;
    }

    public float getTransmittedFramesPerSecond() {
        return mTransmittedFramesPerSecond;
    }

    public int getTransmitFrameWidth() {
        return mTransmitFrameWidth;
    }

    public int getTransmitFrameHeight() {
        return mTransmitFrameHeight;
    }
}
