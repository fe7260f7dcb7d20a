/*
 * Adapts the shared expandable friends list to acquaintance groups: each AcqFriend group is keyed
 * by its acquaintance id, and each row shows the friend's face, name, mood and chat days. The base
 * adapter calls updateGroupView and updateChildView to fill recycled views, then the two
 * set…Listener hooks to tag the buttons. onClick reads those tags back to open either the remark
 * editor or the change-acquaintance screen.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.activity.ChangeAcquaintanceActivity_;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

public class ZhaiyouAcquaintanceExpandableListAdapter extends ZhaiyouBaseExpandableListAdapter<AcqFriend>
        implements View.OnClickListener {


    public ZhaiyouAcquaintanceExpandableListAdapter(Context context, StickyExpandableListView listView) {
        super(context, listView);
    }

    @Override
    protected void setGroupViewListener(ZhaiyouBaseExpandableListAdapter<AcqFriend>.GroupViewHolder holder, int groupPosition) {
        holder.btSwipe.setTag(groupPosition);
        holder.btSwipe.setOnClickListener(this);
    }

    @Override
    protected void setChildViewListener(ChildViewHolder holder, int groupPosition, int childPosition) {
        // Both child buttons carry the Friend itself, because onClick casts the tag back to
        // Friend. This runs after updateChildView, so its tag is the one that stays on the right
        // button.
        holder.btWipeLeft.setTag(getChild(groupPosition, childPosition));
        holder.btWipeLeft.setOnClickListener(this);
        holder.btSwipeRight.setTag(getChild(groupPosition, childPosition));
        holder.btSwipeRight.setOnClickListener(this);
    }

    @Override
    protected void updateChildView(ZhaiyouBaseExpandableListAdapter<AcqFriend>.ChildViewHolder holder, Friend childBean) {
        ImageLoaderHelper.loadFaceWithSex(holder.headView, UiTool.getMiddleSizePic(childBean.faceImg), childBean.sex);
        holder.tvTitle.setText(childBean.getDisplayName());
        if (StringUtils.isNotEmpty(childBean.mood)) {
            //设置心情
            holder.tvSubtitle.setText(childBean.mood);
        } else {
            //没有心情时显示默认文字
            holder.tvSubtitle.setText(getString(R.string.friend_default_comment));
        }
        // For example, chatDay 3 shows "3days" and 1 shows "1day".
        holder.tvTime.setText(getTimeString(childBean.chatDay));
        holder.btSwipeRight.setTag(childBean);
        holder.btSwipeRight.setText("修改相识");

        Drawable starImg = null;
        // Any sex value other than boy gets the girl star icon.
        if (CommonConstants.Sex.fromInt(childBean.sex) == CommonConstants.Sex.boy) {
            starImg = mContext.getResources().getDrawable(R.mipmap.icon_star_boy);
        } else {
            starImg = mContext.getResources().getDrawable(R.mipmap.icon_star_girl);
        }
        ViewUtils.setDrawableRight(holder.tvTitle, starImg);
    }

    @Override
    protected void updateGroupView(ZhaiyouBaseExpandableListAdapter<AcqFriend>.GroupViewHolder holder, AcqFriend groupBean, boolean isExpanded) {
        // Acquaintance groups hide the familiar icon and the rest badge, and this is set on every
        // bind so recycled group views are reset too.
        holder.ivFamiliar.setVisibility(View.GONE);
        holder.restView.setVisibility(View.GONE);
        // Id "0" marks the default group, which shows a string resource instead of its stored
        // name; equals is called on acqId, so acqId must not be null.
        if (groupBean.acqBean.acqId.equals("0")) {
            holder.tvTitle.setText(R.string.friends_default_acq);
        } else {
            holder.tvTitle.setText(groupBean.acqBean.acqName);
        }
        // A null friends list counts as 0; for example, a group with 5 friends shows # and 5.
        if (groupBean.friends == null) {
            holder.countView.setText("#", String.valueOf(0));
        } else {
            holder.countView.setText("#", String.valueOf(groupBean.friends.size()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_child_swipe_left:
                // Nothing happens without a remark interface; otherwise the editor gets the remark
                // name when it is non-empty, else the nickname.
                if (mRemarkInterface != null) {
                    Friend friend = (Friend) v.getTag();
                    String remarkname = "";
                    if (StringUtils.isNotEmpty(friend.remarkName)) {
                        remarkname = friend.remarkName;
                    } else {
                        remarkname = friend.nickName;
                    }
                    mRemarkInterface.goToRemark(remarkname, friend.uid);
                }
                break;
            case R.id.bt_child_swipe_right:
                startChangeAcquaintance((Friend) v.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    protected void putIntoMap(AcqFriend acqFriend) {
        // Groups are keyed by acquaintance id, so a later group with the same id replaces the
        // earlier one.
        map.put(acqFriend.acqBean.acqId, acqFriend);
    }

    private void startChangeAcquaintance(Friend friend) {
        // Passes the friend's current acquaintance id and uid to the change screen.
        ChangeAcquaintanceActivity_.intent(mContext).mAcqid(friend.acqId).mFid(friend.uid).start();
    }

}
