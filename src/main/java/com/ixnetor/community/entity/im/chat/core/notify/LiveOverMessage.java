/*
 * Live-end summary notice with list style 5. Its getters read items 0 to 4 as name and text pairs,
 * and each returns null when the push has fewer items.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

/**
 * 通知：直播结束的统计
 */
public class LiveOverMessage extends NotifyMessage {

    public LiveOverMessage(BaseBuilder builder) {
        super(builder);
        setMsg_type(5);
    }

    public Item<String> getLiveDuration() {
        return text(0);
    }

    public Item<String> getReceivedZhaiquan() {
        return text(1);
    }

    public Item<String> getOnlookers() {
        return text(2);
    }

    public Item<String> getIncreasedFollow() {
        return text(3);
    }

    public Item<String> getLiveOverTips() {
        return text(4);
    }
}
