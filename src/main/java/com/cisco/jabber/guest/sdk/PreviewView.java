/*
 * Hosts the local camera preview: a texture view registered with the call instance as its self
 * view, covered by an avatar until frames flow. Two flags track whether a first frame has arrived
 * and whether frames are currently dropped; call broadcasts and render callbacks set them and then
 * call showAvatarOrPreview. While frames flow, onMeasure resizes the texture to fit the container
 * at the frame's aspect ratio, centred.
 */
package com.cisco.jabber.guest.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class PreviewView extends BaseTextureViewLayout {

    private static final int LAYOUT = R.layout.jgsdk_preview_view;

    private View mAvatar;
    private boolean mFirstFrameReceived = false;
    /**
     * Starts true so the avatar covers the view until onFirstFrame clears it.
     */
    private boolean mFramesDropped = true;

    private boolean mHideProgressBarOnFirstFrameReceived = true;

    public PreviewView(Context context) {
        super(context, LAYOUT);
        initAttributes(context, null, 0);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, LAYOUT);
        initAttributes(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, LAYOUT);
        initAttributes(context, attrs, defStyle);
    }

    void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        mAvatar = findViewById(R.id.jgsdk_avatar);
        setBackgroundColor(Color.BLACK);
        showAvatarOrPreview();
    }

    // Lifecycle
    @Override
    protected void processNewInstanceAvailable(Intent intent) {
        super.processNewInstanceAvailable(intent);
        JabberGuestCall instance = getJabberGuestCallFromReference();
        // Each new instance gets this view's texture, and both flags are reset because no frame
        // from it has arrived yet.
        instance.setSelfTextureView(getTextureView(), this);

        mFirstFrameReceived = false;
        mFramesDropped = true;

        showAvatarOrPreview();
    }

    @Override
    protected void processCallControlEvent(Intent intent) {
        super.processCallControlEvent(intent);
        showAvatarOrPreview();
    }

    @Override
    protected void processCallErrorEvent(Intent intent) {
        mFirstFrameReceived = false;
        mFramesDropped = true;
        showAvatarOrPreview();
    }

    // Delegate events
    @Override
    public void onFirstFrame() {
        super.onFirstFrame();
        mFirstFrameReceived = true;
        mFramesDropped = false;
        showAvatarOrPreview();
    }

    @Override
    public void onFramesDropped() {
        super.onFramesDropped();
        mFramesDropped = true;
        showAvatarOrPreview();
    }

    @Override
    public void onFramesResumed() {
        super.onFramesResumed();
        mFramesDropped = false;
        showAvatarOrPreview();
    }

    private void showAvatarOrPreview() {
        JabberGuestCall instance = getJabberGuestCallFromReference();
        // The avatar hides only with an instance present, a first frame received and frames not
        // dropped.
        if (instance == null || !mFirstFrameReceived || mFramesDropped) {
            mAvatar.setVisibility(View.VISIBLE);
        } else {
            mAvatar.setVisibility(View.GONE);
            if (mHideProgressBarOnFirstFrameReceived) {
                mHideProgressBarOnFirstFrameReceived = true;
            }
        }
    }

    void showSpinnerOnStartCall() {
        mHideProgressBarOnFirstFrameReceived = false;
    }

    /**
     * Shows the avatar and resets the flags before rebinding, so the preview reappears only after
     * a new first frame; rebinding is skipped without an instance or texture.
     */
    protected void resetSelfTextureView() {
        mAvatar.setVisibility(View.VISIBLE);
        mFirstFrameReceived = false;
        mFramesDropped = true;

        JabberGuestCall instance = getJabberGuestCallFromReference();
        if (instance != null && getTextureView() != null) {
            instance.setSelfTextureView(getTextureView(), this);
        }
    }

    // Supporting aspect fit on FirstFrame callback
    @Override
    public void onFrameSizeChanged(int width, int height) {
        super.onFrameSizeChanged(width, height);
        // A new frame size changes the fitted texture size, so another measure pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int containerHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The texture is sized only while frames flow, and before super.onMeasure so the new
        // layout params apply in this same pass.
        if (mFirstFrameReceived && !mFramesDropped) {
            measureTextureView(containerWidth, containerHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureTextureView(int containerWidth, int containerHeight) {
        FrameLayout.LayoutParams textureLayoutParams = (FrameLayout.LayoutParams) getTextureView().getLayoutParams();
        int maxWidth = containerWidth - getPaddingLeft() - getPaddingRight() - textureLayoutParams.rightMargin - textureLayoutParams.leftMargin;
        int maxHeight = containerHeight - getPaddingTop() - getPaddingBottom() - textureLayoutParams.topMargin - textureLayoutParams.bottomMargin;

        // The smaller ratio fits the whole frame: a 1080x1920 area with no padding or margins and
        // a 640x480 frame gives min(1.6875, 4.0), so the texture becomes 1080x810, centred
        // vertically.
        float scale = Math.min((float)maxWidth / mFrameWidth, (float)maxHeight / mFrameHeight);

        int newWidth = (int)(mFrameWidth * scale);
        int newHeight = (int)(mFrameHeight * scale);

        textureLayoutParams.width = newWidth;
        textureLayoutParams.height = newHeight;
        textureLayoutParams.gravity = Gravity.CENTER;
    }
}
