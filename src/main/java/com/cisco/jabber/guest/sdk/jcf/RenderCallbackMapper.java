/*
 * Maps each RenderSink listener event to the RenderCallbacks method of the same name, one to one,
 * with the callbacks fixed when the mapper is built.
 */
package com.cisco.jabber.guest.sdk.jcf;

import com.cisco.jabber.guest.api.RenderSink;
import com.cisco.jabber.guest.sdk.RenderCallbacks;

/**
 * Passes a RenderSink's frame events on to the view's RenderCallbacks. With no callbacks the
 * events are dropped.
 */
public class RenderCallbackMapper implements RenderSink.RenderSinkListener {
    /**
     * Final and set only by the constructor, so each null check gives the same answer for the
     * mapper's whole life.
     */
    private final RenderCallbacks mCallbacks;

    public RenderCallbackMapper(RenderCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public void onFirstFrame() {
        if (mCallbacks != null) {
            mCallbacks.onFirstFrame();
        }
    }

    @Override
    public void onFramesResumed() {
        if (mCallbacks != null) {
            mCallbacks.onFramesResumed();
        }
    }

    @Override
    public void onFramesDropped() {
        if (mCallbacks != null) {
            mCallbacks.onFramesDropped();
        }
    }

    @Override
    public void onFrameSizeChanged(int width, int height) {
        // Width and height go through unchecked, so zero or negative sizes reach the callbacks as
        // given.
        if (mCallbacks != null) {
            mCallbacks.onFrameSizeChanged(width, height);
        }
    }
}
