package com.cisco.jabber.guest.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

/**
 * Base class of the SDK's screens (PreviewFragment, CallFragment): the hosting activity, the audio
 * output menu item that shows the current audio route, and whether ending the call during a
 * remote screen share asks first.
 */
public class BaseFragment extends Fragment {
    /**
     * The activity this fragment was attached to, set in onAttach.
     */
    protected Activity mActivity;

    /**
     * The audio output item of the options menu. Subclasses find it in onCreateOptionsMenu.
     */
    protected MenuItem mAudioRouteItem;

    /**
     * Whether CallBarView asks before ending a call with an active remote screen share.
     */
    protected boolean mEnableConfirmEndCallDialog = false;

    /**
     * The last route given to setAudioRoute, or null before the first.
     */
    private JabberGuestCall.AudioRouteType mAudioRoute;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Confirm dialog before ending the call during a remote screen share.
     *
     * @param value true to ask first
     */
    public void setEnableConfirmEndCallDialog(boolean value) {
        mEnableConfirmEndCallDialog = value;
    }

    /**
     * Shows the audio route's icon and label on the audio output menu item.
     *
     * @param route the current audio route
     */
    protected void setAudioRoute(JabberGuestCall.AudioRouteType route) {
        mAudioRoute = route;
        if (mAudioRouteItem != null) {
            mAudioRouteItem.setIcon(route.drawable);
            mAudioRouteItem.setTitle(route.label);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // refreshOptionsMenu builds a new menu, so the last route is put on its new item; before
        // the first change the item shows the route the AudioRouteManager is on.
        AudioRouteManager manager = JabberGuestCall.getAudioRouteManager();
        if (mAudioRoute == null && manager != null) {
            mAudioRoute = manager.getAudioRoute();
        }
        if (mAudioRoute != null) {
            setAudioRoute(mAudioRoute);
        }
    }

    /**
     * The audio output item switches to the next route the AudioRouteManager offers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AudioRouteManager manager = JabberGuestCall.getAudioRouteManager();
        if (item.getItemId() == R.id.jgsdk_item_audio_output && manager != null) {
            List<JabberGuestCall.AudioRouteType> routes = manager.getAudioRoutes();
            manager.setAudioRoute(routes.get((routes.indexOf(manager.getAudioRoute()) + 1) % routes.size()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the options menu, so that onPrepareOptionsMenu shows the items for the current
     * call state.
     */
    protected void refreshOptionsMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
