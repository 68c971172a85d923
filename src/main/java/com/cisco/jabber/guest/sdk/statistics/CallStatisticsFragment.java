package com.cisco.jabber.guest.sdk.statistics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ListFragment;

import com.cisco.jabber.guest.sdk.JabberGuestCall;

/**
 * One page of the statistics screen: the list of one media type, filled by
 * CallStatisticsListAdapter from the call's statistics and read again every second while shown.
 */
public class CallStatisticsFragment extends ListFragment {

    private static final String ARG_TYPE = "type";

    /**
     * How often the values are read again from the call, in milliseconds.
     */
    private static final long REFRESH_INTERVAL = 1000;

    private CallStatisticsListAdapter mAdapter;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            mAdapter.updateCallStatistics(JabberGuestCall.getInstance().getStatistics());
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    /**
     * @param type the pager's type: CallStatisticsPagerAdapter.ID_VIDEO, ID_AUDIO or ID_PRESENTATION
     */
    public static CallStatisticsFragment newInstance(int type) {
        CallStatisticsFragment fragment = new CallStatisticsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new CallStatisticsListAdapter(getArguments().getInt(ARG_TYPE), getActivity(),
                JabberGuestCall.getInstance().getStatistics());
        setListAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.postDelayed(mRefresh, REFRESH_INTERVAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRefresh);
    }
}
