package com.cisco.jabber.guest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cisco.jabber.guest.util.Log;

/**
 * Displays the video / audio user interface
 */
public class CallFragment extends BaseFragment implements View.OnTouchListener {

    public static final String ARG_CALL_BAR_FADE_DELAY = "call-bar-fade-delay";
    public static final String ARG_AUTO_HIDE_ACTION_BAR = "auto-hide-action-bar";

    public static final int DEFAULT_HIDE_DELAY = 3000;
	private int mCallBarFadeDelay = DEFAULT_HIDE_DELAY;
    private boolean mIsCallBarShowing = false;
    private final int mutedIconsAnimationDuration = 300;
	private boolean mAutoHideActionBar = false;
	

    public void setCallBarFadeDelay(int mCallBarFadeDelay) {
        this.mCallBarFadeDelay = mCallBarFadeDelay;
    }

    public int getCallBarFadeDelay() {
        return mCallBarFadeDelay;
    }

    /**
     * The preferences we save between instances of the application
     */
    private static final String PREF_JGSDK_CALL_FRAGMENT = "jgsdk-call-fragment";
    private static final String PREF_SELF_VIEW_MINIMIZED = "self-view-minimized";
    private static final String PREF_SELF_VIEW_POSITION  = "self-view-position";

    private SharedPreferences mPreferences;
    private Handler mHandler = new Handler();

    /**
     * Runnable that hides the user interface controls
     */
    private Runnable mHideControlsRunnable =
            new Runnable() {
                public void run() {
                    // When hiding is blocked, the timer is not re-armed here. The bar stays up
                    // until the next touch or showCallBar restarts the delay.
                    if (canAutoHideCallBar()) hideCallBar();
                }
            };

    /**
     * Hides the call bar with a fade out animation.
     */
    public void hideCallBar() {
        // Drop any pending auto-hide so it cannot fire again after an explicit hide.
        mHandler.removeCallbacks(mHideControlsRunnable);
        // The flag must be false before the self view is laid out again, because
        // adjustSelfViewMargins reads it to decide whether to lift the self view above the bar.
        mIsCallBarShowing = false;
        mCallBarView.animate()
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mCallBarView.setVisibility(View.INVISIBLE);
                    }
                });
        Activity a = getActivity();
        if (a != null && mAutoHideActionBar) {
            a.getActionBar().hide();
        }
        // Re-laying out the self view lets onLayout drop the margin that kept it clear of the call
        // bar.
        positionSelfView(null);
    }

    private void resetFadeDelay() {
        mHandler.removeCallbacks(mHideControlsRunnable);
        // A delay of zero or less disables auto-hide, and the bar then stays until hideCallBar is
        // called.
        if (mCallBarFadeDelay > 0) {
            mHandler.postDelayed(mHideControlsRunnable,
                    mCallBarFadeDelay);
        }
    }

    /**
     * Shows the call bar with a fade in animation.
     */
    public void showCallBar() {
        resetFadeDelay();
        mCallBarView.setVisibility(View.VISIBLE);
        // Clearing the listener keeps an unfinished fade-out from setting the bar INVISIBLE after
        // it has been shown again.
        mCallBarView.animate().alpha(1).setListener(null);
        mIsCallBarShowing = true;
        positionSelfView(null);
        Activity a = getActivity();
        if (a != null && mAutoHideActionBar) {
            a.getActionBar().show();
        }
    }

    public boolean isKeypadOpen() {
        return mCallBarView.isKeypadOpen();
    }

    /**
     * Returns whether or not we can automatically hide the call bar.  This is used
     * to determine if we should set a fade delayed handler to hide the call bar.
     *
     * @return true if we can hide the call bar, false otherwise
     */
    public boolean canAutoHideCallBar() {
        // This cast requires the layout root to be an InterceptingRelativeLayout.
        InterceptingRelativeLayout v = (InterceptingRelativeLayout)getView();
        if (v == null) return false;
        if (v.isTouchEventInProgress()) return false;
        if (isKeypadOpen()) return false;
        if (!isRemoteVideoActive()) return false;
        if (mRemoteView.areFramesDropping()) return false;
        return true;
    }

    public boolean isRemoteVideoActive() {
        JabberGuestCall call = JabberGuestCall.getInstance();
        // This is true only for a connected call whose remote video is active.
        return (call == null) ? false
                              : (call.getState() == JabberGuestCall.State.GuestCallStateConnected) &&
                                call.isRemoteVideoActive();
    }

    /**
     * Layout that observes touch events to show the call bar and to detect the
     * statistics gesture, while letting child views receive all touches.
     */
    public static class InterceptingRelativeLayout extends RelativeLayout {

        public InterceptingRelativeLayout(Context context, AttributeSet attrs,
                                          int defStyle) {
            super(context, attrs, defStyle);
        }

        public InterceptingRelativeLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public InterceptingRelativeLayout(Context context) {
            super(context);
        }

        /**
         * This is the self view's hit rectangle in this layout's coordinates, used to ignore
         * touches that start on it.
         */
        private Rect mSelfViewRect = new Rect();

        private CallFragment mCallFragment;

        private int mPointerDownCount = 0;

        /**
         * Detects the gesture that shows the transport statistics: a second pointer
         * pressed down five times while the first pointer stays down.
         *
         * @param ev    Passed through directly from {@link #onTouchEvent} by this class
         * @return      true if the gesture has occurred and we should display transport statistics
         */
        boolean showStatisticsSequence(MotionEvent ev) {
            boolean showStatistics = false;
            // Each new first-finger press restarts the count. Only presses of the second pointer
            // (index 1) are counted, so three fingers do not add to it.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mPointerDownCount = 0;
            }
            else
            if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN                 &&
                ev.getActionIndex()  == 1) {

                // Keep track of pointer down as long as we recieve them
                mPointerDownCount += 1;

                // The fifth second-pointer press completes the gesture
                if (mPointerDownCount == 5) {
                    // Only the fifth press triggers. Further presses in the same gesture do not
                    // trigger again until the count is reset by a new ACTION_DOWN.
                    showStatistics = true;
                }
            }

            return(showStatistics);
        }

        void setCallFragment(CallFragment callFragment) {
            mCallFragment = callFragment;
        }

        /**
         * Tracks if we have a touch event in progress.
         */
        private boolean mTouchEventInProgress = false;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mCallFragment == null) {
                return(false);
            }

            // Only actions with index 0 update the touch state; moves report index 0. A second
            // finger lifting does not end the touch, while ACTION_UP of the last finger does.
            if (event.getActionIndex() == 0) {
                int maskedAction = event.getActionMasked();
                mTouchEventInProgress = !(maskedAction == MotionEvent.ACTION_UP ||
                        maskedAction == MotionEvent.ACTION_CANCEL);
                // A touch that lands on the self view is left for dragging and does not bring up
                // the call bar. mSelfViewRect is refreshed on every layout.
                if (maskedAction == MotionEvent.ACTION_DOWN &&
                        !mSelfViewRect.contains((int)event.getX(), (int)event.getY())) {
                    // Show the controls asynchronously by posting to the event queue
                    mCallFragment.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallFragment.showCallBar();
                        }
                    });
                }
            }

            // The auto-hide countdown restarts only once the touch has ended, so the bar is never
            // hidden mid-touch.
            if (!mTouchEventInProgress) {
                mCallFragment.resetFadeDelay();
            }

            // This runs for every event, including those routed from onInterceptTouchEvent, so the
            // gesture is seen even when a child consumes the touch.
            if (showStatisticsSequence(event)) {
                mCallFragment.showStatistics();
            }

            return true;
        }

        public boolean onInterceptTouchEvent(MotionEvent ev) {
            /*
             * Simply route the events to onTouchEvent.
             */
            onTouchEvent(ev);

            /*
             * Let child view recieve all the touches
             */
            return false;
        }

        public boolean isTouchEventInProgress() {
            return mTouchEventInProgress;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // mCallFragment must be set before the first layout. onCreateView sets it right after
            // inflating.
            mCallFragment.adjustSelfViewMargins();
            mCallFragment.mSelfView.getHitRect(mSelfViewRect);
        }
    }

    /**
     * Represents a position on the screen where the self view can be anchored.
     */
    private enum SelfViewPosition {
        /**
         * Constant order matters because ordinals are persisted under PREF_SELF_VIEW_POSITION.
         */
        topLeft(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT),
        topRight(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT),
        bottomLeft(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT),
        bottomRight(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);

        public int verticalAlign;
        public int horizontalAlign;

        SelfViewPosition(int vertical, int horizontal) {
            verticalAlign = vertical;
            horizontalAlign = horizontal;
        }

        /**
         * This maps drag quadrant flags to a corner. It overloads the generated valueOf(String).
         */
        public static SelfViewPosition valueOf(boolean top, boolean left) {
            if (top) {
                return (left) ? topLeft : topRight;
            }
            else {
                return (left) ? bottomLeft : bottomRight;
            }
        }

    }

    /**
     * Current position of the self view
     */
    private SelfViewPosition  mSelfViewPosition = SelfViewPosition.bottomRight;

    /**
     * Current minimized state of the self view
     */
    private boolean mSelfViewMinimized;

    /**
     * View that renders network statistics
     */
    private View mStatisticsView;

    /**
     * Our menu options
     */
    private MenuItem mSelfViewMenuItem = null;

    /**
     * Renders the video after decoded by the SDK
     */
    protected RemoteView mRemoteView;

    /**
     * View that contains our locally captured video
     */
    protected View mSelfView;

    /**
     * View that contains "in call" buttons for end call and mute
     */
    protected CallBarView mCallBarView;


    @Override
    public void onPause() {
        super.onPause();

        /*
         * Unregister for SDK events
         */
        JabberGuestCall.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        /*
         * Register for SDK events
         */
        JabberGuestCall.registerReceiver(getActivity().getApplicationContext(), mBroadcastReceiver);

        // Mute events are missed while the receiver is unregistered, so the badges are resynced
        // from the call on every resume.
        updateAudioMuteButton();
        JabberGuestCall gc = JabberGuestCall.getInstance();
        mImageTagVideoMuted.setVisibility((gc != null && gc.isVideoMuted()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // With a null root, layout params declared on the root element of the layout are not
        // applied.
        View v = inflater.inflate(R.layout.jgsdk_call_fragment, null);

        // The self view is the local camera preview
        ((InterceptingRelativeLayout)v).setCallFragment(this);
        mSelfView = v.findViewById(R.id.jgsdk_self_view);

        // The remote view renders the video received from the far end
        mRemoteView = (RemoteView)v.findViewById(R.id.jgsdk_remote_view);

        // Call bar
        mCallBarView = (CallBarView)v.findViewById(R.id.jgsdk_call_bar_view);

        // Mute Tags
        mImageTagVideoMuted = (ImageView)v.findViewById(R.id.jgsdk_tag_mute_video);
        mImageTagAudioMuted = (ImageView)v.findViewById(R.id.jgsdk_tag_mute_audio);

        // Call statistics
        mStatisticsView = v.findViewById(R.id.jgsdk_stats_view);

        /*
         * Get the shared preferences that we use to remember self view position
         */
        mPreferences = inflater.getContext().getSharedPreferences(
                PREF_JGSDK_CALL_FRAGMENT, Context.MODE_PRIVATE);

        /*
         * We get our minimized state by using the default of false unless we (previously)
         * set it to true because then we want to remember it until we change it again.
         */
        mSelfViewMinimized = mPreferences.getBoolean(
                PREF_SELF_VIEW_MINIMIZED, false);

        /*
         * Retrieve our docked position from preferences
         */
        SelfViewPosition position = SelfViewPosition.values()[mPreferences.getInt(
                PREF_SELF_VIEW_POSITION, SelfViewPosition.bottomRight.ordinal())];

        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // Without arguments, the defaults are a 3000 ms fade delay and no action bar hiding.
        setCallBarFadeDelay(args.getInt(ARG_CALL_BAR_FADE_DELAY, DEFAULT_HIDE_DELAY));
        mAutoHideActionBar =  args.getBoolean(ARG_AUTO_HIDE_ACTION_BAR, false);

        /*
         * Set up listeners so the self view can be dragged to another corner
         */
        v.setOnDragListener(mDragListener);
        mSelfView.setOnTouchListener(mDraggableTouchListener);

        /*
         * Dismiss call statistics UI when user presses the dismiss button
         */
        mStatisticsView.findViewById(R.id.jgsdk_dismiss_stats_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mStatisticsView.setVisibility(View.GONE);
            }
        });

        JabberGuestCall gc = JabberGuestCall.getInstance();

        // With no call instance, both mute badges start hidden.
        mImageTagVideoMuted.setVisibility((gc != null && gc.isVideoMuted()) ? View.VISIBLE : View.INVISIBLE);
        mImageTagAudioMuted.setVisibility((gc != null && gc.isAudioMuted()) ? View.VISIBLE : View.INVISIBLE);

        /*
         * Show the controls initially
         */
        showCallBar();

        /*
         * Set the docked position of the self view from preferences
         */
        positionSelfView(position);

        return v;
    }

    /**
     * Inflate our menu items
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        /*
         * Inflate our menu items from resources
         */
        inflater.inflate(R.menu.jgsdk_call_fragment, menu);

        /*
         * Assign our menu items to member variables for visibility processing
         * inside of onPrepareOptionsMenu()
         */
        mSelfViewMenuItem = menu.findItem(R.id.jgsdk_item_show_self_view);
        mAudioRouteItem = menu.findItem(R.id.jgsdk_item_audio_output);
    }

    /**
     * Control the visibility of the "show self view" and audio output menu items
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        JabberGuestCall call = JabberGuestCall.getInstance();
        JabberGuestCall.State callState = (call != null ? call.getState() : null);

        /*
         * The show self view item is only shown after the call is established
         */
        mSelfViewMenuItem.setVisible(call != null && callState == JabberGuestCall.State.GuestCallStateConnected);

        /*
         * Only show the audio output menu item once the call is established
         */
        mAudioRouteItem.setVisible(call != null && callState == JabberGuestCall.State.GuestCallStateConnected);
    }

    /**
     * Handles menu item clicks
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*
         * Shows / hides the self view
         */
        if (item.getItemId() == R.id.jgsdk_item_show_self_view) {
            // This toggles based on the view's actual visibility: a visible self view becomes
            // minimized.
            setSelfViewMinimized(mSelfView.getVisibility() == View.VISIBLE);
            positionSelfView(null);
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void processCallStateChanged(Intent intent) {

        Activity a = getActivity();
        if (a != null) {
            // Rebuilding the menu re-runs onPrepareOptionsMenu, so the self view and audio output
            // items follow the new call state.
            a.invalidateOptionsMenu();
        }

        this.showCallBar();
    }

    private void setSelfViewMinimized(boolean selfViewMinimized) {

        /*
         * Cache locally
         */
        mSelfViewMinimized = selfViewMinimized;

        /*
         * Store in our preferences so that it persists over the applications instances
         */
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PREF_SELF_VIEW_MINIMIZED, selfViewMinimized);
        // commit writes synchronously before returning.
        editor.commit();
    }

    private void processCallControlEvent(Intent intent) {
        Bundle extras = intent.getExtras();
        JabberGuestCall.CallControlEvent event = (JabberGuestCall.CallControlEvent) intent.getSerializableExtra(JabberGuestCall.ARG_CALL_CONTROL_EVENT_VALUE);
        showCallBar();
        switch (event) {
            // Audio Events
            case audioMuted:
                // The badge must be visible before it slides in. For unmute events, the animation
                // starts first and the badge is hidden after.
                mImageTagAudioMuted.setVisibility(View.VISIBLE);
                muteIconsAnimation(event,mImageTagAudioMuted);
                break;

            case audioUnmuted:
                muteIconsAnimation(event,mImageTagAudioMuted);
                mImageTagAudioMuted.setVisibility(View.INVISIBLE);
                break;

            // Video Events
            case videoMuted:
                mImageTagVideoMuted.setVisibility(View.VISIBLE);
                muteIconsAnimation(event,mImageTagVideoMuted);
                break;

            case videoUnmuted:
                muteIconsAnimation(event,mImageTagVideoMuted);
                mImageTagVideoMuted.setVisibility(View.INVISIBLE);
                break;

            case audioRouteUpdated:
                // A route update is applied only when both the extras and the "AudioRoute" value
                // are present.
                if (extras != null) {
                    JabberGuestCall.AudioRouteType route =
                            (JabberGuestCall.AudioRouteType) extras.getSerializable(JabberGuestCall.ARG_AUDIO_ROUTE_UPDATE_LABEL);
                    if (route != null) {
                        setAudioRoute(route);
                    }
                }
                break;
        }
    }

    private void muteIconsAnimation(JabberGuestCall.CallControlEvent callControlEvent, View iconView) {
        Animation a;
        switch (callControlEvent) {
            case audioMuted:
            case videoMuted:
                //TranslateAnimation(from x, to x, from y, to y)
                a = new TranslateAnimation(iconView.getX()>iconView.getWidth()?iconView.getWidth():-iconView.getWidth(), 0, 0,0);
                break;
            case audioUnmuted:
            case videoUnmuted:
                // This mirrors the slide-in, ending one width off to the same side.
                a = new TranslateAnimation (0,iconView.getX()>iconView.getWidth()?iconView.getWidth():-iconView.getWidth(),0,0);
                break;

            default:
                // Other events, such as audioRouteUpdated, have no badge animation.
                return;
        }

        a.setDuration(mutedIconsAnimationDuration);

        // Set a LinearInterpolator to stay in synch with the dock animation
        a.setInterpolator(new LinearInterpolator());

        iconView.startAnimation(a);
    }

    public void onSaveInstanceState(android.os.Bundle outState) {
        outState.putString("mSelfViewPosition", mSelfViewPosition.name());
    }

    private void processNewInstanceAvailable(Intent intent) {
    }

    private void processCallErrorEvent(Intent intent) {
    }

    /**
     * Receives events that originate inside of the SDK
     */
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

    /*
     * Starts dragging the self view when it is touched down.
     */
    View.OnTouchListener mDraggableTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.invalidate();
                    // The view itself is passed as local state. Returning startDrag's result
                    // consumes the press only when the drag has started.
                    return v.startDrag(null, new View.DragShadowBuilder(v), v, 0);

                default:
                    break;

            }

            return false;
        }

    };

    /*
     * This listener sets the position of the self view while a user drags
     * it - up, down, left or right. The self view snaps to the quadrant
     * of the screen the drag is currently in.
     */
    View.OnDragListener mDragListener = new View.OnDragListener() {
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {

                case DragEvent.ACTION_DRAG_LOCATION: {
                    // Is the drag in the top half of the screen?
                    boolean isTop = event.getY() < v.getHeight() / 2;
                    boolean isLeft = event.getX() < v.getWidth() / 2;

                    SelfViewPosition position = SelfViewPosition.valueOf(isTop, isLeft);

                    // Only reposition when the quadrant changes
                    if (position != mSelfViewPosition) {

                        positionSelfView(position);
                    }
                    break;
                }
                case DragEvent.ACTION_DRAG_ENDED: {

                    // The current corner is re-applied once the drag finishes, whether it was
                    // dropped or cancelled.
                    positionSelfView(null);
                    break;
                }
            }

            return true;
        }
    };

    private void adjustSelfViewMargins() {
        // Default margin is no margin
        float margin = 0;

        // Logic below determines margins based on the screen position of the self view.
        // There are basically 2 cases:
        // - Self view is top left or top right
        // - Self view is bottom left or bottom right

        // Topside processing
        if (mSelfViewPosition == SelfViewPosition.topLeft
            ||
            mSelfViewPosition == SelfViewPosition.topRight) {
            Activity a = getActivity();
            if (a != null) {
                // Set margin to the action bar height when it is showing so it doesn't
                // overlap the self view
                if (a.getActionBar().isShowing()) {
                    // At the top, the self view is pushed below the action bar only while the bar
                    // is showing.
                    margin = a.getActionBar().getHeight();
                }
            }
        }
        // Bottomside processing
        else if (mIsCallBarShowing) {
            // Find out if the call bar is obscuring the self view and, if so,
            // set the margin to move the self view up above the control bar.
            View container = (View)mCallBarView.getParent();
            // This is the width left to the right of the call bar. With a container width of 720
            // and a bar right edge of 600, it is 120, so a 160 px self view would overlap the bar.
            int freeSpace = container.getWidth() - mCallBarView.getRight();

            // If free space on the right is not enough for the self view,
            // then we compute the margin necessary to clear it
            if (mSelfView.getWidth() > freeSpace) {
                // The negative offset lifts the self view by the call bar's distance from the
                // container bottom. With a container height of 1000 and a bar top at 880, the
                // margin is -120.
                margin = -(container.getHeight() - mCallBarView.getTop());
            }
        }

        // If we have a margin from computation above, and the current margin on the self
        // view is opposite the sign, then we do not use animation and set the margin immediately
        // (this signifies resetting)
        float currentMargin = mSelfView.getTranslationY();
        // A sign flip means the self view moved between top and bottom corners, so it jumps
        // straight to the new offset instead of sliding through zero. For example, a current -120
        // and a new 56 give a negative product. A product of 0, as when returning to no margin,
        // still animates.
        if (margin * currentMargin < 0) {
            mSelfView.setTranslationY(margin);
        } else if (margin != currentMargin) {
            mSelfView.animate().translationY(margin).setInterpolator(new DecelerateInterpolator());
        }
    }

    /**
     * Position the self view using one of the anchor positions.
     *
     * @param position constant defined in {@link SelfViewPosition}.
     *   If the parameter is passed in, it becomes the new position and is saved.
     *   If it is null, the current position is kept.
     */
    private void positionSelfView(SelfViewPosition position) {

        if (position != null) {
            mSelfViewPosition = position;

            /*
             * Store in our preferences so we can load it back up right where we
             * left it off
             */
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(PREF_SELF_VIEW_POSITION, mSelfViewPosition.ordinal());
            editor.commit();
        }

        /*
         * Self view visibility may have changed too
         */
        mSelfView.setVisibility((mSelfViewMinimized ? View.GONE : View.VISIBLE));
        // The menu item is null until onCreateOptionsMenu has run.
        if (mSelfViewMenuItem != null) {
            mSelfViewMenuItem.setIcon(
                    (mSelfViewMinimized ?
                        R.drawable.jgsdk_ic_menu_toggle_selfview_selected
                        :
                        R.drawable.jgsdk_ic_menu_toggle_selfview_default));
        }
        RelativeLayout.LayoutParams lp =
            (RelativeLayout.LayoutParams)mSelfView.getLayoutParams();

        /*
         * Reset all alignment rules
         */
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,  0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,     0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,   0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,    0);

        /*
         * Now set up the view position as requested by the caller
         */
        lp.addRule(mSelfViewPosition.verticalAlign,     -1);
        lp.addRule(mSelfViewPosition.horizontalAlign,   -1);

        // The resulting layout pass runs onLayout, which recomputes the margins and the self view
        // hit rectangle.
        mSelfView.requestLayout();

        // Set the mute badge position
        positionMuteBadges();
    }

    /**
     * Set the  mute badge position
     */
    private void positionMuteBadges() {
        // Badges go on the left when the self view is on the right
        boolean isLeft = (mSelfViewPosition.horizontalAlign == RelativeLayout.ALIGN_PARENT_RIGHT);
        // Align horizontal
        View viewTags[] = {mImageTagAudioMuted, mImageTagVideoMuted};
        for (View v :viewTags) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams)v.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, isLeft ? 1 : 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, isLeft ? 0 : 1);
            v.setLayoutParams(lp);
            if (isLeft) {
                v.setBackgroundResource(R.drawable.jgsdk_bkgd_docklet_left);
            }else {
                v.setBackgroundResource(R.drawable.jgsdk_bkgd_docklet_right);
            }
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the self view are reserved for dragging. Returning false lets the event
        // continue to other handlers.
        if (v != mSelfView) {
            this.showCallBar();
        }

        return false;
    }

    private void updateAudioMuteButton() {
        JabberGuestCall call = JabberGuestCall.getInstance();
        if (call != null && call.isAudioMuted()) {
            mImageTagAudioMuted.setVisibility(View.VISIBLE);
            muteIconsAnimation(JabberGuestCall.CallControlEvent.audioMuted, mImageTagAudioMuted);
        } else {
            muteIconsAnimation(JabberGuestCall.CallControlEvent.audioUnmuted, mImageTagAudioMuted);
            mImageTagAudioMuted.setVisibility(View.INVISIBLE);
        }
    }

    private ImageView mImageTagAudioMuted;
    private ImageView mImageTagVideoMuted;

    protected void showStatistics() {
        mStatisticsView.setVisibility(View.VISIBLE);
        // The first update is posted through mHandler. Later ones reschedule themselves on the
        // statistics view.
        mHandler.post(mUpdateStatistics);
    }

    protected Runnable mUpdateStatistics = new Runnable() {

        public void run() {
            JabberGuestCall call = JabberGuestCall.getInstance();

            /*
             * Update only if the view is visible and call is established
             */
            if (mStatisticsView.getVisibility() != View.VISIBLE ||
                call == null ||
                call.getState() != JabberGuestCall.State.GuestCallStateConnected) {
                // The refresh loop ends once the view is hidden or the call is no longer
                // connected. showStatistics starts it again.
                return;
            }

            /*
             * Fetch latest statistics values from the SDK
             */
            JabberGuestCall.CallStatistics s = call.getStatistics();

            setStatisticsText(R.id.jgsdk_audio_receive_codec_name, s.audioReceiveCodecName);
            setStatisticsText(R.id.jgsdk_audio_transmit_codec_name, s.audioTransmitCodecName);
            setStatisticsText(R.id.jgsdk_audio_receive_payload_type, Integer.toString(s.audioReceiveCodecPayloadType));
            setStatisticsText(R.id.jgsdk_audio_transmit_payload_type, Integer.toString(s.audioTransmitCodecPayloadType));
            setStatisticsText(R.id.jgsdk_video_receive_codec_name, s.videoReceiveCodecName);
            setStatisticsText(R.id.jgsdk_video_transmit_codec_name, s.videoTransmitCodecName);
            setStatisticsText(R.id.jgsdk_video_receive_payload_type, Integer.toString(s.videoReceiveCodecPayloadType));
            setStatisticsText(R.id.jgsdk_video_transmit_payload_type, Integer.toString(s.videoTransmitCodecPayloadType));
            setStatisticsText(R.id.jgsdk_video_receive_frame_rate, Float.toString(s.videoReceiveFramesPerSecond));
            setStatisticsText(R.id.jgsdk_video_transmit_frame_rate, Float.toString(s.videoTransmitFramesPerSecond));
            setStatisticsText(R.id.jgsdk_video_receive_frame_size, String.format("%d x %d", s.videoReceiveFrameWidth, s.videoReceiveFrameHeight));
            setStatisticsText(R.id.jgsdk_video_transmit_frame_size, String.format("%d x %d", s.videoTransmitFrameWidth, s.videoTransmitFrameHeight));

            /*
             * Debugging
             */
            Log.d("JabberGuestSDK", s.toString());

            /*
             * Update the statistics 500 milliseconds from now every time
             * we are visible
             */
            mStatisticsView.postDelayed(this, 500);
        }

        /*
         * Helper to update textview by id with string value
         */
        private void setStatisticsText(int viewId, String value) {
            ((TextView)mStatisticsView.findViewById(viewId)).setText(value);
        }
    };
}
