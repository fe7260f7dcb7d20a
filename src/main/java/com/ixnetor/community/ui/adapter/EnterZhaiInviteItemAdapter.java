/*
 * Shows a list of invitations as rows, each with a name, a host name, a member count, a header
 * image and a button whose clicks go to one shared listener. The owner supplies the entries
 * through setmItemList and the click handler through setListener. getView inflates a row once,
 * caches its child views in a ViewHolder kept as the view's tag, and reuses that holder when the
 * row is recycled. Each button carries its row position as its tag, so the shared listener can
 * tell which entry was tapped.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zhaibar.ZhaiInviteListEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.YzImageView;

import java.util.List;

public class EnterZhaiInviteItemAdapter extends BaseAdapter {
    /**
     * Null until setmItemList is called; getCount then reports zero, so no rows are requested. The
     * list is held by reference, so later changes to it appear only after the adapter is
     * refreshed.
     */
    private List<ZhaiInviteListEntity.ResultEntity> mItemList = null;
    private Context mContext;
    private View.OnClickListener listener;

    public EnterZhaiInviteItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setmItemList(List<ZhaiInviteListEntity.ResultEntity> list) {
        this.mItemList = list;
    }

    @Override
    public int getCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public Object getItem(int index) {
        return mItemList == null ? null : mItemList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int index, View view, ViewGroup group) {
        ViewHolder mViewHolder = null;
        if (view == null) {
            mViewHolder = new ViewHolder();
            // Inflated with no parent, so the layout parameters declared on the row's root element
            // are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.enter_zhai_invite_item_view, null, false);
            mViewHolder.mHeader = (YzImageView) view.findViewById(R.id.zhai_header);
            mViewHolder.mZhaiNameTv = (TextView) view.findViewById(R.id.zhai_name);
            mViewHolder.mZhaiLevel = (AcqLabelView) view.findViewById(R.id.zhai_level);
            mViewHolder.mZhaiHostName = (TextView) view.findViewById(R.id.zhai_host_name);
            mViewHolder.mZhaiMemberCount = (TextView) view.findViewById(R.id.member_count);
            mViewHolder.mReceiveBtn = (Button) view.findViewById(R.id.right_btn);

            // Storing the holder on the view lets recycled rows skip the findViewById lookups.
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        // Runs for both new and recycled rows, so every field of a reused row is rebound to the
        // entry at this position.
        mViewHolder.displayItem(mItemList.get(index), index, listener);
        return view;
    }

    public static class ViewHolder {
        public YzImageView mHeader;
        public TextView mZhaiNameTv;
        public AcqLabelView mZhaiLevel;
        public TextView mZhaiHostName;
        public TextView mZhaiMemberCount;
        public Button mReceiveBtn;

        /**
         * A null item changes nothing, so a recycled row would keep the previous entry's values.
         * The header image path from getFaceimg is appended to a fixed base address; when it is
         * null, a fixed default image is used instead. Both are requested as 100 by 100
         * thumbnails.
         */
        public void displayItem(ZhaiInviteListEntity.ResultEntity item, int index, View.OnClickListener listener) {
            String url = "http://img5.duitang.com/uploads/item/201412/24/20141224184104_smmB3.jpeg";
            if (item != null) {
                mZhaiNameTv.setText(item.getCampName());
                mZhaiLevel.setAcqLabelText("38");
                mZhaiHostName.setText(item.getBossName());
                mZhaiMemberCount.setText(item.getBarCount() + "");
                mReceiveBtn.setOnClickListener(listener);
                // The position tag is what the shared listener reads to find the tapped entry, so
                // it must be reset on every bind.
                mReceiveBtn.setTag(index);
                if (item.getFaceimg() != null) {
                    ImageLoaderHelper.showThumb(Uri.parse("http://down.community.example/comm" + item.getFaceimg()), mHeader, 100, 100);
                } else {
                    ImageLoaderHelper.showThumb(Uri.parse(url), mHeader, 100, 100);
                }
            }
        }
    }
}
