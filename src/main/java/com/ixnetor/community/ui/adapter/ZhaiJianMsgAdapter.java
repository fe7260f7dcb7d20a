/*
 * Builds recent-chat rows for a ListView. Each row shows time, unread count, familiar marker,
 * title and last content. The head image is chosen by chatType: fixed icons for types 10 to 14,
 * the contact's face for type 0, and a group default face for other types.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

public class ZhaiJianMsgAdapter extends BaseAdapter{
    private Context mContext;
    private List<RecentChat> mList;

    public ZhaiJianMsgAdapter(Context context, List<RecentChat> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // mList must not be null, since its size is read directly.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_zhaijian_list_item, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            view = convertView;
        }
        // The tag is always set, because the ViewHolder constructor stores itself on the view, so
        // new and recycled views are read the same way.
        viewHolder = (ViewHolder) view.getTag();
        RecentChat bean = (RecentChat) getItem(position);
        // A null entry yields a null row view.
        if (bean == null) {
            view = null;
            return view;
        }
        //区分聊天类型
        int type = bean.chatType;

        //设置时间
        viewHolder.tvTime.setText(DateUtils.formatDateTime(bean.time));
        //设置会话未读标记
        viewHolder.viewHead.setUnread(bean.unreadCount);
        //设置熟悉标记
        viewHolder.viewHead.setFamiliar(bean.subIcon);

        //设置标题
        viewHolder.tvTitle.setText(bean.title);
        //设置内容
        viewHolder.tvSubTitle.setText(bean.content);

        // The acquaintance label appears only on one-to-one chats (type 0) with a non-empty
        // acqTitle; every other row hides it, so recycled rows do not keep it.
        if (type == 0 && !TextUtils.isEmpty(bean.acqTitle)) {//会话   认识彼此
            viewHolder.viewAcqLabel.setVisibility(View.VISIBLE);
            viewHolder.viewAcqLabel.setAcqLabelText(bean.acqTitle);
            viewHolder.viewAcqLabel.randomizeColor();
        } else {
            viewHolder.viewAcqLabel.setVisibility(View.GONE);
        }
        // type = 13 朋友的朋友
        if (type == 13) {
            // Fixed-icon types get a transparent background so only the icon shows.
            viewHolder.viewHead.setHeadBackgroundColor(Color.TRANSPARENT);
            viewHolder.viewHead.setHeadImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_msg_friends_of_friends));
        } else
            // type == 14 系统消息
            if (type == 14) {
                viewHolder.viewHead.setHeadBackgroundColor(Color.TRANSPARENT);
                viewHolder.viewHead.setHeadImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sys_msg));
            } else
                //type = 11 群
                if (type == 11) {
                    viewHolder.viewHead.setHeadBackgroundColor(Color.TRANSPARENT);
                    viewHolder.viewHead.setHeadImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_group_msg));
                } else
                    // type =10 好友通知
                    if (type == 10) {
                        viewHolder.viewHead.setHeadBackgroundColor(Color.TRANSPARENT);
                        viewHolder.viewHead.setHeadImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_friends_notify));
                    } else
                        // type = 12 可能认识的人
                        if (type == 12) {
                            viewHolder.viewHead.setHeadBackgroundColor(Color.TRANSPARENT);
                            viewHolder.viewHead.setHeadImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_msg_possible_known_person));
                        }
        else
                        // type =  0  对话消息
                        if (type == 0) {

                            viewHolder.viewHead.setRandomHeadBackgroundColor();//设置头像背景随机色
                            // 获取聊天人的头像
                            Friend friend = FriendDataManager.getInstance().getFriendsByUid(bean.uid);
                            // The face is loaded in small size, using the sex from the local
                            // friend record found by bean.uid.
                            ImageLoaderHelper.loadFaceWithSex(viewHolder.viewHead.getHeadView(), UiTool.getSmallSizePic(bean.face), friend.sex);
                        } else {
                            // Any type not handled above, such as a group chat, loads its face
                            // with the group-chat default image.
                            viewHolder.viewHead.setHeadBackgroundColor(Color.TRANSPARENT);
                            ImageLoaderHelper.loadDefaultImageLoaderRound(viewHolder.viewHead.getHeadView(),
                                    UiTool.getSrcPic(bean.face),ImageLoaderHelper.ImageType.GROUP_CHAT_DEFAULT_FACE);
                        }

        return view;
    }

    private class ViewHolder {
        HeadView viewHead;//头像
        AcqLabelView viewAcqLabel;//认识彼此标记, 只在type == 0时显示
        TextView tvTitle;//标题，名字
        TextView tvSubTitle;//内容   最后一条聊天内容
        TextView tvTime;//时间

        public ViewHolder(View view) {
            viewHead = (HeadView) view.findViewById(R.id.head_view);
            viewAcqLabel = (AcqLabelView) view.findViewById(R.id.view_acq_label);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) view.findViewById(R.id.tv_subtitle);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            // The holder attaches itself as the view's tag, which getView reads back on recycling.
            view.setTag(this);
        }
    }
}
