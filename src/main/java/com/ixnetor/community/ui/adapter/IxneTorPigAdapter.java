/*
 * Feeds a list view with pushed system messages: each row shows a readable time, the text, and at
 * most one image sized to the screen. The host sets the list through setData, and getView reuses
 * rows through a ViewHolder kept in each row's tag.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.YzSystemMsg;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.List;

public class IxneTorPigAdapter extends BaseAdapter {
    private Context mContext;
    private List<YzSystemMsg.PushvoEntity> mPushvoEntityList;

    public IxneTorPigAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only swaps the list reference, so rows refresh when the caller notifies the adapter. A null
     * list makes the adapter report zero rows.
     */
    public void setData(List<YzSystemMsg.PushvoEntity> dataList) {
        mPushvoEntityList = dataList;
    }

    @Override
    public int getCount() {
        return mPushvoEntityList == null ? 0 : mPushvoEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPushvoEntityList == null ? null : mPushvoEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_ixnetor_pig_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reached only when getCount reported rows, so the list is non-null here. A null entry
        // skips all binding for the row.
        YzSystemMsg.PushvoEntity entity = mPushvoEntityList.get(position);
        if (entity != null) {
            holder.mTvTime.setText(DateUtils.formatToReadableDateText(entity.time));
            holder.mTvContent.setText(entity.content);
            List<String> arr = entity.img;
            // Only the first image is shown; a null, empty list or null first entry skips loading
            // and hides the image view.
            if(null!=arr&&!arr.isEmpty()&&null!=arr.get(0)){
                String image=arr.get(0);
                holder.mImg.setVisibility(View.VISIBLE);
                // The thumbnail is requested at full screen width and half that height; for
                // example, a 1080-pixel-wide screen asks for 1080 by 540.
                ImageLoaderHelper.showThumb(image,holder.mImg,getImgWidth(), (int) (getImgWidth()/2.0));
            } else {
                holder.mImg.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private int getImgWidth() {
        int width = ScreenUtils.getScreenWidth(mContext);
        return width;
    }

    /**
     * Looks up the three row views once per inflated row, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView mTvTime;
        private TextView mTvContent;
        private YzImageView mImg;

        public ViewHolder(View view) {
            mTvTime = (TextView) view.findViewById(R.id.tv_ixnetor_pig_time);
            mTvContent = (TextView) view.findViewById(R.id.tv_ixnetor_pig_content);
            mImg= (YzImageView) view.findViewById(R.id.iv_ixnetor_pig_img);
        }
    }

}
