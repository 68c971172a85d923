/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module: the figures that audio and video statistics share, counted
 * from how long a stream ran each way during the call and how much of that time the network was
 * down (a packet sent then is lost).
 */
abstract class JGStreamStatistics {
    private JGCodecStatistics mReceiveCodec;
    private int mReceivedPackets;
    private int mReceivePacketsLost;
    private float mReceivePercentLost;
    private float mReceiveCumPercentLost;
    private int mReceiveBitrate;
    private JGCodecStatistics mTransmitCodec;
    private int mSentPackets;
    private int mTransmitPacketsReceived;
    private int mTransmitPacketsLost;
    private float mTransmitPercentLost;
    private float mTransmitCumPercentLost;
    private int mTransmitBitrate;
    private int mTransmitRoundTrip;

    /**
     * @param codec the codec both ways
     * @param packetsPerSecond the packet rate of a running stream
     * @param receiveMs, receiveLostMs how long the far end sent, and how much of it while offline
     * @param sendMs, sendLostMs how long this end sent, and how much of it while offline
     * @param receiveBitrate, transmitBitrate the current bitrates (kbit/s), 0 for a stopped stream;
     *        reported in bit/s (1 kbit = 1024 bit), which the SDK's statistics screen divides by 1024
     * @param losing whether the call is up while the network is down, so packets are being lost
     * @param roundTrip the current round trip time (ms)
     */
    void count(JGCodecStatistics codec, double packetsPerSecond, long receiveMs, long receiveLostMs,
               long sendMs, long sendLostMs, int receiveBitrate, int transmitBitrate, boolean losing,
               int roundTrip) {
        mReceiveCodec = codec;
        mTransmitCodec = codec;
        mReceivedPackets = packets(receiveMs - receiveLostMs, packetsPerSecond);
        mReceivePacketsLost = packets(receiveLostMs, packetsPerSecond);
        mReceiveCumPercentLost = percent(mReceivePacketsLost, mReceivedPackets);
        mReceivePercentLost = losing ? 100f : 0f;
        mReceiveBitrate = receiveBitrate * 1024;
        mSentPackets = packets(sendMs, packetsPerSecond);
        mTransmitPacketsLost = packets(sendLostMs, packetsPerSecond);
        mTransmitPacketsReceived = mSentPackets - mTransmitPacketsLost;
        mTransmitCumPercentLost = percent(mTransmitPacketsLost, mTransmitPacketsReceived);
        mTransmitPercentLost = losing && transmitBitrate > 0 ? 100f : 0f;
        mTransmitBitrate = transmitBitrate * 1024;
        mTransmitRoundTrip = roundTrip;
    }

    private static int packets(long ms, double packetsPerSecond) {
        return (int) (ms * packetsPerSecond / 1000);
    }

    private static float percent(int lost, int arrived) {
        return lost == 0 ? 0f : lost * 100f / (lost + arrived);
    }

    public JGCodecStatistics getReceiveCodec() {
        return mReceiveCodec;
    }

    public int getReceivedPackets() {
        return mReceivedPackets;
    }

    public int getReceivePacketsLost() {
        return mReceivePacketsLost;
    }

    public float getReceivePercentLost() {
        return mReceivePercentLost;
    }

    public float getReceiveCumPercentLost() {
        return mReceiveCumPercentLost;
    }

    public int getReceiveBitrate() {
        return mReceiveBitrate;
    }

    /** The stand-in's network delivers at an even pace. */
    public int getReceiveJitter() {
        return 0;
    }

    public JGCodecStatistics getTransmitCodec() {
        return mTransmitCodec;
    }

    public int getSentPackets() {
        return mSentPackets;
    }

    public int getTransmitPacketsReceived() {
        return mTransmitPacketsReceived;
    }

    public int getTransmitPacketsLost() {
        return mTransmitPacketsLost;
    }

    public float getTransmitPercentLost() {
        return mTransmitPercentLost;
    }

    public float getTransmitCumPercentLost() {
        return mTransmitCumPercentLost;
    }

    public int getTransmitBitrate() {
        return mTransmitBitrate;
    }

    /** The stand-in's network delivers at an even pace. */
    public int getTransmitJitter() {
        return 0;
    }

    public int getTransmitRoundTrip() {
        return mTransmitRoundTrip;
    }
}
