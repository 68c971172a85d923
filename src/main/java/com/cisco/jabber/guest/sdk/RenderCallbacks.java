package com.cisco.jabber.guest.sdk;

/**
 * Render events delivered to the view drawing a stream. The views here use them to toggle the
 * avatar and to resize the video.
 */
public interface RenderCallbacks {
    /**
     * Called when the first frame is rendered. PreviewView hides its avatar only after this.
     */
    public void onFirstFrame();

    /**
     * Frame size changed callback.
     *
     * @param width
     *            new frame width
     * @param height
     *            new frame height
     */
    public void onFrameSizeChanged(int width, int height);

    /**
     * Video frames were detected to be dropping.
     */
    public void onFramesDropped();

    /**
     * Video frames were detected to be not dropping.
     */
    public void onFramesResumed();
}
