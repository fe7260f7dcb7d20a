/*
 * Binds a list of GroupBean rows into list items that show the name, the creation time, a heat
 * label colored by tier, boy and girl member counts and the creator's face, and it opens a group
 * chat when a row is tapped. getView inflates a row only when no recycled view is passed in, and
 * it caches the row's child views in a ViewHolder stored as the view's tag. The list is held by
 * reference, not copied, so changes the caller makes to it appear once the hosting list view
 * refreshes.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.activity.ChatActivity;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.SquareImageView;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.List;

public class ZhaiQunAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with its list, so the caller and this adapter share one list
     * object.
     */
    private List<GroupBean> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public ZhaiQunAdapter(Context context, List<GroupBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
        // per inflated row.
        ViewHolder holder;
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.view_zhaiqun_list_item, parent, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        GroupBean groupBean = mList.get(position);
        if (groupBean != null) {
            holder.mTvTitle.setText(groupBean.groupName);
            String time = mContext.getString(R.string.created_in) + DateUtils.formatToRecentDateText(Long.valueOf(groupBean.createTime));
            holder.mTvTime.setText(time);
            String heating =  mContext.getString(R.string.heat) + groupBean.hot;
            holder.mLabelView.setAcqLabelText(heating);
            // Tiers are checked from the top down: above 2999 is deep red, 500 to 2999 middle red,
            // 100 to 499 light red, and 99 or less gray. For example, 500 fails the first test and
            // passes heat>499, so it is middle red.
            long heat = groupBean.hot;
            if(heat > 2999){
                holder.mLabelView.setDeepRedColor();
            }else if(heat>499){
                holder.mLabelView.setMiddleRedColor();
            }else if(heat>99){
                holder.mLabelView.setLightRedColor();
            }else{
                holder.mLabelView.setGrayColor();
            }
            // With no members, the counts are 0 and the face and listener are still set, so a
            // recycled view keeps nothing of the row that last used it.
            int boyNum = 0;
            int girlNum = 0;
            String createuserFace = null;
            int createUserSex = 0;
            if(groupBean.groupMembers!=null&&!groupBean.groupMembers.isEmpty()){
                for (GroupBean.GroupMember member:groupBean.groupMembers){
                    // Every member whose sex does not map to boy is counted under girls, so boyNum
                    // plus girlNum equals the member count.
                    if(CommonConstants.Sex.boy== CommonConstants.Sex.fromInt(member.sex)) {
                        boyNum++;
                    }else{
                        girlNum++;
                    }
                    // If several members match createUser, the last one wins; if none match, the
                    // face stays null and sex 0 is passed on.
                    if(member.uid.equals(groupBean.createUser)){
                        createuserFace = member.face;
                        createUserSex = member.sex;
                    }
                }
            }
            holder.mTvBoyNum.setText(String.valueOf(boyNum));
            holder.mTvGirlNum.setText(String.valueOf(girlNum));
            ImageLoaderHelper.loadFaceWithSex(holder.mIvBody,UiTool.getSmallSizePic(createuserFace),createUserSex);
            // A new listener replaces the one from the row's earlier binding, so a recycled view
            // opens the group at its current position, and the item is read from mList at click
            // time.
            contentView.setOnClickListener(new OnItemClickListener(position));
        }

        return contentView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    private class ViewHolder {
        public TextView mTvTitle;
        public TextView mTvTime;
        public AcqLabelView mLabelView;
        private TextView mTvBoyNum;
        private TextView mTvGirlNum;
        private SquareImageView mIvBody;

        public ViewHolder(View view) {
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mLabelView = (AcqLabelView) view.findViewById(R.id.view_acq_label);
            mTvBoyNum = (TextView) view.findViewById(R.id.tv_boy_num);
            mTvGirlNum = (TextView) view.findViewById(R.id.tv_girl_num);
            mIvBody = (SquareImageView) view.findViewById(R.id.iv_body);
        }
    }

    private class OnItemClickListener implements View.OnClickListener{

        private int mPosition;


        public OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            GroupBean bean = mList.get(mPosition);
            // 1 = group chat
            ChatActivity.startActivity(mContext, bean.groupId, 1);
        }
    }


}
