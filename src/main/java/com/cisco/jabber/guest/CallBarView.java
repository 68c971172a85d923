/*
 * Shows a row of call control buttons picked by a bit mask and routes their clicks to the current
 * JabberGuestCall instance, which may be null. Through it the buttons mute or unmute audio and
 * video, end the call, or open and close a keypad overlay. Each button's view id is its BUTTON_*
 * flag value, so click handling and state refresh find buttons by getId(). While the bar is
 * attached to a window, a broadcast receiver refreshes the mute indicators. The keypad is one
 * reused KeypadView added to the root FrameLayout, and it counts as open exactly while it has a
 * parent.
 */
package com.cisco.jabber.guest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The CallBarView class is a View that provides a set of controls for a call.
 * It is intended to be added directly to an activity layout where call controls
 * are desired.
 */
public class CallBarView extends LinearLayout implements View.OnClickListener {
    /**
     * Mute or unmute audio
     */
    public static final int BUTTON_AUDIO  = 1;

    /**
     * Mute or unmute video
     */
    public static final int BUTTON_VIDEO  = 2;

    /**
     * Toggle a numerical keypad
     */
    public static final int BUTTON_KEYPAD = 8;

    /**
     * Stop and end a call
     */
    public static final int BUTTON_HOOK   = 16;

    /**
     * Combination of all possible buttons
     */
    public static final int BUTTON_ALL    = 255;

    /**
     * Bit mask of BUTTON_* flags. It comes from the styled attribute, defaulting to BUTTON_ALL, or
     * from setButtons. Set bits with no matching button add nothing.
     */
    private int             mButtons;

    /**
     * Created once and reused for every show and hide. It is never a child of this bar, only of
     * the root view.
     */
    private KeypadView      mKeypadView;

    /**
     * Used to receive updates from Broadcast
     */
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every received broadcast re-reads both mute states, whatever the intent carries.
            updateButtonStates();
        }
    };

    public CallBarView(Context context) {
        this(context, null, 0);
    }

    public CallBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The finally block recycles the TypedArray even if reading the value throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CallBarView, 0, 0);
        try {
            mButtons = a.getInteger(1, BUTTON_ALL);
        } finally {
            a.recycle();
        }

        // Built before any click can reach toggleShowKeypad, which relies on it being non-null.
        mKeypadView = new KeypadView(getContext());
        addButtons();

        // No instance exists before a call or after it ended.
        JabberGuestCall call = JabberGuestCall.getInstance();
        if (call != null) {
            call.registerContext(context);
        }
    }

    /**
     * Reconfigures the set of control buttons in this view.
     *
     * @param buttons OR'd list of BUTTON_* (e.g.,
     *   {@code BUTTON_AUDIO|BUTTON_VIDEO})
     */
    public void setButtons(int buttons) {
        // The whole button set is rebuilt, not merged with the old one.
        mButtons = buttons;
        addButtons();
    }

    private boolean isButtonDesired(int button) {
        // Example: with mButtons = 3 (AUDIO|VIDEO), a check for 8 gives 3 & 8 = 0, so the keypad
        // button is not wanted.
        return (mButtons & button)!=0;
    }

    private void addButton(int button) {
        int res, label;

        switch (button) {
        case BUTTON_AUDIO:
            label = R.string.jgsdk_control_bar_mute;
            res = R.drawable.jgsdk_ic_ccb_mute;
            break;

        case BUTTON_VIDEO:
            label = R.string.jgsdk_control_bar_stop;
            res = R.drawable.jgsdk_ic_ccb_stop;
            break;

        case BUTTON_KEYPAD:
            label = R.string.jgsdk_control_bar_keypad;
            res = R.drawable.jgsdk_ic_ccb_keypad;
            break;

        case BUTTON_HOOK:
            label = R.string.jgsdk_control_bar_end;
            res = R.drawable.jgsdk_ic_ccb_end;
            break;

        // addButtons passes only the four defined flags.
        default:
            res = 0;
            label = 0;
            break;
        }

        // Inflating with this bar as the root attaches the button as the last child, which is why
        // the next line fetches index getChildCount()-1. The layout's root must be a Button, or
        // the cast fails.
        inflate(getContext(), R.layout.jgsdk_call_control_button, this);
        Button b = (Button) getChildAt((getChildCount()-1));
        // Using the flag as the id lets onClick and updateButtonStates dispatch on getId().
        b.setId(button);
        b.setOnClickListener(this);
        // The icon sits above the label (top compound drawable).
        b.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
        b.setText(label);
    }

    /**
     * A button is activated while its stream is muted. Keypad and hook buttons are left alone.
     */
    private void updateButtonStates() {
        int children = getChildCount();
        for (int i=0; i < children; i++) {
            View child = this.getChildAt(i);
            int id = child.getId();
            if (id == BUTTON_AUDIO || id == BUTTON_VIDEO) {
                JabberGuestCall call = JabberGuestCall.getInstance();
                // It is possible sometimes for the view to be updated after
                // the call has finished and thus have a NULL instance.
                if (call != null) {
                    if (id == BUTTON_AUDIO)
                        child.setActivated(call.isAudioMuted());
                    else if (id == BUTTON_VIDEO)
                        child.setActivated(call.isVideoMuted());
                }
            }
        }
    }

    private void addButtons() {
        // Clearing first keeps repeated setButtons calls from stacking duplicate buttons.
        removeAllViews();
        // Order is always audio, video, keypad, hook, whatever the mask.
        if (isButtonDesired(BUTTON_AUDIO))
            addButton(BUTTON_AUDIO);
        if (isButtonDesired(BUTTON_VIDEO))
            addButton(BUTTON_VIDEO);
        if (isButtonDesired(BUTTON_KEYPAD))
            addButton(BUTTON_KEYPAD);
        if (isButtonDesired(BUTTON_HOOK))
            addButton(BUTTON_HOOK);

        //keep padding and add proper background
        int children = getChildCount();
        // A lone button keeps its inflated background. With three buttons, index 0 gets the start
        // background, 1 the middle and 2 the end.
        if(children != 1  && children > 1) {
            for (int i=0; i < children; i++) {
                if(i == 0)
                    setBackgroundResourceWithPadding(getChildAt(i), R.drawable.jgsdk_ccb_background_start);
                else if(i == (children - 1))
                    setBackgroundResourceWithPadding(getChildAt(i), R.drawable.jgsdk_ccb_background_end);
                else
                    setBackgroundResourceWithPadding(getChildAt(i), R.drawable.jgsdk_ccb_background_middle);
            }
        }

        // Newly built buttons take the call's current mute state right away.
        updateButtonStates();
    }

    /**
     * Setting a background resource can replace a view's padding, so the padding is saved and put
     * back.
     */
    private void setBackgroundResourceWithPadding(View view, int rid) {
        int paddingLeft, paddingTop, paddingRight, paddingBottom;
        paddingLeft = view.getPaddingLeft();
        paddingTop = view.getPaddingTop();
        paddingRight = view.getPaddingRight();
        paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(rid);

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Handle clicks within the CallBarView (e.g., when a control button
     * is clicked).
     *
     * @param v View that was clicked.
     */
    public void onClick(View v) {
        // Audio, video and hook need the call and guard against null. The keypad case does not use
        // it.
        JabberGuestCall call = JabberGuestCall.getInstance();

        switch (v.getId()) {
        case BUTTON_AUDIO:
            // A disabled button changes nothing, even though it still received the click.
            if (v.isEnabled()) {
                if (call != null && call.isAudioMuted()) {
                    call.unmuteAudio();
                } else if (call != null) {
                    call.muteAudio();
                }
            }
            break;

        case BUTTON_VIDEO:
            if (v.isEnabled()) {
                if (call != null && call.isVideoMuted()) {
                    call.unmuteVideo();
                } else if (call != null) {
                    call.muteVideo();
                }
            }
            break;

        case BUTTON_KEYPAD:
            toggleShowKeypad();
            // Marks the button activated while the keypad is open.
            v.setActivated(isKeypadOpen());
            break;

        case BUTTON_HOOK:
            if (call != null)
                call.end();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After 100 ms an open keypad is reopened without animation, so its position is recomputed
        // from the new window frame.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isKeypadOpen()) {
                    showKeypad(false);
                }
            }
        }, 100);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        JabberGuestCall.registerReceiver(getContext(), mBroadcastReceiver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JabberGuestCall.unregisterReceiver(mBroadcastReceiver);
        // The keypad lives in the root view, so detaching the bar alone would leave it on screen.
        if (isKeypadOpen()) hideKeypad();
    }

    protected void showKeypad() {
        showKeypad(true);
    }

    protected void showKeypad(boolean animate) {
        // Removing an already attached keypad first avoids addView failing on a view that has a
        // parent. It also resets any earlier downward shift of the bar.
        if (isKeypadOpen()) {
            setTranslationY(0.0f);
            hideKeypad();
        }
        int[] location = new int[2];
        this.getLocationInWindow(location);

        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        // Example: visible frame bottom 1000 and bar top at 900 give bottomMargin 15 + 100 = 115
        // pixels, placing the keypad just above the bar.
        int bottomMargin = 15 + (rect.bottom - location[1]);
        mKeypadView.setDigitsTextViewVisibility(View.VISIBLE);
        mKeypadView.measure(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int keypadHeight = mKeypadView.getMeasuredHeight();

        // Hide the digits display if the keypad does not fit above the bar
        if (rect.bottom - bottomMargin - keypadHeight < rect.top + 50) {
            mKeypadView.setDigitsTextViewVisibility(View.GONE);
            mKeypadView.requestLayout();
            mKeypadView.measure(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            keypadHeight = mKeypadView.getMeasuredHeight();
        } else {
            mKeypadView.setDigitsTextViewVisibility(View.VISIBLE);
        }

        // Still too tall: move the bar down to make room
        if (rect.bottom - bottomMargin - keypadHeight < rect.top + 50) {
            // Example: frame bottom 1000, bar top 900 and bar height 100 give 100 - 50 = 50. The
            // bar slides down 50 and bottomMargin drops from 115 to 65. The margin is adjusted
            // even when the shift is not positive, but only a positive shift is animated.
            int translationY = rect.bottom - location[1] - getHeight() / 2;
            bottomMargin -= translationY;
            if (translationY > 0)
                animate().translationY(translationY).setDuration(150);
        }

        // With any other root type the keypad is not attached, so isKeypadOpen stays false.
        if (getRootView() instanceof FrameLayout) {
            FrameLayout root = (FrameLayout) getRootView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
            // Centres the keypad horizontally within the visible frame.
            params.leftMargin = rect.centerX() - mKeypadView.getMeasuredWidth() / 2;
            params.bottomMargin = bottomMargin;
            mKeypadView.setLayoutParams(params);

            if (animate) {
                mKeypadView.setScaleX(0.0f);
                mKeypadView.setScaleY(0.0f);
                mKeypadView.setPivotX(mKeypadView.getMeasuredWidth() / 2);
                // Integer math puts the pivot at nine tenths of the height (300 gives 270), so the
                // keypad grows from near its bottom edge beside the bar.
                mKeypadView.setPivotY(mKeypadView.getMeasuredHeight() / 10 * 9);
                mKeypadView.animate().setDuration(150).scaleY(1.0f).scaleX(1.0f);
            }
            root.addView(mKeypadView);
        }
    }

    /**
     * Precondition: the keypad has a parent. Each caller checks isKeypadOpen first.
     */
    private void hideKeypad() {
        ((ViewManager) mKeypadView.getParent()).removeView(mKeypadView);
    }

    protected void toggleShowKeypad() {
        if (isKeypadOpen()) {
            // Slides the bar back from any shift made by showKeypad and clears the digits typed so
            // far.
            animate().translationY(0.0f).setDuration(150);
            hideKeypad();
            mKeypadView.clearDisplayedDigits();
        } else {
            showKeypad();
        }
    }

    public boolean isKeypadOpen() {
        return mKeypadView.getParent() != null;
    }
}
