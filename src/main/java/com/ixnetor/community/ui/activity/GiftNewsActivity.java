/*
 * Fills the simple list of BaseSimpleListActivity with one text row per gift message, taken only
 * from the first page of 50. Leaving the screen clears the gift-message bubble in the recent
 * chats.
 */
package com.ixnetor.community.ui.activity;

import com.ixnetor.community.entity.GiftNewsBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.utils.RecentChatManager;

import org.androidannotations.annotations.EActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宅信里的礼物消息：谁送了什么礼物
 */
@EActivity
public class GiftNewsActivity extends BaseSimpleListActivity {

    @Override
    protected String getTitleText() {
        return "礼物消息";
    }

    @Override
    protected void loadData() {
        // Only page 1 with 50 items is requested; the request is registered with the base through
        // addRequest.
        addRequest(ApiRequests.getGiftNews(1, 50, new CacheCallback<GiftNewsBean>() {
            @Override
            public void onData(GiftNewsBean bean) {
                List<String> rows = new ArrayList<>();
                // A null list shows no rows.
                if (bean.list != null) {
                    for (GiftNewsBean.ListEntity e : bean.list) {
                        // Each row reads "<nickname> <gift text>", followed by the send time on
                        // the next line.
                        rows.add(e.nickname + " " + e.getSubTitleText() + "\n" + e.sendTime);
                    }
                }
                showRows(rows);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开时清掉宅信里"礼物消息"的气泡
        RecentChatManager.getInstance().clearBubble(18, null);
    }
}
