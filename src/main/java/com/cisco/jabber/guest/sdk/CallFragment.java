package com.cisco.jabber.guest.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cisco.jabber.guest.sdk.statistics.CallStatisticActivity;

import java.util.ArrayList;
import java.util.EnumSet;

/**
* The video call view for JabberGuest SDKs.
*
* Fragment to display the call controls, the remote video, a shared screen page and the self view.
*/
public class CallFragment extends BaseFragment implements View.OnTouchListener {

    ///
    ///@brief The name of the preferences file of the call fragment.
    ///
    private static final String PREF_JGSDK_CALL_FRAGMENT = "jgsdk-call-fragment";

    ///
    ///@brief The position setting key name to save the position of the selfview.
    ///
    private static final String PREF_SELF_VIEW_POSITION = "self-view-position";

    ///
    ///@brief The setting key name to save the minimized state of the self view.
    ///
    private static final String PREF_SELF_VIEW_MINIMIZED = "self-view-minimized";

    ///
    ///@brief The setting key name to save the position of the viewpager selected item.
    ///
    private static final String PREF_VIEWPAGER_POSITION = "viewpager-position";

    ///
    ///@brief The corner of the screen in which the self view is shown.
    ///
    private enum SelfViewPosition {
        /**
         * Declaration order matters: positionSelfView persists ordinal().
         */
        topLeft(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT),
        topRight(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT),
        bottomLeft(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT),
        bottomRight(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);

        ///
        ///@brief the align of vertical.
        ///
        public int verticalAlign;

        ///
        ///@brief the align of horizontal.
        ///
        public int horizontalAlign;

        ///
        ///@brief Constructor with the layout alignment rules.
        ///
        ///@param[in] vertAlign is the align of vertical
        ///@param[in] horizAlign is the align of horizontal
        ///
        SelfViewPosition(int vertAlign, int horizAlign) {
            this.verticalAlign = vertAlign;
            this.horizontalAlign = horizAlign;
        }

        ///
        ///@brief Get the position for the vertical and horizontal alignment.
        ///
        ///@param[in] alignTop is top or other position
        ///@param[in] alignLeft is left or other position
        ///
        ///@return the matching corner position
        ///
        public static SelfViewPosition valueOf(boolean alignTop, boolean alignLeft) {
            // Picks the corner from the two flags: alignTop selects the top row and alignLeft the
            // left column.
            if (alignTop) {
                return alignLeft ? topLeft : topRight;
            } else {
                return alignLeft ? bottomLeft : bottomRight;
            }
        }
    }

    ///
    ///@brief The vertical align and horizontal alignment.
    ///
    private SelfViewPosition mSelfViewPosition = SelfViewPosition.bottomRight;

    ///
    ///@brief Flag to save the selfview minimized status.
    ///
    private boolean mSelfViewMinimized = false;

    ///
    ///@brief Flag to save the selfview minimized status to allow the selfview to return to the state
    ///before returning to the video tab.
    ///
    private boolean mSelfViewMinimizedBeforeSwitchToShare;

    ///
    ///SelfPreview view
    ///
    private View mSelfView;

    ///
    ///RemoteView
    ///
    private RemoteView mRemoteView;

    private DataView mDataView;
    private CallBarView mCallBarView;
    private boolean mIsCallBarShowing = false;


	private static final int VIEW_PAGER_CHILD_REMOTE_VIEW = 0;
	private static final int VIEW_PAGER_CHILD_DATA_VIEW = 1;

    private ImageView mImageTagAudioMuted;
    private ImageView mImageTagVideoMuted;
    private final int mutedIconsAnimationDuration = 300;
    private int mCallBarFadeDelay = DEFAULT_HIDE_DELAY;

    ///
    ///@brief Preference section to remember selfview location.
    ///
    private SharedPreferences mPreferences;

    public static final String ARG_CALL_BAR_FADE_DELAY = "call-bar-fade-delay";
    public static final int DEFAULT_HIDE_DELAY = 3000;
    public static final String ARG_AUTO_HIDE_ACTION_BAR = "auto-hide-action-bar";
    private boolean mAutoHideActionBar = false;

    /**
     * Manage hiding the control toolbar after inactivity for several seconds.
     */
    private Handler mHandler = new Handler();

    /**
     * Set how long to show the call bar view if no action is detected. Set to
     * 0 to statically show the call bar.
     *
     * @return Time in milliseconds, or 0 to statically show the call bar.
     */
    public int getCallBarFadeDelay() {
        return mCallBarFadeDelay;
    }

    /**
     * Set how long to show the call bar view if no action is detected. Set to
     * 0 to statically show the call bar.
     *
     * @param milliseconds Time in milliseconds, or 0 to statically show the call bar.
     */
    public void setCallBarFadeDelay(int milliseconds) {
        mCallBarFadeDelay = milliseconds;
    }

    /**
     * Hide the call bar
     */
    public void hideCallBar() {
        // Cancels any pending auto-hide so an earlier timer cannot fire after an explicit hide.
        mHandler.removeCallbacks(mHideControlsRunnable);
        mIsCallBarShowing = false;
        // The bar fades out and only becomes INVISIBLE when the fade ends.
        mCallBarView.animate().alpha(0).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mCallBarView.setVisibility(View.INVISIBLE);
                    }
                });
        Activity activity = getActivity();
        if (activity != null && mAutoHideActionBar) {
            activity.getActionBar().hide();
        }
        // Requesting layout makes onLayout run adjustSelfViewMargins, which moves the self view
        // for the new call bar state.
        positionSelfView(null);
    }

    private void resetFadeDelay() {
        mHandler.removeCallbacks(mHideControlsRunnable);
        // A delay of 0 or less posts no timer, so the bar stays until hideCallBar is called.
        if (mCallBarFadeDelay > 0) {
            mHandler.postDelayed(mHideControlsRunnable, mCallBarFadeDelay);
        }
    }

    /**
     * Show the call bar
     */
    public void showCallBar() {
        resetFadeDelay();
        mCallBarView.setVisibility(View.VISIBLE);
        // Clearing the listener stops an unfinished fade-out from setting INVISIBLE after the bar
        // has been shown again.
        mCallBarView.animate().alpha(1).setListener(null);
        mIsCallBarShowing = true;
        positionSelfView(null);
        // Show the action bar of the hosting activity together with the call bar.
        Activity activity = getActivity();
        if (activity != null && mAutoHideActionBar) {
            activity.getActionBar().show();
        }
    }

    /**
     * Runnable to hide the call bar when auto-hiding is allowed.
     */
    private Runnable mHideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // When hiding is not allowed, the timer is not rescheduled. The bar then stays until
            // the next showCallBar or the end of a touch restarts it.
            if (canAutoHideCallBar()) {
                hideCallBar();
            }
        }
    };

    /**
     * A check of state for keypad visibility.
     *
     * @return true if the keypad view is visible, false otherwise.
     */
    public boolean isKeypadOpen() {
        return mCallBarView.isKeypadOpen();
    }

    /**
     * Determine if the call bar view can be auto-hidden.
     *
     * @return true if auto-hiding is allowed, false if not allowed.
     */
    public boolean canAutoHideCallBar() {
        // The cast requires the inflated root of the call fragment layout to be an
        // InterceptingRelativeLayout.
        InterceptingRelativeLayout callFragmentView = (InterceptingRelativeLayout) getView();
        if (callFragmentView == null) {
            return false;
        } else if (callFragmentView.isTouchEventInProgress()) {
            return false;
        } else if (isKeypadOpen()) {
            return false;
        } else if (!isRemoteVideoActive()) {
            return false;
        } else if (mRemoteView.areFramesDropping()) {
            return false;
        }
        return true;
    }

    /**
     * Determine if there is an active remote video call.
     *
     * @return true if remote video is active, false if not.
     */
    public boolean isRemoteVideoActive() {
        JabberGuestCall instance = JabberGuestCall.getInstance();
        if (instance == null) {
            return false;
        } else {
            JabberGuestCall.State state = instance.getState();
            // Remote video counts as active only in the connected state, not merely when the call
            // reports remote video.
            return state == JabberGuestCall.State.GuestCallStateConnected && instance.isRemoteVideoActive();
        }
    }

    /**
     * Relative layout subclass to intercept touch events from the call fragment view.
     */
    public static class InterceptingRelativeLayout extends RelativeLayout {

        /**
         * The parent call fragment object.
         */
        private CallFragment mCallFragment;

        /**
         * The hit rectangle of the self view.
         */
        private Rect mSelfViewRect = new Rect();

        /**
         * Is there a touch event in the layout.
         */
        private boolean mTouchEventInProgress = false;

        /**
         * The previous x coordinate for MotionEvent.ACTION_MOVE.
         */
        private float mPreviousActionMoveX = -1;

        /**
         * The previous y coordinate for MotionEvent.ACTION_MOVE.
         */
        private float mPreviousActionMoveY = -1;

        public InterceptingRelativeLayout(Context context) {
            super(context);
        }

        public InterceptingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public InterceptingRelativeLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Set the parent call fragment.
         *
         * @param callFragment
         */
        void setCallFragment(CallFragment callFragment) {
            mCallFragment = callFragment;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mCallFragment == null) {
                return false;
            }

            // Only events whose action index is 0 update state: the first pointer's DOWN/UP and
            // every MOVE/CANCEL. Extra pointers going down or up are ignored.
            if (event.getActionIndex() == 0) {
                int action = event.getActionMasked();
                // Stays true from the first pointer's DOWN until UP or CANCEL. canAutoHideCallBar
                // reads it so the bar is never hidden mid-gesture.
                mTouchEventInProgress = action != MotionEvent.ACTION_UP
                        && action != MotionEvent.ACTION_CANCEL;
                // Taps on the self view are left out because they start a drag instead.
                // showCallBar is posted, so it runs after this touch dispatch finishes.
                if (action == MotionEvent.ACTION_DOWN
                        && !mSelfViewRect.contains((int)event.getX(),(int)event.getY())) {
                    mCallFragment.mHandler.post(new Runnable() {
                        public void run() {
                            mCallFragment.showCallBar();
                        }
                    });
                } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
                    mPreviousActionMoveX = mPreviousActionMoveY = -1;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Check whether to allow or disallow the motion event to go to the view pager.
                    if (mCallFragment.mViewPager.getCurrentItem() == VIEW_PAGER_CHILD_DATA_VIEW) {
                        // -1 means no MOVE has been recorded since the last UP or CANCEL. The
                        // first MOVE only records its position, because a direction needs two
                        // points.
                        if ((mPreviousActionMoveX != -1) && (mPreviousActionMoveY != -1)) {
                            EnumSet<DataView.VisibleEdges> currentVisibleEdges = mCallFragment.mDataView.getCurrentVisibleEdges();
                            // A rightward move while the data view's left edge is visible, and no
                            // pinch is in progress, is handed to the pager so the user can swipe
                            // back to the remote page.
                            if (event.getX() > mPreviousActionMoveX && currentVisibleEdges.contains(DataView.VisibleEdges.LEFT)
                                && !mCallFragment.mDataView.getIsCurrentlyScaling()) {
                                // A swipe to the right at the left edge of the data view goes to the viewpager.
                                mCallFragment.mViewPager.setIsSwipingAllowed(true);
                            } else if (!mCallFragment.mViewPager.getIsCurrentlyPaging()) {
                                // Other moves stay with the data view.
                                mCallFragment.mViewPager.setIsSwipingAllowed(false);
                            }
                        }
                        mPreviousActionMoveX = event.getX();
                        mPreviousActionMoveY = event.getY();
                    }
                }

            }

            // The fade timer restarts only once the gesture has ended, so the bar's full delay
            // counts from the moment the finger lifts.
            if (!mTouchEventInProgress) {
                mCallFragment.resetFadeDelay();
            }
            // Returning true keeps this layout receiving the rest of a gesture that no child
            // consumed.
            return true;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Every event passing to a child is observed here. Returning false means children
            // still receive it and the gesture is never stolen.
            onTouchEvent(ev);
            return false;
        }

        /**
         * Query if this view is handling a touch event.
         *
         * @return true if the view is currently handling a touch event, false otherwise.
         */
        public boolean isTouchEventInProgress() {
            return mTouchEventInProgress;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // After every layout, the self view's vertical offset is recomputed and its hit
            // rectangle refreshed. onTouchEvent uses that rectangle to tell self view taps apart.
            // mCallFragment must be set before the first layout.
            super.onLayout(changed, l, t, r, b);
            mCallFragment.adjustSelfViewMargins();
            mCallFragment.mSelfView.getHitRect(mSelfViewRect);
        }
    }

    /**
     * ViewPager subclass for disabling the swipe gestures on the viewpager if necessary.
     */
    private static class ViewPagerWithDisableSwipe extends ViewPager {

        private boolean mSwipingAllowed = true;
        private boolean mIsCurrentlyPaging = false;

        public ViewPagerWithDisableSwipe(Context context) {
            super(context);
        }

        public ViewPagerWithDisableSwipe(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ViewPagerWithDisableSwipe(Context context, AttributeSet attrs, boolean allowSwiping) {
            super(context, attrs);
            this.mSwipingAllowed = allowSwiping;
        }

        /**
         * Set if swiping should be allowed on the viewpager.
         *
         * @param allowSwiping true to allow swipes, false to disallow them.
         */
        public void setIsSwipingAllowed(boolean allowSwiping) {
            mSwipingAllowed = allowSwiping;
        }

        /**
         * Query if swiping should be allowed on the viewpager.
         *
         * @return true is swiping is allowed, false if swiping is disallowed.
         */
        public boolean getIsSwipingAllowed() {
            return mSwipingAllowed;
        }

        /**
         * Set if parent viewpager view is currently paging, to help determine if events should
         * continue to get passed to the child views.
         *
         * @param isCurrentlyPaging true if content is currently paging, false if not actively paging.
         */
        public void setIsCurrentlyPaging(boolean isCurrentlyPaging) {
            this.mIsCurrentlyPaging = isCurrentlyPaging;
        }

        /**
         * Query if parent viewpager view is currently paging, to help determine if events should
         * continue to get passed to the child views.
         *
         * @return true if content is currently paging, false if not actively paging.
         */
        public boolean getIsCurrentlyPaging() {
            return this.mIsCurrentlyPaging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While swiping is disallowed, the pager neither intercepts nor handles events, so
            // they reach the current page, for example the data view for panning.
            if (mSwipingAllowed) {
                try {
                    return super.onTouchEvent(event);
                } catch (IllegalArgumentException exception) {
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (mSwipingAllowed) {
                try {
                    return super.onInterceptTouchEvent(event);
                } catch (IllegalArgumentException exception) {
                    return false;
                }
            }
            return false;
        }
    }

    private ViewPagerWithDisableSwipe mViewPager;

    private class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter() {
            views = new ArrayList<View>();
            // With no remote view the list starts empty and the pager shows no pages.
            if (mRemoteView != null) {
                views.add(VIEW_PAGER_CHILD_REMOTE_VIEW, mRemoteView);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-instantiate every page on
            // notifyDataSetChanged, so adding or removing the data page takes effect at once.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // A page's position is its index in views: the remote view at 0, the data view at 1.
            View view = views.get(position);
            // The layout inflates the remote view inside the pager: it is added only when not a child.
            if (view.getParent() != collection) {
                collection.addView(view);
            }
            return view;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * position must be between 0 and views.size(), otherwise ArrayList throws
         * IndexOutOfBoundsException. Inserting the data page at 1 therefore needs the remote view
         * at 0.
         */
        public void addView(View view, int position) {views.add(position, view);}

        public boolean removeView(View view, int position) {
            // Removes only when the given view is the very object at that position. Returns false
            // for an out-of-range position or a different view.
            if (position >= views.size()) {
                return false;
            }
            View existingView = views.get(position);
            if (isViewFromObject(existingView, view)) {
                return views.remove(view);
            }
            return false;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed by object: once a page is gone, a position no longer matches a child index.
            container.removeView((View) object);
        }
    }

    /**
     * The receiver for events broadcast by the JabberGuestCall.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (JabberGuestCall.ACTION_INSTANCE_AVAILABLE.equals(action)) {
                processNewInstanceAvailable(intent);
            } else if (JabberGuestCall.ACTION_SERVER_CONFIGURATION_PREPARED.equals(action)) {
                processServerConfigPrepared(intent);
            } else if (JabberGuestCall.ACTION_CALL_STATE_CHANGED.equals(action)) {
                processCallStateChanged(intent);
            } else if (JabberGuestCall.ACTION_CALL_CONTROL_EVENT.equals(action)) {
                processCallControlEvent(intent);
            } else if (JabberGuestCall.ACTION_CALL_ERROR_EVENT.equals(action)) {
                processCallErrorEvent(intent);
            } else if (JabberGuestCall.ACTION_REMOTE_DISPLAY_NAME_CHANGED.equals(action)) {
            }
        }
    };

    private MenuItem mSelfViewMenuItem = null;

    /**
     * Add the call menu items to the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Add the call menu options to the options menu.
        inflater.inflate(R.menu.jgsdk_call_fragment, menu);
        mSelfViewMenuItem = menu.findItem(R.id.jgsdk_item_show_self_view);
        mAudioRouteItem = menu.findItem(R.id.jgsdk_item_audio_output);
    }

    /**
     * Update the menu when the options menu is shown.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        JabberGuestCall.State callState = null;
        JabberGuestCall jabberGuestCall = JabberGuestCall.getInstance();
        if (jabberGuestCall != null) {
            callState = jabberGuestCall.getState();
        }

        // The self view, audio route and statistics items are shown only while a call instance
        // exists and is connected.
        mSelfViewMenuItem.setVisible(jabberGuestCall != null && callState == JabberGuestCall.State.GuestCallStateConnected);
        updateSelfViewMenuIcon();
        mAudioRouteItem.setVisible(jabberGuestCall != null && callState == JabberGuestCall.State.GuestCallStateConnected);

        MenuItem showStatisticMenuItem = menu.findItem(R.id.jgsdk_item_call_statistics);
        showStatisticMenuItem.setVisible(jabberGuestCall != null && callState == JabberGuestCall.State.GuestCallStateConnected);

    }


    /**
     * Manage menu selections.
     *
     * @param menuItem
     * @return true if a menu item has been handled, false otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.jgsdk_item_show_self_view) {
            // Acts as a toggle: a visible self view is minimized, and a hidden one is restored.
            setSelfViewMinimized(mSelfView.getVisibility() == View.VISIBLE);
            return true;
        } else if (menuItem.getItemId() == R.id.jgsdk_item_call_statistics) {
            showCallStatistic();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Update the audio mute icon overlay based on current state
     */
    private void updateAudioMuteButton() {
        JabberGuestCall guestCall = JabberGuestCall.getInstance();
        if (guestCall != null && guestCall.isAudioMuted()) {
            mImageTagAudioMuted.setVisibility(View.VISIBLE);
            muteIconsAnimation(JabberGuestCall.CallControlEvent.audioMuted, mImageTagAudioMuted);
        } else {
            muteIconsAnimation(JabberGuestCall.CallControlEvent.audioUnmuted, mImageTagAudioMuted);
            mImageTagAudioMuted.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Process a server config prepared event.
     *
     * @param intent The intent object that contains event details.
     */
    private void processServerConfigPrepared(Intent intent) {
    }

    /**
     * Process a callStateChanged event.
     *
     * @param intent The intent object that contains event details.
     */
    private void processCallStateChanged(Intent intent) {
        Activity currentActivity = getActivity();
        if (currentActivity != null) {
            currentActivity.invalidateOptionsMenu();
        }

        showCallBar();
    }

    /**
     * Set self-view minimized state
     *
     * @param minimized boolean state to set
     */
    private void setSelfViewMinimized(boolean minimized) {
        mSelfViewMinimized = minimized;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PREF_SELF_VIEW_MINIMIZED, minimized);
        editor.commit();
        // Order matters: the visibility must be updated first, because positionSelfView returns
        // early when the self view is not VISIBLE.
        updateSelfViewMenuIcon();
        positionSelfView(null);
    }

    /**
     * Process a callControlEvent event.
     *
     * @param intent The intent object that contains event details.
     */
    private void processCallControlEvent(Intent intent) {
        Bundle extras = intent.getExtras();
        JabberGuestCall.CallControlEvent callControlEventValue = (JabberGuestCall.CallControlEvent) intent.getSerializableExtra(
                JabberGuestCall.ARG_CALL_CONTROL_EVENT_VALUE);

        // Show the call bar on every call control event.
        showCallBar();
        ViewPagerAdapter pagerAdapter = (ViewPagerAdapter) mViewPager.getAdapter();
        LinearLayout viewPagerIndicatorsLayout =
                mActivity.findViewById(R.id.jgsdk_viewpager_indicators);

        switch (callControlEventValue) {
            case audioMuted:
                mImageTagAudioMuted.setVisibility(View.VISIBLE);
                muteIconsAnimation(callControlEventValue, mImageTagAudioMuted);
                break;
            case audioUnmuted:
                // The slide-out animation starts before the view becomes INVISIBLE. A view
                // animation still draws while its view is INVISIBLE.
                muteIconsAnimation(callControlEventValue, mImageTagAudioMuted);
                mImageTagAudioMuted.setVisibility(View.INVISIBLE);
                break;
            case videoMuted:
                mImageTagVideoMuted.setVisibility(View.VISIBLE);
                muteIconsAnimation(callControlEventValue, mImageTagVideoMuted);
                break;
            case videoUnmuted:
                muteIconsAnimation(callControlEventValue, mImageTagVideoMuted);
                mImageTagVideoMuted.setVisibility(View.INVISIBLE);
                break;
            case audioRouteUpdated:
                if (extras != null) {
                    JabberGuestCall.AudioRouteType audioRoute = (JabberGuestCall.AudioRouteType) extras.getSerializable(JabberGuestCall.ARG_AUDIO_ROUTE_UPDATE_LABEL);
                    if (audioRoute != null) {
                        setAudioRoute(audioRoute);
                    }
                }
                break;
            case remoteScreenShareStarted:
                createShareView(pagerAdapter, viewPagerIndicatorsLayout);
                break;
            case remoteScreenShareEnded:
                destroyShareView(pagerAdapter, viewPagerIndicatorsLayout);
                break;
            case videoControlEnabled:
                this.refreshOptionsMenu();
                break;
            case videoControlDisabled:
                this.refreshOptionsMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Destroy the dataview (scaled screenshare).
     *
     * @param dvAdapter dataview adapter for the viewpager.
     * @param viewPagerIndicatorsLayout viewpager indicators to show the pages and current page.
     */
    private void destroyShareView(ViewPagerAdapter dvAdapter, LinearLayout viewPagerIndicatorsLayout) {
        // Moving to the remote page first means the page being removed is not the current one. The
        // page change also triggers PageChangeListener, which restores the self view state.
        mViewPager.setCurrentItem(VIEW_PAGER_CHILD_REMOTE_VIEW);

        if (mDataView != null) {
            dvAdapter.removeView(mDataView, VIEW_PAGER_CHILD_DATA_VIEW);
        }

        dvAdapter.notifyDataSetChanged();

        viewPagerIndicatorsLayout.setVisibility(View.INVISIBLE);
        // Cleared so createShareView builds a fresh DataView and onResume can tell whether a share
        // page exists.
        mDataView = null;
    }

    /**
     * Create the dataview (scaled screenshare).
     *
     * @param dvAdapter dataview adapter for the viewpager.
     * @param viewPagerIndicatorsLayout viewpager indicators to show the pages and current page.
     */
    private void createShareView(ViewPagerAdapter dvAdapter, LinearLayout viewPagerIndicatorsLayout) {
        if (mDataView == null) {
            mDataView = new DataView(mActivity);
        }

        dvAdapter.addView(mDataView, VIEW_PAGER_CHILD_DATA_VIEW);
        dvAdapter.notifyDataSetChanged();

        // Selecting the data page fires PageChangeListener, which minimizes the self view.
        mViewPager.setCurrentItem(VIEW_PAGER_CHILD_DATA_VIEW);
        viewPagerIndicatorsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Update the viewpager indicators to show the pages and current page.
     *
     * @param page page to show indicator for.
     */
    private void updateViewPagerIndicators(int page) {
        ImageView remoteIndicator = mActivity.findViewById(R.id.jgsdk_viewpager_remote_indicator);
        ImageView dataIndicator = mActivity.findViewById(R.id.jgsdk_viewpager_data_indicator);

        switch (page) {
            case VIEW_PAGER_CHILD_REMOTE_VIEW:
                remoteIndicator.setImageResource(R.drawable.jgsdk_ic_viewpager_present);
                dataIndicator.setImageResource(R.drawable.jgsdk_ic_viewpager_preview);
                break;
            case VIEW_PAGER_CHILD_DATA_VIEW:
            default:
                remoteIndicator.setImageResource(R.drawable.jgsdk_ic_viewpager_preview);
                dataIndicator.setImageResource(R.drawable.jgsdk_ic_viewpager_present);
                break;
        }
    }

    /**
     * Animate the mute overlays to show state changes.
     *
     * @param callControlEventValue
     * @param view
     */
    private void muteIconsAnimation(JabberGuestCall.CallControlEvent callControlEventValue, View view) {
        TranslateAnimation translateAnimation;
        switch (callControlEventValue) {
            case audioMuted:
            case videoMuted:
                float initialX;
                // A badge whose x is past its own width is taken to be on the right. It slides in
                // from, or out to, its width to the right; otherwise to the left. For example,
                // width 80 at x 1000 gives an offset of +80, and at x 0 it gives -80.
                if (view.getX() > view.getWidth()) {
                    initialX = view.getWidth();
                } else {
                    initialX = -view.getWidth();
                }
                translateAnimation = new TranslateAnimation(initialX, 0,
                        0, 0);
                break;
            case audioUnmuted:
            case videoUnmuted:
                float endingX;
                if (view.getX() > view.getWidth()) {
                    endingX = view.getWidth();
                } else {
                    endingX = -view.getWidth();
                }
                translateAnimation = new TranslateAnimation(0, endingX, 0,
                        0);
                break;
            default:
                return;
        }

        translateAnimation.setDuration(mutedIconsAnimationDuration);
        translateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(translateAnimation);
    }

    /**
     * Save fragment state to activity bundle.
     *
     * @param outState
     */
    public void onSaveInstanceState(Bundle outState){
        // The corner is saved by enum name, not by ordinal as in the preferences.
        outState.putString("mSelfViewPosition", mSelfViewPosition.name());
    }

    /**
     * Move the self view vertically to keep it clear of the action bar and the call bar.
     */
    private void adjustSelfViewMargins() {
        float translationY = 0.0f;
        boolean alignTop = (mSelfViewPosition == SelfViewPosition.topLeft ||
                mSelfViewPosition == SelfViewPosition.topRight);
        if (alignTop) {
            Activity activity = getActivity();
            if (activity != null) {
                int[] attrs = new int[] { android.R.attr.windowActionBarOverlay };
                TypedArray actionBarOverlay = activity.obtainStyledAttributes(attrs);
                // The offset is only needed when the action bar is showing and overlays the window
                // content. Without the overlay, the content already starts below the action bar
                // and the offset stays 0.
                if (activity.getActionBar().isShowing() &&
                        actionBarOverlay.getBoolean(0, false)) {
                    translationY = activity.getActionBar().getHeight();

                }
                actionBarOverlay.recycle();
            }
        } else if (mIsCallBarShowing){
            // If the self view overlaps the call bar, bring it up.
            View callBarParent = (View) mCallBarView.getParent();
            // Width of the gap to the right of the call bar inside its parent. If the self view is
            // wider than this gap it would cover the call bar, so it is lifted by the bar's height
            // from its top to the parent's bottom. For example, a parent of height 1000 with the
            // bar top at 880 gives translationY = -120.
            int callBarRight = callBarParent.getWidth() - mCallBarView.getRight();
            if (mSelfView.getWidth() > callBarRight)  {
                translationY = -(callBarParent.getHeight() - mCallBarView.getTop());
            }
        }
        float currentTranslationY = mSelfView.getTranslationY();
        // Opposite signs mean the view switches between the top offset (positive, below an
        // overlaying action bar) and the bottom offset (negative, above the call bar). Animating
        // through zero would slide the view across the screen, so it jumps. Equal values skip the
        // animation.
        if (translationY * currentTranslationY < 0.0f) {
            // The translations are in opposite directions, just jump to the new position.
            mSelfView.setTranslationY(translationY);
        } else if (translationY != currentTranslationY) {
            // Animate to the new vertical position.
            mSelfView.animate().translationY(translationY)
                    .setInterpolator(new DecelerateInterpolator());
        }
    }

    /**
     * Position the self view at the specified corner
     *
     * @param position the selfview position.
     */
    private void positionSelfView(SelfViewPosition position) {
        if (position != null) {
            mSelfViewPosition = position;
            SharedPreferences.Editor editor = mPreferences.edit();
            // The corner is stored by ordinal, so reordering the SelfViewPosition constants
            // changes what saved values mean.
            editor.putInt(PREF_SELF_VIEW_POSITION, mSelfViewPosition.ordinal());
            editor.commit();
        }
        // The new corner is already saved above, but layout is skipped while the view is not
        // VISIBLE. The next call made while it is visible applies it.
        if(mSelfView.getVisibility() != View.VISIBLE) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                mSelfView.getLayoutParams();
        // All four corner rules are cleared before the new pair is set. Otherwise an old rule
        // would stay, for example both ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM, and the view
        // would stretch between them.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        layoutParams.addRule(mSelfViewPosition.verticalAlign, RelativeLayout.TRUE);
        layoutParams.addRule(mSelfViewPosition.horizontalAlign, RelativeLayout.TRUE);

        mSelfView.requestLayout();

        positionMuteBadges();
    }

    /**
     * Update the menu icon depending on selfview visibility/enabled state
     */
    private void updateSelfViewMenuIcon() {
        // This method also sets the self view's visibility, not just the icon. It does nothing
        // until the menu exists and the item is visible, which only happens while connected.
        if (mSelfViewMenuItem == null || !mSelfViewMenuItem.isVisible()) {
            return;
        }
        JabberGuestCall guestCall = JabberGuestCall.getInstance();
        boolean videoControlEnabled = guestCall != null && guestCall.isVideoControlEnabled();
        mSelfViewMenuItem.setEnabled(videoControlEnabled);
        if (videoControlEnabled) {
            mSelfViewMenuItem.setIcon(mSelfViewMinimized? R.drawable.jgsdk_ic_menu_toggle_selfview_default : R.drawable.jgsdk_ic_menu_toggle_selfview_selected);
            mSelfView.setVisibility(mSelfViewMinimized? View.GONE : View.VISIBLE);
        } else {
            mSelfViewMenuItem.setIcon(R.drawable.jgsdk_ic_menu_toggle_selfview_default);
            mSelfView.setVisibility(View.GONE);
        }
    }

    /**
     * Position mute indicators on the side opposite the self view
     */
    private void positionMuteBadges() {
        // Badges go to the side opposite the self view: a self view on the right puts them on the
        // left.
        boolean alignLeft = (mSelfViewPosition.horizontalAlign == RelativeLayout.ALIGN_PARENT_RIGHT);
        View[] badges = {mImageTagAudioMuted, mImageTagVideoMuted};
        for (View badge : badges) {
            RelativeLayout.LayoutParams badgeLayoutParams = (RelativeLayout.LayoutParams) badge.getLayoutParams();
            badgeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, alignLeft? RelativeLayout.TRUE : 0);
            badgeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, alignLeft? 0 : RelativeLayout.TRUE);
            badge.setLayoutParams(badgeLayoutParams);
            if (alignLeft) {
                badge.setBackgroundResource(R.drawable.jgsdk_bkgd_docklet_left);
            } else {
                badge.setBackgroundResource(R.drawable.jgsdk_bkgd_docklet_right);
            }

        }
    }

    /**
     * The drag listener that moves the self view to the corner nearest the drag location.
     */
    View.OnDragListener mDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_LOCATION:
                    // The corner is the drop point's quadrant of the fragment view. For example,
                    // in a 1080x1920 view, a drag at (300, 1500) gives bottomLeft.
                    boolean isTopSelected = (dragEvent.getY() < view.getHeight()/2);
                    boolean isLeftSelected = (dragEvent.getX() < view.getWidth()/2);
                    SelfViewPosition viewPosition = SelfViewPosition.valueOf(isTopSelected, isLeftSelected);
                    // Repositioning only when the corner changes avoids a layout pass and a
                    // preference write on every DRAG_LOCATION event.
                    if (viewPosition != mSelfViewPosition) {
                        positionSelfView(viewPosition);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Re-applies the current corner without changing or saving it.
                    positionSelfView(null);
                    break;
            }
            // Returning true, including for ACTION_DRAG_STARTED, keeps this view receiving the
            // rest of the drag's events.
            return true;
        }
    };

    /**
     * The touch listener that starts dragging the self view.
     */
    View.OnTouchListener mDraggableTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    view.invalidate();
                    // The self view is both the shadow and the local state. Consuming the DOWN
                    // only when the drag starts leaves a failed drag unconsumed.
                    return view.startDrag(null, new View.DragShadowBuilder(view), view, 0);
            }
            return false;
        }
    };

    /**
     * Create the call fragment view.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return the call fragment view
     */
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Let the system know that we have menu options.
        setHasOptionsMenu(true);
        final View callFragmentView = inflater.inflate(R.layout.jgsdk_call_fragment, null);
        ((InterceptingRelativeLayout) callFragmentView).setCallFragment(this);
        mSelfView = callFragmentView.findViewById(R.id.jgsdk_self_view);
        mRemoteView = callFragmentView.findViewById(R.id.jgsdk_remote_view);
        mViewPager = callFragmentView.findViewById(R.id.jgsdk_call_fragment_view_pager);
        mCallBarView = callFragmentView.findViewById(R.id.jgsdk_call_bar_view);

        // Setup item to display local mute state.
        mImageTagVideoMuted = callFragmentView
                .findViewById(R.id.jgsdk_tag_mute_video);

        mImageTagAudioMuted = callFragmentView
                .findViewById(R.id.jgsdk_tag_mute_audio);

        mPreferences = inflater.getContext().getSharedPreferences(PREF_JGSDK_CALL_FRAGMENT, Context.MODE_PRIVATE);
        // The self view's corner and minimized state from the last call; showCallBar applies them.
        mSelfViewMinimized = mPreferences.getBoolean(PREF_SELF_VIEW_MINIMIZED, false);
        mSelfViewPosition = SelfViewPosition.values()[mPreferences.getInt(PREF_SELF_VIEW_POSITION,
                SelfViewPosition.bottomRight.ordinal())];

        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // Without arguments, the bar hides after DEFAULT_HIDE_DELAY ms and the action bar is never
        // auto-hidden.
        setCallBarFadeDelay(args.getInt(ARG_CALL_BAR_FADE_DELAY, DEFAULT_HIDE_DELAY));
        mAutoHideActionBar = args.getBoolean(ARG_AUTO_HIDE_ACTION_BAR, false);

        callFragmentView.setOnDragListener(mDragListener);
        mSelfView.setOnTouchListener(mDraggableTouchListener);

        //Create a new view pager instance of the adapter that will control the views in the viewpager.
        mViewPager.setAdapter(new ViewPagerAdapter());
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        mViewPager.setCurrentItem(VIEW_PAGER_CHILD_REMOTE_VIEW);

        JabberGuestCall guestCall = JabberGuestCall.getInstance();
        // Initial badge state comes straight from the call, without animation.
        mImageTagVideoMuted.setVisibility((guestCall != null && guestCall.isVideoMuted()) ? View.VISIBLE : View.INVISIBLE);
        mImageTagAudioMuted.setVisibility((guestCall != null && guestCall.isAudioMuted()) ? View.VISIBLE : View.INVISIBLE);

        if (mEnableConfirmEndCallDialog) {
            mCallBarView.setEnableConfirmEndCallDialog(true);
        }

        // Shows the bar and starts its first fade timer.
        showCallBar();
        return callFragmentView;
    }

    /**
     * Platform life-cycle onPause callback.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Call events are only received between onResume and onPause. onResume therefore re-reads
        // mute and share state to catch up on anything missed while paused.
        JabberGuestCall.unregisterReceiver(mBroadcastReceiver);

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(PREF_VIEWPAGER_POSITION, mViewPager.getCurrentItem());
        editor.commit();
    }

    /**
     * Platform life-cycle onResume callback.
     */
    @Override
    public void onResume() {
        super.onResume();

        JabberGuestCall.registerReceiver(getActivity().getApplicationContext(), mBroadcastReceiver);
        updateAudioMuteButton();

        JabberGuestCall guestCall = JabberGuestCall.getInstance();
        mImageTagVideoMuted.setVisibility((guestCall != null && guestCall.isVideoMuted()) ? View.VISIBLE : View.INVISIBLE);
        ViewPagerAdapter dvAdapter = (ViewPagerAdapter) mViewPager.getAdapter();
        LinearLayout viewPagerIndicatorsLayout =
                mActivity.findViewById(R.id.jgsdk_viewpager_indicators);

        // Bring the share view in line with the current screen share state.
        if (guestCall != null && guestCall.getState() == JabberGuestCall.State.GuestCallStateConnected &&
            guestCall.isRemoteScreenShareActive() && mDataView == null) {
            createShareView(dvAdapter, viewPagerIndicatorsLayout);
            // createShareView has just moved to the data page. The page saved in onPause (default
            // 0) then overrides it.
            mViewPager.setCurrentItem(mPreferences.getInt(PREF_VIEWPAGER_POSITION, 0));
        } else if (guestCall != null && guestCall.getState() == JabberGuestCall.State.GuestCallStateConnected &&
                   mDataView != null && !guestCall.isRemoteScreenShareActive()) {
            destroyShareView(dvAdapter, viewPagerIndicatorsLayout);
        }

    }

    /**
     * Process a error event that has been fired.
     *
     * @param intent
     */
    private void processCallErrorEvent(Intent intent) {
    }

    /**
     * Process a newInstanceAvailable event.
     *
     * @param intent
     */
    private void processNewInstanceAvailable(Intent intent) {
    }

    /**
     * Touch event process for video view.
     * @param view
     * @return false, the event is not consumed
     */
    public boolean onTouch(View view, MotionEvent event) {
        // Self view touches are excluded because they start a drag.
        if (view != mSelfView) {
            showCallBar();
        }
        return false;
    }

    /**
     * Update the indicators and the self view when a page is selected.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageSelected(int position) {
            updateViewPagerIndicators(position);

            if (position == VIEW_PAGER_CHILD_DATA_VIEW) {
                // The user's choice is saved before the data page forces the self view minimized.
                // On the way back it is restored. The else branch is reached only if something
                // un-minimized the view while the data page was shown.
                mSelfViewMinimizedBeforeSwitchToShare = mSelfViewMinimized;
                setSelfViewMinimized(true);
            } else if (position == VIEW_PAGER_CHILD_REMOTE_VIEW) {
                if (mSelfViewMinimized) {
                    setSelfViewMinimized(mSelfViewMinimizedBeforeSwitchToShare);
                } else {
                    setSelfViewMinimized(false);
                }
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
            // Paging is flagged both while the user drags and while the pager settles.
            // InterceptingRelativeLayout reads this flag to avoid blocking a page change in
            // progress.
            if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                mViewPager.setIsCurrentlyPaging(true);
            } else {
                mViewPager.setIsCurrentlyPaging(false);
            }
        }
    }

    ///
    /// Display the call statistic UI.
    ///
    private void showCallStatistic() {
        Intent showStatisticIntent = new Intent(getActivity(), CallStatisticActivity.class);
        // REORDER_TO_FRONT brings an existing statistics activity forward instead of stacking
        // another copy.
        showStatisticIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getActivity().startActivity(showStatisticIntent);
    }
}
