/*
 * Shows one tab of call statistics as a list: a title row, then one row per statistic, each with a
 * tag name, a transmit value and a receive value. The tab type sets the row count and, through
 * getItemTypeByPosition, which statistic each row shows. getItem then fetches checked strings from
 * CallStatisticsHelper for the matching media type. Values are rebuilt on every bind from the
 * stored statistics snapshot, so updateCallStatistics swaps the snapshot and asks the list to
 * redraw.
 */
package com.cisco.jabber.guest.sdk.statistics;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.jabber.guest.sdk.JabberGuestCall;
import com.cisco.jabber.guest.sdk.R;

public class CallStatisticsListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * One of the CallStatisticsPagerAdapter IDs, also used as an index into STATISTICS_MEDIA_TYPE,
     * so ID_VIDEO, ID_AUDIO and ID_PRESENTATION must stay equal to the ordinals of VIDEO, AUDIO
     * and PRESENTATION.
     */
    private int mType;

    // list item count (title row included) for each tab type.
    private SparseIntArray mTabItemCount = new SparseIntArray();

    private LayoutInflater mInflater;

    private JabberGuestCall.CallStatistics mCallStatistics;

    public CallStatisticsListAdapter(int type, Context context, JabberGuestCall.CallStatistics callStatistics) {
        this.mType = type;
        this.mContext = context;
        this.mCallStatistics = callStatistics;
        mInflater = LayoutInflater.from(context);

        // Video and presentation show all nine statistics plus the title (10); audio lacks
        // Resolution and FrameRate, giving seven plus the title (8).
        mTabItemCount.put(CallStatisticsPagerAdapter.ID_VIDEO, 10);
        mTabItemCount.put(CallStatisticsPagerAdapter.ID_AUDIO, 8);
        mTabItemCount.put(CallStatisticsPagerAdapter.ID_PRESENTATION, 10);
    }

    enum VIEW_TYPE {
        TITLE_VIEW, NORMAL_VIEW
    }
    ;

    class Item {
        CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE itemType;
        String transmitValue;
        String receiveValue;
    }

    private Item getInitItem() {
        Item item = new Item();
        item.transmitValue = CallStatisticsHelper.STATISTIC_ITEM_DEFAULT_VALUE;
        item.receiveValue = CallStatisticsHelper.STATISTIC_ITEM_DEFAULT_VALUE;
        return item;
    }

    @Override
    public int getCount() {
        // An unknown tab type gives an empty list.
        return mTabItemCount.get(mType, 0);
    }

    @Override
    public Item getItem(int position) {
        Item item = getInitItem();
        // The title row puts the column headings in the value fields and leaves itemType null.
        if (position == 0) {
            item.transmitValue = mContext.getString(R.string.jgsdk_call_statistics_transmit);
            item.receiveValue = mContext.getString(R.string.jgsdk_call_statistics_receive);
            return item;
        }

        item.itemType = getItemTypeByPosition(position);
        if (item.itemType == null) {
            return item;
        }

        // Example: mType 1 picks AUDIO, so row 2 resolves to Packets and reads the audio packet
        // counts.
        CallStatisticsHelper.STATISTICS_MEDIA_TYPE mediaType = CallStatisticsHelper.STATISTICS_MEDIA_TYPE.values()[mType];
        // Each getItemValues call reads the snapshot and rechecks the live call, showing "-" when
        // the call has ended, sending is muted or the remote stream is inactive.
        item.transmitValue = CallStatisticsHelper.getItemValues(mediaType, mCallStatistics, item.itemType)[0];
        item.receiveValue = CallStatisticsHelper.getItemValues(mediaType, mCallStatistics, item.itemType)[1];

        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are display only, so none can be selected or clicked.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the list from recycling a title row as a statistic row or the
        // reverse, so a convertView passed to getView always has the matching layout.
        if (position == 0) {
            return VIEW_TYPE.TITLE_VIEW.ordinal();
        }
        return VIEW_TYPE.NORMAL_VIEW.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE.values().length;
    }


    class ViewHolder {
        TextView tvTagName;
        TextView tvTransmitValue;
        TextView tvReceiveValue;
    }


    /**
     * Builds one row of the statistics list; position 0 is the title row.
     *
     * @param position    current postion
     * @param convertView item views
     * @param parent      parent view
     * @return view of one item of list.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new view is inflated; a recycled one already holds its ViewHolder in its tag,
        // which skips the findViewById lookups.
        if (convertView == null) {
            if (position == 0) {
                convertView = mInflater.inflate(R.layout.jgsdk_item_call_statistics_list_title_item, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.jgsdk_item_call_statistics_list_item, parent, false);
            }
            viewHolder = new ViewHolder();
            viewHolder.tvTagName = convertView.findViewById(R.id.tag_name);
            viewHolder.tvTransmitValue = convertView.findViewById(R.id.transmit_value);
            viewHolder.tvReceiveValue = convertView.findViewById(R.id.receive_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        Item item = getItem(position);
        // The title row has no tag name, so the label is cleared rather than left over from a
        // recycled view.
        if (item.itemType == null) {
            viewHolder.tvTagName.setText("");
        } else {
            viewHolder.tvTagName.setText(CallStatisticsHelper.getTagNameByType(item.itemType));
        }
        viewHolder.tvTransmitValue.setText(item.transmitValue);
        viewHolder.tvReceiveValue.setText(item.receiveValue);

        return convertView;
    }

    public void updateCallStatistics(JabberGuestCall.CallStatistics callStatistics) {
        // getView rereads this snapshot when the visible rows are redrawn; no values are cached in
        // between.
        this.mCallStatistics = callStatistics;
        this.notifyDataSetChanged();
    }

    CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE getItemTypeByPosition(int position) {
        // because audio item has no Resolution and FrameRate, so position should be +2, if type is audio.
        if (mType == CallStatisticsPagerAdapter.ID_AUDIO && position > 1) {
            position += 2;
        }

        // Position 0 and any position outside 1 to 9 leave this null.
        CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE itemType = null;
        switch (position) {
            case 1:
                itemType = CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE.Protocol;
                break;
            case 2:
                itemType = CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE.Resolution;
                break;
            case 3:
                itemType = CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE.FrameRate;
                break;
            case 4:
                itemType = CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE.Packets;
                break;
            case 5:
                itemType = CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE.TotalPercentPacketLoss;
                break;
            case 6:
                itemType = CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE.CurrentPercentPacketLoss;
                break;
            case 7:
                itemType = CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE.Jitter;
                break;
            case 8:
                itemType = CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE.ChannelRate;
                break;
            case 9:
                itemType = CallStatisticsHelper.STATISTICS_DATA_ITEM_TYPE.RoundTrip;
                break;

        }

        return itemType;
    }
}
