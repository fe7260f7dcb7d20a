/*
 * Lists the official pushed messages. Each JSON row read from yz_gf_msg_table is parsed into a
 * YzGfMsg, and its pushInfo is given to a PushMessageAdapter that is set on the list. Rows that
 * fail to parse or have no pushInfo are skipped. Leaving the screen clears the matching bubble
 * through RecentChatManager.
 */
package com.ixnetor.community.ui.activity;

import com.ixnetor.community.entity.im.msgpush.YzGfMsg;
import com.ixnetor.community.ui.adapter.PushMessageAdapter;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.RecentChatManager;

import org.androidannotations.annotations.EActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宅友官方：官方推送的消息（yz_gf_msg_table），新的在前
 */
@EActivity
public class YzGfActivity extends BaseSimpleListActivity {

    @Override
    protected String getTitleText() {
        return "宅友官方";
    }

    @Override
    protected void loadData() {
        // The list is rebuilt from the stored rows on every call, and a new adapter replaces the
        // old one instead of appending to it.
        List<YzGfMsg.PushInfoEntity> items = new ArrayList<>();
        for (String json : readMessages("yz_gf_msg_table")) {
            YzGfMsg msg = JsonUtils.fromJson(YzGfMsg.class, json);
            // A row whose JSON does not parse (null) or that lacks pushInfo is dropped silently.
            if (msg != null && msg.pushInfo != null) {
                items.add(0, msg.pushInfo); // PushMessageAdapter shows them reversed: newest last here, first on screen
            }
        }
        PushMessageAdapter adapter = new PushMessageAdapter(this);
        adapter.setItems(items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开时清掉宅信里"宅友官方"的气泡
        RecentChatManager.getInstance().clearBubble(14, null);
    }
}
