/*
 * Feeds a list of received gifts to an AdapterView, one cell per gift showing a thumbnail, the
 * gift name and a count. getView reuses convertView through a ViewHolder stored in its tag.
 * ViewHolder.initViewData then fills the three views from one entity.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zone.ZoneReceiveGiftEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.YzImageView;

import java.util.List;

public class ZoneReceiveGiftAdapter extends BaseAdapter {

    private Context mContext;
    private List<ZoneReceiveGiftEntity> mGiftList;

    public ZoneReceiveGiftAdapter(Context context, List<ZoneReceiveGiftEntity> giftList) {
        this.mContext = context;
        this.mGiftList = giftList;
    }

    /**
     * Replaces only the list reference. The caller must call notifyDataSetChanged for the view to
     * show the new data.
     */
    public void setmGiftList(List<ZoneReceiveGiftEntity> giftList) {
        this.mGiftList = giftList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        return mGiftList==null ? 0:mGiftList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGiftList==null ? null:mGiftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its child views are looked up once. Later calls take the
        // holder from the tag and skip findViewById.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zone_receive_gift_grid_adapter,null,false);
            viewHolder.mYzImage = (YzImageView) convertView.findViewById(R.id.zone_gift_image_view);
            viewHolder.mGiftName = (TextView) convertView.findViewById(R.id.zone_gift_name);
            viewHolder.mGiftCount = (TextView) convertView.findViewById(R.id.zone_gift_count);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initViewData(mGiftList.get(position));
        return convertView;
    }

    public class ViewHolder {
        public YzImageView mYzImage;
        public TextView mGiftName;
        public TextView mGiftCount;

        public void initViewData(ZoneReceiveGiftEntity giftEntity) {
            // A null entity leaves the views as they were.
            if (giftEntity != null) {
                ImageLoaderHelper.showThumb(giftEntity.getmGifturl(), mYzImage, 100, 100);
                mGiftName.setText(giftEntity.getmGiftName());
                // The count is prefixed with x, so a count of 3 shows as x3.
                mGiftCount.setText("x" + giftEntity.getmGiftCount());
            }
        }
    }
}
