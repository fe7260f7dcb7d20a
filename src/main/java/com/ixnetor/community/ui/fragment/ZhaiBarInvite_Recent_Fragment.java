/*
 * Lets the user pick people from recent chats and invite them all to a bar in one request.
 * initView finds the views, and initData fills the list and must run after it, since it sets the
 * adapter on listView. Each tap toggles a chat in selectedChats and its checkbox in
 * selectedCheckBoxes and refreshes the count label; the invite button sends the selection, resets
 * the label and unticks the boxes.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.ZhaiBarDetail;
import com.ixnetor.community.ui.adapter.RecentChatAdapter2;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 寨吧邀请：从最近联系的好友中选人，邀请加入寨吧（ZhaiBarDetail.barId）
 */
public class ZhaiBarInvite_Recent_Fragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView inviteCountView;      //邀请数量
    private ListView listView;

    private RecentChatAdapter2 adapter;
    private List<RecentChat> recentChats = new ArrayList<>();
    /**
     * Chats chosen for the next invite; it is emptied only when the request answers, in every
     * callback branch.
     */
    private List<RecentChat> selectedChats = new ArrayList<>();
    /**
     * The checkboxes ticked alongside selectedChats, kept so clearSelection can untick them
     * without going through the adapter.
     */
    private List<CheckBox> selectedCheckBoxes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhai_bar_invite__recent;
    }

    @Override
    protected void initView(View rootView) {
        inviteCountView = (TextView) rootView.findViewById(R.id.recent_invite_count_tv);
        listView = (ListView) rootView.findViewById(R.id.recent_user_list);
        rootView.findViewById(R.id.invite_bottom_layout).setOnClickListener(this);   //点击“邀请”按钮
    }

    @Override
    protected void initData() {
        //获取recentChat
        recentChats.clear();
        // Cleared first so a repeated initData does not double the list; the adapter gets this
        // same list, so onItemClick positions index into it.
        recentChats.addAll(RecentChatManager.getInstance().getRecentChats(true));
        adapter = new RecentChatAdapter2(recentChats, getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);    //设置recentChat条目选择
    }

    /**
     * Order matters: sendInvites reads selectedChats before anything else runs. The label and
     * checkboxes reset at once, while the chats themselves are cleared later by the callback; with
     * nothing selected no request goes out, but the resets still run.
     */
    @Override public void onClick(View v) {
        sendInvites();
        updateInviteCount(0);
        clearSelection();
    }

    //发送邀请
    private void sendInvites() {
        if (selectedChats.size() == 0) return;//没有选中人员
        YzUiThreadRequestCallBack<BaseBean> callback = new YzUiThreadRequestCallBack<BaseBean>() {
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                // A code of 1 counts as success; any other code is handled like a failure.
                if (1 == result.getCode()) {
                    ToastUtil.showToast("邀请好友成功!!");
                    selectedChats.clear();//清空选中的会话
                } else {
                    ToastUtil.showToast("邀请好友失败!!");
                    selectedChats.clear();
                }
            }

            @Override
            public void mainThreadOnFail() {
                ToastUtil.showToast("邀请好友失败!!");
                selectedChats.clear();
            }
        };
        // The target ids joined with commas, e.g. "5,8".
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < selectedChats.size(); i++) {
            s.append(selectedChats.get(i).targetId);
            // No comma after the last id, so a single chat gives just its id.
            if (i != selectedChats.size() - 1) {
                s.append(",");
            }
        }
        addRequest(HttpUtils.inviteUserJoinBar(s.toString(), String.valueOf(ZhaiBarDetail.barId), "邀请你加入寨吧", callback));
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is the adapter's view holder; a missing holder or chat makes the tap do
        // nothing.
        RecentChatAdapter2.RecentChatViewHolder childHolder = (RecentChatAdapter2.RecentChatViewHolder) view.getTag();
        RecentChat recentChat = recentChats.get(position);
        if (childHolder != null && recentChat != null) {
            // contains and remove go by RecentChat.equals.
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
            inviteCountView.setText("邀请(" + count + ")");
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
