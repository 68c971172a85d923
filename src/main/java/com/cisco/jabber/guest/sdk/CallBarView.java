package com.cisco.jabber.guest.sdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cisco.jabber.guest.sdk.util.Log;

/**
 * A view for the call control bar. Place it in an Activity layout to add call controls.
 */
public class CallBarView extends LinearLayout implements View.OnClickListener {
    /** ID for audio button */
    public static final int BUTTON_AUDIO = 0x01;
    /** ID for video button */
    public static final int BUTTON_VIDEO = 0x02;
    /** ID for keypad button */
    public static final int BUTTON_KEYPAD  = 0x08;
    /** ID for end button */
    public static final int BUTTON_HOOK = 0x10;
    /** ID for all buttons */
    public static final int BUTTON_ALL = 0xFF;

    /** Position of keypad - above parent view */
    private static final int KEYPAD_POSITION_ABOVE = 0;

    /** Position of keypad - below parent view */
    private static final int KEYPAD_POSITION_BELOW = 1;

    /** No position available **/
    private static final int KEYPAD_POSITION_UNKNOWN = -1;

    /**
     * This is the smallest scale accepted when the full keypad fits neither above nor below the
     * bar.
     */
    private final float KEYPAD_MIN_SCALE = 0.6f;

    /** broadcast receiver, registered in onAttachedToWindow */
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateButtonStates();
        }
    };
    /** bitmask of buttons to show, created from default attribute and from {@link #setButtons(int)} */
    private int mButtons;

    /**
     * Default offset from maximum keypad height for placing keypad above or below
     * the bottom of CallBarView.
     */
    private int keypadView_bottomPadding = 9;

    /** instance of keypad displayed when toggle button is pushed */
    private KeypadView mKeypadView;

    /** enable the confirmation to end the share when share ends due to call termination */
    private boolean mEnableConfirmEndCallDialog = false;

    /**
     * Refilled on every showKeypad() call. Index 0 holds the space above the bar and index 1 the
     * space below, both in pixels.
     */
    private float[] mAvailableHeights;

    /**
     * @see {@link View# View(Context)}
     * @param context
     */
    public CallBarView(Context context) {
        this(context, null, 0);
    }

    /**
     * @see {@link View#View(Context, AttributeSet)}
     * @param context
     * @param attrs
     */
    public CallBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @see {@link View#View(Context, AttributeSet, int)}
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CallBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CallBarView, 0, 0);
        try {
            // If the attribute is absent, all four buttons are shown.
            mButtons = typedArray.getInteger(R.styleable.CallBarView_buttons, BUTTON_ALL);
        } finally {
            typedArray.recycle();
        }

        // One keypad instance is created per bar and reused across show and hide.
        mKeypadView = new KeypadView(getContext());
        addButtons();

        // register context for later broadcasts; no instance exists before a call
        JabberGuestCall call = JabberGuestCall.getInstance();
        if (call != null) {
            call.registerContext(context);
        }
    }

    /**
     * Set visible buttons by bitmask. Overrides default XML attribute.
     * @param buttons bitmask as specified by BUTTON_ ids
     */
    public void setButtons(int buttons) {
        mButtons = buttons;
        // Rebuilds every button from scratch, so the order and background shapes are recomputed.
        addButtons();
    }

    private boolean isButtonDesired(int button) {
        return ((mButtons & button) != 0);
    }

    private void addButton(int button) {
        int buttonLayout = R.layout.jgsdk_call_control_button;
        int text = 0;
        int res = 0;
        switch (button) {
            case BUTTON_VIDEO:
                text = R.string.jgsdk_call_statistics_tab_video;
                res = R.drawable.jgsdk_ic_ccb_stop;
                break;
            case BUTTON_AUDIO:
                text = R.string.jgsdk_control_bar_mute;
                res = R.drawable.jgsdk_ic_ccb_mute;
                break;
            case BUTTON_KEYPAD:
                text = R.string.jgsdk_control_bar_keypad;
                res = R.drawable.jgsdk_ic_ccb_keypad;
                break;
            case BUTTON_HOOK:
                text = R.string.jgsdk_control_bar_end;
                res = R.drawable.jgsdk_ic_ccb_end;
                buttonLayout = R.layout.jgsdk_call_control_imagebutton;
                break;
            default:
                break;
        }
        // With this as the root, inflate() attaches the new view, so the new button is always the
        // last child.
        inflate(getContext(), buttonLayout, this);
        View btn = this.getChildAt(this.getChildCount() - 1);
        if (button == BUTTON_HOOK) {
            ((ImageView)btn).setImageResource(res);
        }
        else {
            ((Button)btn).setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
            ((Button)btn).setText(text);
        }
        // The id is set to the BUTTON_ constant. onClick(), updateButtonStates() and
        // findViewById(BUTTON_KEYPAD) all depend on this.
        btn.setId(button);
        btn.setOnClickListener(this);
    }

    /**
     * Updates buttons based on capability
     */
    private void updateButtonStates() {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View btn = this.getChildAt(i);
            int button = btn.getId();
            JabberGuestCall call = JabberGuestCall.getInstance();
            switch (button) {
                case BUTTON_VIDEO:
                    if (call != null) {
                        btn.setEnabled(call.isVideoControlEnabled());
                        // The activated state marks the muted look of the button.
                        btn.setActivated(call.isVideoMuted());
                    }
                    break;
                case BUTTON_AUDIO:
                    if (call != null) {
                        btn.setActivated(call.isAudioMuted());
                    }
                    break;
                case BUTTON_KEYPAD:
                default:
                    break;
            }
        }
    }

    /**
     * Adds buttons to the view according to current settings.
     */
    private void addButtons() {
        // Buttons are always laid out in the order audio, video, keypad, end, whatever order the
        // bitmask bits are in.
        this.removeAllViews();
        if (isButtonDesired(BUTTON_AUDIO)) {
            addButton(BUTTON_AUDIO);
        }
        if (isButtonDesired(BUTTON_VIDEO)) {
            addButton(BUTTON_VIDEO);
        }
        if (isButtonDesired(BUTTON_KEYPAD)) {
            addButton(BUTTON_KEYPAD);
        }
        if (isButtonDesired(BUTTON_HOOK)) {
            addButton(BUTTON_HOOK);
        }
        // A single button gets the full background. With several, the first gets the start piece,
        // the last gets the end piece, and the rest get the middle piece.
        int buttonCount = this.getChildCount();
        if (buttonCount == 1) {
            setBackgroundResourceWithPadding(getChildAt(0), R.drawable.jgsdk_ccb_background);
        }
        else if(buttonCount > 1) {
            for (int i = 0; i < buttonCount; i++) {
                if (i == 0) {
                    setBackgroundResourceWithPadding(getChildAt(i), R.drawable.jgsdk_ccb_background_start);
                }
                else if (i == (buttonCount - 1)) {
                    setBackgroundResourceWithPadding(getChildAt(i), R.drawable.jgsdk_ccb_background_end);
                }
                else {
                    setBackgroundResourceWithPadding(getChildAt(i), R.drawable.jgsdk_ccb_background_middle);
                }
            }
        }

        updateButtonStates();
    }

    /**
     * Setting a background drawable can replace the view's padding with the drawable's own
     * padding, so the original padding is restored afterwards.
     */
    private void setBackgroundResourceWithPadding(View v, int res) {
        int left = v.getPaddingLeft();
        int top = v.getPaddingTop();
        int right = v.getPaddingRight();
        int bottom = v.getPaddingBottom();
        v.setBackgroundResource(res);
        v.setPadding(left,top,right,bottom);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        JabberGuestCall call = JabberGuestCall.getInstance();
        switch (v.getId()) {
            case BUTTON_AUDIO:
                // Clicks on a disabled button are ignored. Otherwise the click toggles the current
                // mute state.
                if (v.isEnabled()) {
                    if (call != null && call.isAudioMuted()) {
                        call.unmuteAudio();
                    }
                    else {
                        if (call != null) {
                            call.muteAudio();
                        }
                    }
                }
                break;
            case BUTTON_VIDEO:
                if (v.isEnabled()) {
                    if (call != null && call.isVideoMuted()) {
                        call.unmuteVideo();
                    }
                    else {
                        if (call != null) {
                            call.muteVideo();
                        }
                    }
                }
                break;
            case BUTTON_KEYPAD:
                toggleShowKeypad();
                // The button's activated state follows the real keypad state after the toggle.
                v.setActivated(isKeypadOpen());
                break;
            case BUTTON_HOOK:
                // Confirmation is asked only when a remote screen share is active and the dialog
                // has been enabled. Otherwise the call ends at once.
                if (call != null && call.isRemoteScreenShareActive()
                        && mEnableConfirmEndCallDialog) {
                    showRemoteScreenShareEndDialog();
                }
                else {
                    if (call != null) {
                        call.end();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Displays the {@link DialogFragment} .
     */
    private void showRemoteScreenShareEndDialog() {
        RemoteScreenShareDialog dlg = new RemoteScreenShareDialog();
        dlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // The context of this view must be an Activity.
        FragmentManager fm = ((Activity) getContext()).getFragmentManager();
        dlg.show(fm, "EndRemoteShare");
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // re-position the keypad if visible after a short delay to allow the configuration change
        // to complete
        postDelayed(new Runnable() {
            @Override
            public void run() {
                //Keypad position will need to be recalculated on screen rotation.
                if(isKeypadOpen()) {
                    showKeypad(false);
                }
            }
        }, 100);

    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onAttachedToWindow()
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
        // The keypad is attached to the root view, not to this bar, so it has to be removed
        // explicitly on detach.
        removeKeypad();
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#onVisibilityChanged(android.view.View, int)
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if ((visibility == View.INVISIBLE || visibility == View.GONE ) && isKeypadOpen()) {
            hideKeypad();
            Button btn = findViewById(CallBarView.BUTTON_KEYPAD);
            btn.setActivated(false);
        }
    }

    /**
     * Shows the keypad if not displayed and fills the parent layout.
     */
    protected void showKeypad() {
        showKeypad(true);
    }

    /**
     * Shows the keypad if not displayed and fills the parent layout.
     */
    protected void showKeypad(boolean animate) {
        // An open keypad is hidden but kept attached, then placed again from fresh measurements.
        if (isKeypadOpen()) {
            setTranslationY(0);
            hideKeypad();
        }

        // This signature is used in determining the position of the CallBarView referenced to
        // the window in which it is located. This will work correctly whether the CallBarView
        // is in the foreground Activity or a full screen DialogFragment.
        int[] location = new int[2];
        // Window coordinates are used because the keypad's top margin is applied inside the root
        // FrameLayout of that same window.
        this.getLocationInWindow(location);

        //Determine the maximum available space for placing the keypad above and below CallBarView
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);

        // make number visible i.e. in DTMF mode
        mKeypadView.setDigitsTextViewVisibility(View.VISIBLE);

        final int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mKeypadView.measure(measureSpec, measureSpec);
        // This is the unscaled height. All scale and margin values below are derived from it.
        int measuredHeight = mKeypadView.getMeasuredHeight();

        float scale = 1;
        mAvailableHeights = availableHeight();

        int keypadPosition = determineKeypadLocation(measuredHeight);

        if (keypadPosition != KEYPAD_POSITION_UNKNOWN) {
            // The scale is capped at 1, so the keypad shrinks to fit but is never enlarged. For
            // example, 300 px available for a 500 px keypad gives a scale of 0.6.
            scale = Math.min(mAvailableHeights[keypadPosition] / measuredHeight, 1);
        }

        Log.d("JabberGuestSDK","keypad scale = " + scale);

        // The keypad is only shown when the root view is a FrameLayout. Otherwise this method does
        // nothing.
        if (getRootView() instanceof FrameLayout) {
            FrameLayout root = (FrameLayout) getRootView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, keypadView_bottomPadding, getResources().getDisplayMetrics());
            if (keypadPosition == KEYPAD_POSITION_ABOVE) {
                // Pivot at the top, so the scaled keypad spans from topMargin to topMargin +
                // scale*height. Example: bar at y=1000, padding 18 px, scale 0.8, height 500:
                // topMargin = 1000-18-400 = 582, and the bottom lands at 982, 18 px above the bar.
                mKeypadView.setPivotY(0);
                params.topMargin = (int) (location[1] - padding - (scale * measuredHeight));
            } else if (keypadPosition == KEYPAD_POSITION_BELOW) {
                // Pivot at the bottom, so the scaled keypad starts (1-scale)*height below
                // topMargin. Subtracting that puts the visible top exactly padding below the bar.
                // Example: scale 0.8, height 500 gives a shift of 100 px.
                mKeypadView.setPivotY(measuredHeight);
                params.topMargin = (int) (location[1] + getHeight() + padding - ((1 - scale) * measuredHeight));
            } else {
                //unable to determine the best fit for the keypad - display keypad button as inactive and return
                Button btn = findViewById(CallBarView.BUTTON_KEYPAD);
                btn.setActivated(false);
                Log.e("JabberGuestSDK", "Unable to determinate the best fit position of keypad. Failed to show the Keypad view.");
                return;
            }
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            mKeypadView.setLayoutParams(params);
            mKeypadView.setScaleX(scale);
            mKeypadView.setScaleY(scale);

            // Horizontal scaling stays centered under the gravity set above.
            mKeypadView.setPivotX(mKeypadView.getMeasuredWidth()/2);

            if(animate) {
                // The scale animates from 0 up to the target scale over 150 ms.
                mKeypadView.setScaleX(0);
                mKeypadView.setScaleY(0);
                mKeypadView.animate().setDuration(150).scaleY(scale).scaleX(scale);
            }

            // The keypad is added to the root only once. Later shows just make it visible again.
            if (mKeypadView.getParent() == null) {
                root.addView(mKeypadView);
            }
            mKeypadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Remove the keypad view from the parent.
     */
    private void removeKeypad() {
        ViewGroup parent = (ViewGroup) mKeypadView.getParent();
        if(parent != null) {
            parent.removeView(mKeypadView);
        }
    }

    /**
     * Hide the keypad view.
     */
    private void hideKeypad() {
        // The keypad stays attached, and isKeypadOpen() relies on visibility to tell it is closed.
        mKeypadView.setVisibility(View.GONE);
    }

    /**
     * Toggle showing the keypad over the parent layout.
     */
    protected void toggleShowKeypad() {
        if (isKeypadOpen()) {
            animate().translationY(0).setDuration(150);
            hideKeypad();
            // Digits are cleared only when the user closes the keypad with the button. A hide
            // caused by a visibility change keeps them.
            mKeypadView.clearDisplayedDigits();
        } else {
            showKeypad();
        }
    }

    /**
     * @return true if keypad is shown, false if not.
     */
    public boolean isKeypadOpen() {
        return (mKeypadView != null && mKeypadView.getParent() != null && mKeypadView.getVisibility() == View.VISIBLE);
    }

    /**
     * Confirm dialog before ending the call.
     *
     * @param value the value to set
     */
    public void setEnableConfirmEndCallDialog(boolean value) {
        mEnableConfirmEndCallDialog = value;
    }

    /**
     * Determines the available space above and below the CallBarView.
     *
     * @return The array of available heights, where [0] index will represent available height above CallBarView and [1] index will represent available height below a CallBarView.
     */
    private float[] availableHeight(){

        float[] availableHeight = new float[2];

        // This signature is used in determining the position of the CallBarView referenced to
        // the window in which it is located. This will work correctly whether the CallBarView
        // is in the foreground Activity or a full screen DialogFragment.
        int[] locationInWindow = new int[2];
        this.getLocationInWindow(locationInWindow);

        //Determine the maximum available space for placing the keypad above and below CallBarView
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height.
        int statusBarHeight = rect.top;

        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, keypadView_bottomPadding, getResources().getDisplayMetrics());

        float heightTopPadding = padding;
        float heightBottomPadding = padding;
        // Padding is subtracted on both sides of the keypad. Example: bar at y=1000, status bar
        // 50, padding 18 gives 1000-50-36 = 914 px.
        availableHeight[KEYPAD_POSITION_ABOVE] = locationInWindow[1] - statusBarHeight - heightTopPadding - heightBottomPadding;

        // The space below runs from the bar's bottom edge to the bottom of the visible frame.
        availableHeight[KEYPAD_POSITION_BELOW] = rect.bottom - locationInWindow[1] - this.getHeight() - heightTopPadding - heightBottomPadding;
        return availableHeight;
    }

    /**
     * Determines the best fit position for the keypadView.
     *
     * @param measuredKeypadHeight The measured height of the keypadview
     * @return determines the location of keypadView i.e where the keypadview needs to be displayed (KEYPAD_POSITION_ABOVE or KEYPAD_POSITION_BELOW)
     *         if keypadview cannot fit in either of the space (above or below) using the minimum scale of 0.6, the position will return KEYPAD_POSITION_UNKNOWN.
     */
    private int determineKeypadLocation(int measuredKeypadHeight){

        int keypadLocation = KEYPAD_POSITION_UNKNOWN;

        // Determine the available scale for keypad.
        float scaleAbove = mAvailableHeights[KEYPAD_POSITION_ABOVE] / measuredKeypadHeight;
        float scaleBelow = mAvailableHeights[KEYPAD_POSITION_BELOW] / measuredKeypadHeight;

        // A full-size fit is tried first, preferring above over below.
        if (mAvailableHeights[KEYPAD_POSITION_ABOVE] >= measuredKeypadHeight){
            keypadLocation = KEYPAD_POSITION_ABOVE;
        }
        else if (mAvailableHeights[KEYPAD_POSITION_BELOW] >= measuredKeypadHeight){
            keypadLocation = KEYPAD_POSITION_BELOW;
        }
        else if (scaleAbove >= scaleBelow && scaleAbove >= KEYPAD_MIN_SCALE){
                keypadLocation = KEYPAD_POSITION_ABOVE;
        }
        else if (scaleBelow >= scaleAbove && scaleBelow >= KEYPAD_MIN_SCALE){
                keypadLocation = KEYPAD_POSITION_BELOW;
        }
        else{
            Log.e("JabberGuestSDK","There is no space available to display the keypadview");
        }

        Log.d("JabberGuestSDK","Keypad will be display in position " + keypadLocation);

        return keypadLocation;
    }

    /**
     * Display a dialog for confirmation of ending the remote screen share.
     */
    public static class RemoteScreenShareDialog extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.jgsdk_end_screen_share_dialog, container, false);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().setCanceledOnTouchOutside(false);
            Button btn = view.findViewById(R.id.jgsdk_dialog_remote_share_end_cancel_button);
            if (btn != null) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      getDialog().dismiss();
                    }
                });
            }
            btn = view.findViewById(R.id.jgsdk_dialog_remote_share_end_ok_button);
            if (btn != null) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the call is ended.
                        getDialog().dismiss();
                        JabberGuestCall call = JabberGuestCall.getInstance();
                        if (call != null) {
                            call.end();
                        }
                    }
                });
            }
            return view;
        }
    }
}
