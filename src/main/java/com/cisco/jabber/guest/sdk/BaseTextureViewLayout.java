package com.cisco.jabber.guest.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Base class of the views that draw a video stream (PreviewView, RemoteView, DataView).
 *
 * It inflates the subclass's layout into itself; that layout holds the TextureView
 * (jgsdk_texture_view) the call renders into. While attached to a window it hands the SDK's
 * broadcasts to the process* hooks, and it keeps the call of the last instance-available event
 * through a weak reference. As the RenderCallbacks given to the call it records the frame size.
 */
public abstract class BaseTextureViewLayout extends FrameLayout implements RenderCallbacks {
    /**
     * Size of the frames last reported by onFrameSizeChanged; 0 until then.
     */
    protected int mFrameWidth = 0;
    protected int mFrameHeight = 0;

    private TextureView mTextureView;

    /**
     * Weak, so that a view does not keep an ended call alive.
     */
    private WeakReference<JabberGuestCall> mJabberGuestCallReference = new WeakReference<JabberGuestCall>(null);

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (JabberGuestCall.ACTION_INSTANCE_AVAILABLE.equals(action)) {
                processNewInstanceAvailable(intent);
            } else if (JabberGuestCall.ACTION_CALL_STATE_CHANGED.equals(action)) {
                processCallStateChanged(intent);
            } else if (JabberGuestCall.ACTION_CALL_CONTROL_EVENT.equals(action)) {
                processCallControlEvent(intent);
            } else if (JabberGuestCall.ACTION_CALL_ERROR_EVENT.equals(action)) {
                processCallErrorEvent(intent);
            }
        }
    };

    public BaseTextureViewLayout(Context context, int layout) {
        super(context);
        inflateLayout(layout);
    }

    public BaseTextureViewLayout(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        inflateLayout(layout);
    }

    public BaseTextureViewLayout(Context context, AttributeSet attrs, int defStyle, int layout) {
        super(context, attrs, defStyle);
        inflateLayout(layout);
    }

    private void inflateLayout(int layout) {
        inflate(getContext(), layout, this);
        mTextureView = findViewById(R.id.jgsdk_texture_view);
    }

    /**
     * @return the TextureView the stream is drawn into
     */
    protected TextureView getTextureView() {
        return mTextureView;
    }

    /**
     * @return the call of the last instance-available event, or null before one or once the call
     *         is gone
     */
    protected JabberGuestCall getJabberGuestCallFromReference() {
        return mJabberGuestCallReference.get();
    }

    /**
     * Registering here, after the subclass's constructor, lets the hooks use its views. An existing
     * call is announced to the new receiver at once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        JabberGuestCall.registerReceiver(getContext(), mBroadcastReceiver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JabberGuestCall.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * A new call instance is available. Subclasses hand it their TextureView after calling this.
     *
     * @param intent the broadcast
     */
    protected void processNewInstanceAvailable(Intent intent) {
        mJabberGuestCallReference = new WeakReference<JabberGuestCall>(JabberGuestCall.getInstance());
    }

    /**
     * The call's state changed.
     *
     * @param intent the broadcast
     */
    protected void processCallStateChanged(Intent intent) {
    }

    /**
     * A call control event (mute, screen share, ...) happened.
     *
     * @param intent the broadcast
     */
    protected void processCallControlEvent(Intent intent) {
    }

    /**
     * The call reported an error.
     *
     * @param intent the broadcast
     */
    protected void processCallErrorEvent(Intent intent) {
    }

    @Override
    public void onFirstFrame() {
    }

    @Override
    public void onFrameSizeChanged(int width, int height) {
        mFrameWidth = width;
        mFrameHeight = height;
    }

    @Override
    public void onFramesDropped() {
    }

    @Override
    public void onFramesResumed() {
    }
}
