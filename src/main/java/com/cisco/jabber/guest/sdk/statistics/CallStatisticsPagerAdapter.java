/*
 * Supplies the three pages of the statistics screen, each a CallStatisticsFragment made for one
 * tab type. Page positions and tab type IDs are the same numbers, so the two mapping methods
 * return their argument unchanged. CallStatisticsListAdapter also uses these IDs as
 * STATISTICS_MEDIA_TYPE ordinals.
 */
package com.cisco.jabber.guest.sdk.statistics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class CallStatisticsPagerAdapter extends FragmentPagerAdapter {

    static final int ID_VIDEO = 0;
    static final int ID_AUDIO = 1;
    static final int ID_PRESENTATION = 2;

    /**
     * Must match the number of ID constants above.
     */
    private static final int PAGER_COUNT = 3;

    public CallStatisticsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return CallStatisticsFragment.newInstance(getItemTypeByPosition(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container,position,object);
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    public int getPositionByType(int type) {
        return type;
    }

    public int getItemTypeByPosition(int position) {
        return position;
    }

}
