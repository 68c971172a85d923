/*
 * Shows the remote party's video in a texture registered with the call instance, with an avatar
 * covering it unless the call is connected, remote video is active and frames are not dropping.
 * Instance, call state and control broadcasts and the frame-drop callbacks rerun that check.
 * Whenever the view or frame size changes, a centred scale-to-fit region for the frame is computed
 * and a logo is placed at its bottom-left corner; the logo fades in once, half a second later, and
 * fades out five seconds after it is fully shown.
 */
package com.cisco.jabber.guest.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RemoteView extends BaseTextureViewLayout {

    //---------------------------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------------------------
    private static final int LAYOUT = R.layout.jgsdk_remote_view;

    //---------------------------------------------------------------------------------------------
    // Fields
    //---------------------------------------------------------------------------------------------

    private View mAvatar;
    private View mLogoView;

    // Current frame region (scale-to-fit).
    private Rect mFrameRegion = null;
    /**
     * Set by onFramesDropped and cleared by onFramesResumed; readable through areFramesDropping.
     */
    private boolean mFramesDropping = false;

    /**
     * Once set, the logo animation is not started again for this view.
     */
    private boolean mLogoShown;

    //---------------------------------------------------------------------------------------------
    // Lifecycle
    //---------------------------------------------------------------------------------------------

    public RemoteView(Context context) {
        super(context, LAYOUT);
        initAttributes(context, null, 0);
    }

    public RemoteView(Context context, AttributeSet attrs) {
        super(context, attrs, LAYOUT);
        initAttributes(context, attrs, 0);
    }

    public RemoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, LAYOUT);
        initAttributes(context, attrs, defStyle);
    }

    //---------------------------------------------------------------------------------------------
    // Initialization
    //---------------------------------------------------------------------------------------------

    void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        mLogoView = findViewById(R.id.jgsdk_remote_view_logo);
        mAvatar = findViewById(R.id.jgsdk_avatar);
        // Hidden at start; showAvatarOrTexture decides later, once an instance exists.
        mAvatar.setVisibility(GONE);
    }

    @Override
    protected void processNewInstanceAvailable(Intent intent) {
        super.processNewInstanceAvailable(intent);
        JabberGuestCall instance = getJabberGuestCallFromReference();
        // Without an instance there is nothing to bind the texture to, and the avatar is left as
        // it was.
        if (instance == null)
            return;
        instance.setRemoteTextureView(getTextureView(), this);
        showAvatarOrTexture();
    }

    @Override
    protected void processCallStateChanged(Intent intent) {
        super.processCallStateChanged(intent);
        showAvatarOrTexture();
    }

    @Override
    protected void processCallControlEvent(Intent intent) {
        super.processCallControlEvent(intent);
        showAvatarOrTexture();
    }

    public boolean areFramesDropping() {
        return mFramesDropping;
    }

    @Override
    public void onFramesDropped() {
        super.onFramesDropped();
        mFramesDropping = true;
        showAvatarOrTexture();
    }

    @Override
    public void onFramesResumed() {
        super.onFramesResumed();
        mFramesDropping = false;
        showAvatarOrTexture();
    }

    @Override
    public void onFrameSizeChanged(int width, int height) {
        super.onFrameSizeChanged(width, height);
        updateFrameRegion();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrameRegion();
    }

    private void showAvatarOrTexture() {
        JabberGuestCall instance = getJabberGuestCallFromReference();
        // Any one of these conditions brings the avatar back, so it also shows while connecting
        // and after the call has left the connected state.
        if (mFramesDropping || instance == null || instance.getState() != JabberGuestCall.State.GuestCallStateConnected || !instance.isRemoteVideoActive()) {
            mAvatar.setVisibility(VISIBLE);
        } else {
            mAvatar.setVisibility(GONE);
        }
    }

    private void updateFrameRegion() {
        final int width = getWidth();
        final int height = getHeight();

        // Until both the view and the frame have a size there is no region, and the logo is not
        // placed.
        if (width == 0 || height == 0 ||
                mFrameWidth == 0 || mFrameHeight == 0) {
            mFrameRegion = null;
            return;
        }

        float scaleX = (float)width / mFrameWidth;
        float scaleY = (float)height / mFrameHeight;

        // For a 1000x800 view and a 1280x720 frame: scaleX is 0.78125 and scaleY about 1.11, so
        // scale 0.78125 gives a 1000x562 frame and the region (0, 119, 1000, 681), with bands
        // above and below.
        float scale = Math.min(scaleX, scaleY);

        int frameWidth = (int)(mFrameWidth * scale);
        int frameHeight = (int)(mFrameHeight * scale);

        // Halves use integer division, so an odd frame width or height loses a pixel from the
        // region.
        mFrameRegion = new Rect(width / 2 - frameWidth / 2,
                height / 2 - frameHeight / 2,
                width / 2 + frameWidth / 2,
                height / 2 + frameHeight / 2);

        showLogo();
    }

    private void animateLogoOut() {
        // When the fade ends the logo also leaves the layout.
        mLogoView.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLogoView.setVisibility(GONE);
            }
        });
    }

    private void animateLogoIn() {
        mLogoView.setAlpha(0.0f);
        mLogoView.setVisibility(VISIBLE);
        mLogoView.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade-out is scheduled only after the fade-in finishes, keeping the logo
                // fully shown for five seconds.
                mLogoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateLogoOut();
                    }
                }, 5 * 1000l);
            }
        });
    }

    private void showLogo() {
        // The logo is repositioned on every region update, even after its animation has run, so it
        // follows the frame; its bottom edge meets the region's bottom using its measured height.
        mLogoView.setX(mFrameRegion.left);
        mLogoView.setY(mFrameRegion.bottom - mLogoView.getMeasuredHeight());

        // The animation starts only while this view is visible and only once.
        if (getVisibility() != VISIBLE || mLogoView == null || mFrameRegion == null || mLogoShown)
            return;

        mLogoShown = true;
        mLogoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateLogoIn();
            }
        }, 500l);
    }
}
