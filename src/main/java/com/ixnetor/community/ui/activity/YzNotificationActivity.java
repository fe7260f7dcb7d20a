/*
 * Shows received notifications as plain text rows. Each JSON row from yz_notify_table is parsed
 * into a YzNotifyMsg and becomes one three-line row of title, content and time, passed to
 * showRows. Rows that fail to parse or have no pushInfo are left out, and leaving the screen
 * clears the notification bubble.
 */
package com.ixnetor.community.ui.activity;

import com.ixnetor.community.entity.im.msgpush.YzNotifyMsg;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.RecentChatManager;

import org.androidannotations.annotations.EActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宅信里的通知：收到的系统通知（yz_notify_table），新的在前
 */
@EActivity
public class YzNotificationActivity extends BaseSimpleListActivity {

    @Override
    protected String getTitleText() {
        return "通知";
    }

    @Override
    protected void loadData() {
        List<String> rows = new ArrayList<>();
        for (String json : readMessages("yz_notify_table")) {
            YzNotifyMsg msg = JsonUtils.fromJson(YzNotifyMsg.class, json);
            if (msg != null && msg.pushInfo != null) {
                // String concatenation turns a null title, content or time into the text "null" on
                // its line.
                rows.add(msg.pushInfo.title + "\n" + msg.pushInfo.content + "\n" + msg.pushInfo.time);
            }
        }
        showRows(rows);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开时清掉宅信里"通知"的气泡
        RecentChatManager.getInstance().clearBubble(20, null);
    }
}
