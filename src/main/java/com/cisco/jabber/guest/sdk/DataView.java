package com.cisco.jabber.guest.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cisco.jabber.guest.sdk.util.Log;

import java.util.EnumSet;

/**
 * The data view handles the display of the remote end's screen share video frames.
 *
 * Notable responsibilities include:
 *
 * - When a remote screen share starts this class shows a notification dialog to the user and dismisses it
 * once the first video frames arrive or the screen share ends
 *
 * - The texture view is sized to keep the aspect ratio of the incoming frames while fitting in this view
 *
 * - The user can zoom with pinch and double tap gestures and move the zoomed image by scrolling
 *
 *
 * Create this class by including it in one of your layout resources like so:
 *
 * <com.cisco.jabber.guest.sdk.DataView
 *      android:id="@+id/dataview"
 *      android:layout_width="match_parent"
 *      android:layout_height="match_parent"
 *      android:layout_alignParentTop="true"
 *      android:layout_alignParentEnd="true"
 *      android:visibility="gone"/>

 *
 * @see View
 * @see TextureView
 */
public class DataView extends BaseTextureViewLayout
{
    /**
     * Corresponds to a resource file that describes a layout
     * that should be inflated into this view when this view is instanciated
     */
    private final static int LAYOUT = R.layout.jgsdk_data_view;
    /**
     * Pinch zoom stays within 1.0 to 3.0, and a double tap from 1.0 jumps to 2.0.
     */
    private final static float MAX_OVERALL_SCALE_FACTOR = 3.0f;
    private final static float MAX_DOUBLE_TAP_SCALE_FACTOR = 2.0f;
    private final static float MIN_OVERALL_SCALE_FACTOR = 1.0f;
    private float mScaleFactor = 1.0f;
    /**
     * Center of the region being viewed, in this view's coordinates. It moves opposite to the
     * texture view's translation, so dragging the image up raises this value. Pan and zoom keep it
     * inside getBoundedInnerCenterOfTextureView.
     */
    private PointF mTVCenter = new PointF();
    private PointF mDefaultTVOrigin = new PointF();
    /**
     * Container size minus the fitted texture size, used to shrink the pan range.
     */
    private float mVerticalExtraSpace;
    private float mHorizontalExtraSpace;
    private boolean mIsCurrentlyScaling;
    private boolean mIsAppInBackground;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private LaunchScreenShareDialogFragment mScreenShareDialog;
    /**
     * Set when a show or dismiss is requested while the app is in the background, and acted on in
     * onActivityResumed.
     */
    private boolean mDeferShowScreenShareDialog = false;
    private boolean mDeferDismissScreenShareDialog = false;
    private DataViewActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    
    /**
     * Edges of the texture view currently on screen, as reported by getCurrentVisibleEdges.
     */
    public enum VisibleEdges
    {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private class DataViewGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Returning true for the down event makes onTouchEvent claim the gesture, so this view
         * keeps receiving the moves and taps that follow.
         */
        @Override
        public boolean onDown(MotionEvent ev)
        {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY)
        {
            // Both the start and the current point must lie on the scaled texture view. Panning is
            // ignored while a pinch is in progress.
            if (motionEventInsideTextureView(ev1) && motionEventInsideTextureView(ev2) && !mIsCurrentlyScaling)
            {
                handleScrollGesture(ev1, ev2, distanceX, distanceY);
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev)
        {
            if (motionEventInsideTextureView(ev) && !mIsCurrentlyScaling)
            {
                handleDoubleTapGesture(ev);
                return true;
            }
            return false;
        }
    }

    private class DataViewScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector)
        {
            // While set, scroll and double tap are ignored so they do not fight the pinch.
            mIsCurrentlyScaling = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector)
        {
            handleScaleGesture(scaleGestureDetector);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector)
        {
            mIsCurrentlyScaling = false;
        }
    }

    /**
     * DialogFragment subclasses are public static with a no-argument constructor so the framework
     * can recreate them.
     */
    public static class LaunchScreenShareDialogFragment extends DialogFragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.jgsdk_launch_screen_share_dialog_fragment, container, false);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Only outside touches are blocked. Dismissal otherwise comes from the first frame,
            // resumed frames or the share ending.
            getDialog().setCanceledOnTouchOutside(false);
            return view;
        }
    }

    private class DataViewActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
        }

        @Override
        public void onActivityStarted(Activity activity)
        {

        }

        /**
         * Application callbacks fire for every activity in the process, so the background flag
         * follows whichever activity was last paused or resumed.
         */
        @Override
        public void onActivityResumed(Activity activity)
        {
            mIsAppInBackground = false;

            // A deferred action is replayed here. The show flag is cleared only when the dialog is
            // actually shown.
            if (mDeferDismissScreenShareDialog)
            {
                dismissScreenShareDialog();

                // A pending dismiss wins over a pending show
                if (mDeferShowScreenShareDialog)
                {
                    mDeferShowScreenShareDialog = false;
                }
            }
            else
            {
                if (mDeferShowScreenShareDialog)
                {
                    showScreenShareDialog();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
            mIsAppInBackground = true;
        }

        @Override
        public void onActivityStopped(Activity activity)
        {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {

        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {

        }
    }

    public DataView(Context context)
    {
        super(context, LAYOUT);
        initAttributes(context);
    }

    public DataView(Context context, AttributeSet attrs)
    {
        super(context, attrs, LAYOUT);
        initAttributes(context);
    }

    public DataView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle, LAYOUT);
        initAttributes(context);
    }

    private void initAttributes(Context context)
    {
        // Need to do this so that onDraw will
        // actually get called
        setWillNotDraw(false);

        // One fragment instance is reused for every show. showScreenShareDialog skips it while its
        // dialog is showing.
        mScreenShareDialog = new LaunchScreenShareDialogFragment();
        // The DialogFragment is created with no title and no explicit theme
        mScreenShareDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        mGestureDetector = new GestureDetector(context, new DataViewGestureListener());
        mScaleGestureDetector = new ScaleGestureDetector(context, new DataViewScaleGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean retVal = mScaleGestureDetector.onTouchEvent(event);
        // The gesture detector call stays on the left of the || so it runs for every event. With
        // retVal first, it would be skipped whenever the scale detector returned true, and taps
        // and scrolls would stop being tracked.
        retVal = mGestureDetector.onTouchEvent(event) || retVal;

        return retVal || super.onTouchEvent(event);
    }

    /**
     * This callback enables us to listen to activity lifecycle events in order to manage the
     * the screen share notification dialog
     *
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // The view must live in an Activity context, since any other context fails this cast.
        Activity activity = (Activity) getContext();
        Application application = activity.getApplication();
        mActivityLifecycleCallbacks = new DataViewActivityLifecycleCallbacks();
        // A fresh callback object is registered on each attach, and detach unregisters that same
        // object.
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * This callback enables us to stop listening to activity lifecycle events and leave scope
     * of the currently hosting activity
     *
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        Activity activity = (Activity) getContext();
        Application application = activity.getApplication();
        // This must be the instance registered on attach, or the callback stays registered.
        application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    @Override
    protected void processNewInstanceAvailable(Intent intent)
    {
        super.processNewInstanceAvailable(intent);

        // Without a call instance, no texture view is handed over and no dialog is shown.
        JabberGuestCall instance = getJabberGuestCallFromReference();
        if (instance == null)
        {
            return;
        }

        // Pass the TextureView to the JabberGuestCall so it can render the remote screen share
        instance.setRemoteScreenShareTextureView(getTextureView(), this);

        // Prompt the user about the screen share
        showScreenShareDialog();
    }

    @Override
    protected void processCallControlEvent(Intent intent)
    {
        super.processCallControlEvent(intent);

        // Process the event here
        JabberGuestCall.CallControlEvent event = (JabberGuestCall.CallControlEvent) intent
                .getSerializableExtra(JabberGuestCall.ARG_CALL_CONTROL_EVENT_VALUE);
        // The intent must carry this extra, because switching on a null value throws
        // NullPointerException.
        switch (event)
        {
            case remoteScreenShareStarted:
                Log.d("JabberGuestSDK", String.format("%s %s", getClass().getSimpleName(),
                        "remoteScreenShareStarted"));
                showScreenShareDialog();
                break;
            case remoteScreenShareEnded:
                Log.d("JabberGuestSDK", String.format("%s %s", getClass().getSimpleName(),
                        "remoteScreenShareEnded"));
                dismissScreenShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * This is called when the VideoStreamView is ready to render the first frame of streamed data
     *
     */
    @Override
    public void onFirstFrame()
    {
        super.onFirstFrame();
        
        dismissScreenShareDialog();
    }
    
    /**
     * This is called when a VideoStreamView resumes streaming after a pause or
     * a resolution change has completed.
     *
     */
    @Override
    public void onFramesResumed()
    {
        super.onFramesResumed();
        
        dismissScreenShareDialog();
    }

    /**
     * This is called when a VideoStreamView receives the size of the streamed frames
     * This tells us the frame size and lets us rearrange our layout to correct the aspect ratio if need be
     *
     * @param width frame width
     * @param height frame height
     */
    @Override
    public void onFrameSizeChanged(int width, int height)
    {
        super.onFrameSizeChanged(width, height);
        
        // Triggers onMeasure, which refits the texture view to the new frame aspect ratio.
        requestLayout();
    }
    
    /**
     * Besides measuring the data view, this also lays out the texture view
     * so that it keeps its aspect ratio while still fitting in its parent
     *
     * @param widthMeasureSpec width measure spec
     * @param heightMeasureSpec height measure spec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int containerHeight = MeasureSpec.getSize(heightMeasureSpec);

        // If our video is initialized
        if (mFrameWidth != 0 && mFrameHeight != 0)
        {
            // Measure the texture view
            measureTextureView(containerWidth, containerHeight);
        }

        // Runs after measureTextureView so the children are measured with the updated layout
        // params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Every time this view draws, zoom returns to 1 and the texture view returns to its
        // default origin.
        super.onDraw(canvas);

        // Reset the texture view scale and position
        resetTextureView();
    }

    /**
     * This method provides a set containing the edges of the texture view that are currently visible
     *
     * @return EnumSet<VisibleEdges> - can contain the following:
     * LEFT, RIGHT, TOP, BOTTOM
     */
    public EnumSet<VisibleEdges> getCurrentVisibleEdges()
    {
        EnumSet<VisibleEdges> retVal = EnumSet.noneOf(VisibleEdges.class);
        TextureView tv = getTextureView();
        RectF currentBoundedInnerRect = getBoundedInnerCenterOfTextureView(tv);
        float newViewHeight = tv.getHeight() * mScaleFactor;
        float newViewWidth = tv.getWidth() * mScaleFactor;

        // Figure out remaining vertical space
        if (newViewHeight <= getHeight())
        {
            // The whole height fits, so both TOP and BOTTOM edges are visible
            retVal.add(VisibleEdges.TOP);
            retVal.add(VisibleEdges.BOTTOM);
        }
        else
        {
            // Exact float comparison works because scroll clamping and double tap place the center
            // exactly on a bound of the same rectangle. A center that is merely near a bound
            // reports neither edge.
            if (mTVCenter.y == currentBoundedInnerRect.bottom)
            {
                retVal.add(VisibleEdges.BOTTOM);
            }
            else if (mTVCenter.y == currentBoundedInnerRect.top)
            {
                retVal.add(VisibleEdges.TOP);
            }
        }

        // Figure out remaining horizontal space
        if (newViewWidth <= getWidth())
        {
            // The whole width fits, so both LEFT and RIGHT edges are visible
            retVal.add(VisibleEdges.LEFT);
            retVal.add(VisibleEdges.RIGHT);
        }
        else
        {
            if (mTVCenter.x == currentBoundedInnerRect.right)
            {
                retVal.add(VisibleEdges.RIGHT);
            }
            else if (mTVCenter.x == currentBoundedInnerRect.left)
            {
                retVal.add(VisibleEdges.LEFT);
            }
        }

        return retVal;
    }

    /**
     * This method indicates if the user is currently scaling the display
     *
     * @return boolean true indicating the user is in the middle of scaling the screen, false otherwise
     */
    public boolean getIsCurrentlyScaling()
    {
        return mIsCurrentlyScaling;
    }

    /**
     * This method instructs the texture view to measure itself to accommodate and keep its aspect ratio while
     * still fitting nicely in the screen space available to it
     */
    private void measureTextureView(int containerWidth, int containerHeight)
    {
        // Only called from onMeasure after mFrameWidth and mFrameHeight were checked to be
        // nonzero.
        TextureView texture = getTextureView();
        FrameLayout.LayoutParams textureLayoutParams = (FrameLayout.LayoutParams) texture.getLayoutParams();

        int containerMinusPadding_Width =
                containerWidth - getPaddingLeft() - getPaddingRight() - textureLayoutParams.rightMargin -
                        textureLayoutParams.leftMargin;
        int containerMinusPadding_Height =
                containerHeight - getPaddingTop() - getPaddingBottom() - textureLayoutParams.topMargin -
                        textureLayoutParams.bottomMargin;

        // Example: a 1080x1920 container without padding or margins and a 1280x720 frame give
        // factors 0.84375 and about 2.67. The texture becomes 1080x607 with origin (0, 656.5),
        // vertical extra space 1313 and horizontal extra space 0.
        float widthFactor = (float)containerMinusPadding_Width /
                mFrameWidth;
        float heightFactor = (float)containerMinusPadding_Height /
                mFrameHeight;

        // Use the min of the two scaling factors to make the image best fit in the container
        // and preserve its origianl aspect ratio
        float minFactor = Math.min(widthFactor, heightFactor);

        // Calculate the new width and height based on the minFactor
        int newWidth = (int)(mFrameWidth * minFactor);
        int newHeight = (int)(mFrameHeight * minFactor);

        // Set our frame size
        textureLayoutParams.width = newWidth;
        textureLayoutParams.height = newHeight;
        textureLayoutParams.gravity = Gravity.CENTER;

        mDefaultTVOrigin.set(
                (containerMinusPadding_Width - newWidth) / 2.0f,
                (containerMinusPadding_Height - newHeight) / 2.0f);

        // Extra space is measured from the full container, while the origin above uses the size
        // without padding and margins.
        mVerticalExtraSpace = containerHeight - newHeight;
        mHorizontalExtraSpace = containerWidth - newWidth;
        mTVCenter.set(mDefaultTVOrigin.x + (newWidth / 2.0f), mDefaultTVOrigin.y + (newHeight / 2.0f));
    }

    private void showScreenShareDialog()
    {
        JabberGuestCall instance = JabberGuestCall.getInstance();
        // Shows only during a connected call and when the dialog is not already up. In the
        // background the show is deferred until onActivityResumed.
        if (instance != null &&
                instance.getState() == JabberGuestCall.State.GuestCallStateConnected &&
                mScreenShareDialog != null &&
                (mScreenShareDialog.getDialog() == null || !mScreenShareDialog.getDialog().isShowing()))
        {
            if (!mIsAppInBackground)
            {
                // Show the screen share dialog here
                Activity activity = (Activity) getContext();
                FragmentManager fm = activity.getFragmentManager();
                mScreenShareDialog.show(fm, "SCREEN_SHARE_DIALOG_TAG");
                mDeferShowScreenShareDialog = false;
            }
            else
            {
                mDeferShowScreenShareDialog = true;
            }
        }
    }
    
    private void dismissScreenShareDialog()
    {
        // Only a showing dialog is dismissed. In the background the dismiss is deferred until
        // onActivityResumed.
        if (mScreenShareDialog != null &&
                mScreenShareDialog.getDialog() != null &&
                mScreenShareDialog.getDialog().isShowing())
        {
            if (!mIsAppInBackground)
            {
                mScreenShareDialog.dismiss();
                mDeferDismissScreenShareDialog = false;
            }
            else
            {
                mDeferDismissScreenShareDialog = true;
            }
        }
    }

    private void resetTextureView()
    {
        TextureView tv = getTextureView();

        mScaleFactor = 1.0f;
        tv.setScaleX(1.0f);
        tv.setScaleY(1.0f);
        tv.setX(mDefaultTVOrigin.x);
        tv.setY(mDefaultTVOrigin.y);
        // Uses the view's unscaled size, so the center matches the default one computed in
        // measureTextureView.
        mTVCenter.set(mDefaultTVOrigin.x + (tv.getWidth() / 2.0f),
                mDefaultTVOrigin.y + (tv.getHeight() / 2.0f));
    }

    private boolean motionEventInsideTextureView(MotionEvent ev)
    {
        TextureView tv = getTextureView();
        Rect tvHitRect = new Rect();
        float viewHeight = tv.getHeight() * mScaleFactor;
        float viewWidth = tv.getWidth() * mScaleFactor;
        float zoomMagnification = mScaleFactor - 1.0f;
        // Scaling pivots on the view's center by default, so each side grows by (scale - 1) * size
        // / 2 beyond getX. Example: width 1000 at x 40 and scale 2 spans -460 to 1540.
        float rectLeft = tv.getX() - (zoomMagnification * tv.getWidth() * 0.5f);
        float rectTop = tv.getY() - (zoomMagnification * tv.getHeight() * 0.5f);
        float rectRight = rectLeft + viewWidth;
        float rectBottom = rectTop + viewHeight;

        tvHitRect.set((int) rectLeft, (int) rectTop, (int) rectRight, (int) rectBottom);
        return tvHitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    private void handleScrollGesture(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY)
    {
        TextureView tv = getTextureView();
        // distanceX and distanceY are the previous position minus the current one, so subtracting
        // them below moves the view with the finger.
        RectF allowableCenterRegion = getBoundedInnerCenterOfTextureView(getTextureView());

        // We need to preprocess the distances if mTVCenter would exceed
        // coordinates or values outside those contained in allowableCenterRegion
        float deltaX = distanceX;
        float deltaY = distanceY;
        if (deltaX < 0.0f && allowableCenterRegion.left < mTVCenter.x &&
                allowableCenterRegion.left > mTVCenter.x + deltaX)
        {
            // A step that would cross a bound is shortened so the center lands exactly on it.
            // getCurrentVisibleEdges relies on that exact value.
            deltaX = allowableCenterRegion.left - mTVCenter.x;
        }
        else if (deltaX > 0.0f && allowableCenterRegion.right > mTVCenter.x &&
                allowableCenterRegion.right < mTVCenter.x + deltaX)
        {
            deltaX = allowableCenterRegion.right - mTVCenter.x;
        }

        if (deltaY < 0.0f && allowableCenterRegion.top < mTVCenter.y &&
                allowableCenterRegion.top > mTVCenter.y + deltaY)
        {
            deltaY = allowableCenterRegion.top - mTVCenter.y;
        }
        else if (deltaY > 0.0f && allowableCenterRegion.bottom > mTVCenter.y &&
                allowableCenterRegion.bottom < mTVCenter.y + deltaY)
        {
            deltaY = allowableCenterRegion.bottom - mTVCenter.y;
        }

        PointF newCenter = new PointF(mTVCenter.x + deltaX, mTVCenter.y + deltaY);
        // An axis pans only if the scaled size along it exceeds this view. The first branch moves
        // both axes, and the others fall back to a single axis when the new center leaves the
        // region on the other one.
        if (isPointContainedOrOnBoundaryOfRect(newCenter.x, newCenter.y, allowableCenterRegion) &&
                tv.getHeight() * mScaleFactor > getHeight() &&
                tv.getWidth() * mScaleFactor > getWidth())
        {
            // Both our new X and Y coordinates are within the
            // allowable center region and our two dimensions
            // are both larger than the container dimensions
            // so we're free to move in both X and Y directions
            tv.setX(tv.getX() - deltaX);
            tv.setY(tv.getY() - deltaY);

            // Assign the new center
            mTVCenter.set(newCenter);
        }
        else if (isPointContainedOrOnBoundaryOfRect(newCenter.x, mTVCenter.y, allowableCenterRegion) &&
                tv.getWidth() * mScaleFactor > getWidth())
        {
            // Our new X coordiante is within the allowable region
            // and our width is larger than the container width
            // so we're free to move in the X direction
            tv.setX(tv.getX() - deltaX);

            // Assign the new center
            mTVCenter.set(newCenter.x, mTVCenter.y);
        }
        else if (isPointContainedOrOnBoundaryOfRect(mTVCenter.x, newCenter.y, allowableCenterRegion) &&
                tv.getHeight() * mScaleFactor > getHeight())
        {
            // Our new Y coordiante is within the allowable region
            // and our height is larger than the container height
            // so we're free to move in the Y direction
            tv.setY(tv.getY() - deltaY);

            // Assign the new center
            mTVCenter.set(mTVCenter.x, newCenter.y);
        }
    }

    private void handleDoubleTapGesture(MotionEvent ev)
    {
        TextureView tv = getTextureView();
        float evX = ev.getX();
        float evY = ev.getY();

        // Only use double tap to make the image zoom in or reset to the original dimensions
        if (mScaleFactor == MIN_OVERALL_SCALE_FACTOR)
        {
            // Only from scale 1 does a double tap zoom to 2, centering on the tapped point clamped
            // into the allowed region. At any other scale, including after a pinch to 1.5, it
            // resets.
            mScaleFactor = MAX_DOUBLE_TAP_SCALE_FACTOR;
            tv.setScaleX(MAX_DOUBLE_TAP_SCALE_FACTOR);
            tv.setScaleY(MAX_DOUBLE_TAP_SCALE_FACTOR);

            // Get the space where we're allowed to place the text view center
            RectF allowableCenterRegion = getBoundedInnerCenterOfTextureView(tv);

            // Determine the new center based on the point given
            // to us by the onDoubleTap event
            PointF newCenter = findClosestPointInRect(evX, evY, allowableCenterRegion);

            // Detemine the location of our texture view's center
            // when the texture view center is at the layout center
            PointF tvTrueCenter = new PointF(mDefaultTVOrigin.x + (tv.getWidth() / 2.0f),
                    mDefaultTVOrigin.y + (tv.getHeight() / 2.0f));

            // Determine the difference between the location the caller indicates
            // the user wants to center and the location the texture view center
            // actually already is
            float deltaCenterX = newCenter.x - tvTrueCenter.x;
            float deltaCenterY = newCenter.y - tvTrueCenter.y;

            // Shift the textureview position by the previous delta values
            float newOriginX = mDefaultTVOrigin.x - deltaCenterX;
            float newOriginY = mDefaultTVOrigin.y - deltaCenterY;
            // The view shifts opposite to the chosen center's offset from the default center, the
            // same way scrolling moves it.
            tv.setX(newOriginX);
            tv.setY(newOriginY);
            mTVCenter.set(newCenter);
        }
        else
        {
            resetTextureView();
        }
    }

    private void handleScaleGesture(ScaleGestureDetector scaleGestureDetector)
    {
        TextureView tv = getTextureView();
        float candidateScaleFactor = mScaleFactor * scaleGestureDetector.getScaleFactor();

        // At exactly 1 or 3, a pinch pushing further out of range is ignored. Crossing a bound
        // from inside snaps to it, so 2.8 times 1.2 (3.36) becomes 3.0.
        if ((mScaleFactor == MIN_OVERALL_SCALE_FACTOR) && (candidateScaleFactor < MIN_OVERALL_SCALE_FACTOR) ||
                ((mScaleFactor == MAX_OVERALL_SCALE_FACTOR) && (candidateScaleFactor > MAX_OVERALL_SCALE_FACTOR)))
        {
            // If we're already at the minimum and the scale factor is decreasing further
            // or we're at maximum zoom and the scale factor is increasing further, eat the event
            return;
        }
        else if ((mScaleFactor > MIN_OVERALL_SCALE_FACTOR) &&
                (candidateScaleFactor < MIN_OVERALL_SCALE_FACTOR))
        {
            // The last event put us below the minimum
            // but we want to scale to the minimum
            candidateScaleFactor = MIN_OVERALL_SCALE_FACTOR;
        }
        else if (((mScaleFactor < MAX_OVERALL_SCALE_FACTOR) &&
                (candidateScaleFactor > MAX_OVERALL_SCALE_FACTOR)))
        {
            // The last event put us above the maximum
            // but we want to scale to the maximum
            candidateScaleFactor = MAX_OVERALL_SCALE_FACTOR;
        }

        mScaleFactor = candidateScaleFactor;
        tv.setScaleX(mScaleFactor);
        tv.setScaleY(mScaleFactor);

        // After scaling, the view shifts so the viewed center follows the pinch focus.
        float evX = scaleGestureDetector.getFocusX();
        float evY = scaleGestureDetector.getFocusY();
        PointF newCenter = getScaleNewCenter(evX, evY);
        float deltaCenterX = newCenter.x - mTVCenter.x;
        float deltaCenterY = newCenter.y - mTVCenter.y;
        tv.setX(tv.getX() - deltaCenterX);
        tv.setY(tv.getY() - deltaCenterY);
        mTVCenter.set(mTVCenter.x + deltaCenterX, mTVCenter.y + deltaCenterY);
    }

    private PointF getScaleNewCenter(float evX, float evY)
    {
        int originalTVHeight = getTextureView().getHeight();
        int originalTVWidth = getTextureView().getWidth();

        // Determine the location of our texture view's center
        // when the textureview center is at the layout center
        PointF tvTrueCenter = new PointF(mDefaultTVOrigin.x + (originalTVWidth / 2.0f),
                mDefaultTVOrigin.y + (originalTVHeight / 2.0f));

        float pivotX = evX;
        float pivotY = evY;
        float zoomMagnification = mScaleFactor - 1.0f;

        // Map the focus point linearly across the texture view onto the allowable
        // center range; if the scaled width still fits, keep the center horizontally
        float halfDeltaX = (originalTVWidth * zoomMagnification * 0.5f) - (mHorizontalExtraSpace * 0.5f);
        // When the scaled width does not exceed the extra space there is nothing to pan. Moving
        // the pivot to the true center makes the offset work out to 0.
        if (halfDeltaX < 0.5f)
        {
            halfDeltaX = 0.5f;
            pivotX = tvTrueCenter.x;
        }
        // Maps the focus linearly from the texture's left edge to its right edge onto
        // -halfDeltaX..+halfDeltaX. Example: width 1000, no extra space and scale 2 give
        // halfDeltaX 500, so a focus at the left edge yields -500, the middle 0 and the right edge
        // +500.
        float centerOffsetX = (pivotX - mDefaultTVOrigin.x) / originalTVWidth * halfDeltaX * 2.0f - halfDeltaX;

        // Same mapping for the vertical direction
        float halfDeltaY = (originalTVHeight * zoomMagnification * 0.5f) - (mVerticalExtraSpace * 0.5f);
        if (halfDeltaY < 0.5f)
        {
            halfDeltaY = 0.5f;
            pivotY = tvTrueCenter.y;
        }
        float centerOffsetY = (pivotY - mDefaultTVOrigin.y) / originalTVHeight * halfDeltaY * 2.0f - halfDeltaY;

        return new PointF(tvTrueCenter.x + centerOffsetX, tvTrueCenter.y + centerOffsetY);
    }

    // Returns the region in which the texture view center may be placed
    // so that the scaled texture view never reveals more empty space
    // at its edges than it has at the default position
    private RectF getBoundedInnerCenterOfTextureView(TextureView tv)
    {
        int originalTVHeight = tv.getHeight();
        int originalTVWidth = tv.getWidth();

        // Determine the location of our texture view's center
        // when the textureview center is at the layout center
        PointF tvTrueCenter = new PointF(mDefaultTVOrigin.x + (originalTVWidth / 2.0f),
                mDefaultTVOrigin.y + (originalTVHeight / 2.0f));

        float zoomMagnification = mScaleFactor - 1.0f;
        // Half the width of the allowed center range: how far each side grows under scaling, less
        // half the extra space beside the unscaled view. Example: width 1080, extra 0 and scale 2
        // give 540, while height 607 with extra 1313 gives 303.5 - 656.5, which is raised to 0.5.
        float halfDeltaX = (originalTVWidth * zoomMagnification * 0.5f) - (mHorizontalExtraSpace * 0.5f);
        // The 0.5 floor keeps the rectangle from being empty or inverted while the scaled view
        // still fits.
        if (halfDeltaX < 0.5f)
        {
            halfDeltaX = 0.5f;
        }

        float halfDeltaY = (originalTVHeight * zoomMagnification * 0.5f) - (mVerticalExtraSpace * 0.5f);
        if (halfDeltaY < 0.5f)
        {
            halfDeltaY = 0.5f;
        }

        return new RectF(tvTrueCenter.x - halfDeltaX, tvTrueCenter.y - halfDeltaY,
                tvTrueCenter.x + halfDeltaX, tvTrueCenter.y + halfDeltaY);
    }

    private boolean isPointContainedOrOnBoundaryOfRect(float coordinateX, float coordinateY, RectF containingRect)
    {
        // RectF.contains excludes the right and bottom edges. The checks below add every edge
        // back, so a center clamped onto any bound still counts as inside.
        boolean retVal = containingRect.contains(coordinateX, coordinateY);
        if (retVal == false)
        {
            // Testing floating points precisely for equality is
            // usually risky, but the values compared here come from
            // the same basic arithmetic, so exact matches are expected
            retVal = (containingRect.left < coordinateX) && (coordinateX < containingRect.right) &&
                    ((coordinateY == containingRect.top) || (coordinateY == containingRect.bottom));

            if (retVal == false)
            {
                retVal = (containingRect.top < coordinateY) && (coordinateY < containingRect.bottom) &&
                        ((coordinateX == containingRect.left) || (coordinateX == containingRect.right));

                if (retVal == false)
                {
                    retVal = ((coordinateX == containingRect.left) || (coordinateX == containingRect.right)) &&
                            ((coordinateY == containingRect.top) || (coordinateY == containingRect.bottom));
                }
            }
        }

        return retVal;
    }

    private PointF findClosestPointInRect(float coordinateX, float coordinateY, RectF containingRect)
    {
        // Default to whatever point was given
        PointF retVal = new PointF(coordinateX, coordinateY);

        if (isPointContainedOrOnBoundaryOfRect(coordinateX, coordinateY, containingRect))
        {
            // Point is inside the region. Return it
            return retVal;
        }
        else if ((coordinateX >= containingRect.left) && (coordinateX <= containingRect.right))
        {
            // coordinateX is in between the left and right bounds of containingRect
            // The closest point in the rect is either the top or the bottom
            if (coordinateY < containingRect.top)
            {
                retVal = new PointF(coordinateX, containingRect.top);
            }
            else
            {
                retVal = new PointF(coordinateX, containingRect.bottom);
            }
        }
        else if ((coordinateY >= containingRect.top) && (coordinateY <= containingRect.bottom))
        {
            // coordinateY is in between the top and bottom bounds of containingRect
            // The closest point in the rect is either the left or the right
            if (coordinateX < containingRect.left)
            {
                retVal = new PointF(containingRect.left, coordinateY);
            }
            else
            {
                retVal = new PointF(containingRect.right, coordinateY);
            }
        }
        else
        {
            // Both X and Y are outside the bounds of the region
            // The point at the intesection of two of containingRect's
            // sides is closest
            if (coordinateX < containingRect.left)
            {
                // Determine if we want the top edge or bottom edge
                if (coordinateY < containingRect.top)
                {
                    retVal = new PointF(containingRect.left, containingRect.top);
                }
                else
                {
                    retVal = new PointF(containingRect.left, containingRect.bottom);
                }
            }
            else
            {
                // Determine if we want the top edge or bottom edge
                if (coordinateY < containingRect.top)
                {
                    retVal = new PointF(containingRect.right, containingRect.top);
                }
                else
                {
                    retVal = new PointF(containingRect.right, containingRect.bottom);
                }
            }
        }

        return retVal;
    }
}
