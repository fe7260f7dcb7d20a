/*
 * Lists recent chats, minus anyone already in the room, so the user can tick several and invite
 * them into the room of the hosting RoomInviteActivity. loadRecentChats fills recentChats from
 * RecentChatManager, filters out room members and attaches a fresh RecentChatAdapter2. Item taps
 * toggle a chat in selectedChats and remember its CheckBox. The bottom bar sends one invite
 * request with the chats' target ids joined by commas. On success an invite message is saved,
 * posted and added to recent chats for each selected chat.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.eventbus.SingleMsgEvent;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteComeIntoRoomMessage;
import com.ixnetor.community.entity.room.RoomMemberListItemEntity;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.ui.adapter.RecentChatAdapter2;
import com.ixnetor.community.ui.activity.room_manage.RoomInviteActivity;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.net.ApiRequests;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_room_invite__recent_)
public class RoomInvite_Recent_Fragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewById(R.id.recent_invite_count_tv) protected TextView inviteCountView;      //邀请数量
    @ViewById(R.id.recent_user_list) protected ListView listView;
    @ViewById(R.id.invite_bottom_layout) protected LinearLayout bottomLayout;//下方的邀请按钮

    private RecentChatAdapter2 adapter;
    /**
     * A CopyOnWriteArrayList so removeMembersFromChats can remove entries while iterating over it;
     * it is also the list the adapter and onItemClick index into.
     */
    private List<RecentChat> recentChats = new CopyOnWriteArrayList<>();
    private List<RecentChat> selectedChats = new ArrayList<>();
    private List<CheckBox> selectedCheckBoxes = new ArrayList<>();

    @AfterViews protected void initViews() {
        loadRecentChats();
    }

    private void loadRecentChats() {
        //获取recentChat
        recentChats.clear();
        // Cleared and refilled in place, then each call builds a new adapter over it and sets the
        // listeners again.
        recentChats.addAll(RecentChatManager.getInstance().getRecentChats(true));
        removeMembersFromChats(recentChats);     //去掉已经进入房间的
        adapter = new RecentChatAdapter2(recentChats, getContext());
        listView.setAdapter(adapter);   //设置adapter
        listView.setOnItemClickListener(this);    //设置recentChat条目选择
        bottomLayout.setOnClickListener(this);   //点击“邀请”按钮
    }

    /**
     * Precondition: members must allow removal during a for-each, as recentChats does. A chat
     * whose targetId equals a member's uid as a string, e.g. "1001" for uid 1001, is dropped.
     */
    private void removeMembersFromChats(List<RecentChat> members) {
        // Needs the fragment attached to a RoomInviteActivity.
        List<RoomMemberListItemEntity.RoomMemberEntity> mBarMemberList = ((RoomInviteActivity) getActivity()).getmBarMemberList();
        for (RoomMemberListItemEntity.RoomMemberEntity entity : mBarMemberList) {
            for (RecentChat item : members) {
                if (item.targetId.equals(entity.getUid() + "")) {
                    members.remove(item);
                }
            }
        }
    }

    /**
     * Only bottomLayout registers this listener, so every click here is the invite button. The
     * label and checkboxes reset at once, while selectedChats is cleared later by the request
     * callback.
     */
    @Override public void onClick(View v) {
        //点击完成
        sendInvites();
        updateInviteCount(0);
        clearSelection();
    }

    //发送邀请
    private void sendInvites() {
        if (selectedChats.size() == 0) return;//没有选中人员

        //区别 邀请或加入房间
        int curruid = UserSession.getCurrentUid();
        final RoomInviteActivity activity = (RoomInviteActivity) getActivity();
        // The invite text depends on whether the current user's uid equals the room id: equal
        // picks invite_join_room, otherwise invite_come_into_room.
        String action = curruid == ((RoomInviteActivity) getActivity()).roomId ? getString(R.string.invite_join_room)
                : getString(R.string.invite_come_into_room);
        MainThreadCallback<BaseResponse> callback = new MainThreadCallback<BaseResponse>() {
            @Override
            public void onSuccessUi(BaseResponse response) {
                if (response.httpRequestSuccess()) {//请求成功
                    ToastUtil.showToast("邀请好友成功!!");
                    //存储聊天消息
                    for (RecentChat item : selectedChats) {
                        SingleInviteComeIntoRoomMessage message =
                                SingleMessageBuildHelper.buildInviteToRoomMessage(activity.roomId,item.targetId, RoomInviteActivity.mBarName, action, activity.mBarFaceUrl);
                        MessageDbManager.getInstance().saveMessage(item.targetId, message);
                        EventBus.getDefault().post(new SingleMsgEvent(message));
                        RecentChatManager.getInstance().addSingleMessage(message, true);
                    }
                    adapter.notifyDataSetChanged();
                    // selectedChats is emptied on every outcome, after the message loop above has
                    // read it.
                    selectedChats.clear();//清空选中的会话
                } else {
                    response.toastDetail();
                    selectedChats.clear();
                }
            }

            @Override public void onFailureUi() {
                ToastUtil.showToast("邀请好友失败!!");
                selectedChats.clear();
            }
        };
        StringBuilder s = new StringBuilder();
        // Target ids are joined with commas and no trailing comma, e.g. "7" and "9" give "7,9".
        for (int i = 0; i < selectedChats.size(); i++) {
            s.append(selectedChats.get(i).targetId);
            if (i != selectedChats.size() - 1) {
                s.append(",");
            }
        }
        String targetIds = s.toString();
        ApiRequests.inviteToRoom("" + ((RoomInviteActivity) getActivity()).roomId, targetIds, callback);


    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecentChatAdapter2.RecentChatViewHolder childHolder = (RecentChatAdapter2.RecentChatViewHolder) view.getTag();

        // position indexes recentChats directly, because the adapter was built over this same list
        // and the list view has no header rows.
        RecentChat recentChat = recentChats.get(position);
        if (childHolder != null && recentChat != null) {
            // Whether the chat is already in selectedChats decides select or unselect, not the
            // checkbox state on the recycled row.
            if (selectedChats.contains(recentChat)) {  //取消选中
                childHolder.checkBox.setChecked(false);
                selectedChats.remove(recentChat);
                selectedCheckBoxes.remove(childHolder.checkBox);
            } else {  //选中
                childHolder.checkBox.setChecked(true);
                selectedChats.add(recentChat);
                selectedCheckBoxes.add(childHolder.checkBox);
            }

            updateInviteCount(selectedChats.size());
        }
    }

    private void updateInviteCount(int count) {
        if (count > 0) {
            // A count of 2 shows "邀请(2)"; 0 or less shows the bare label.
            String s = "邀请(" + count + ")";
            inviteCountView.setText(s);
        } else {
            inviteCountView.setText("邀请");
        }
    }

    private void clearSelection() {
        for (CheckBox item : selectedCheckBoxes) {
            item.setChecked(false);
        }
        selectedCheckBoxes.clear();
    }

}
