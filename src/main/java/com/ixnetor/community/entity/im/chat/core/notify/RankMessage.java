/*
 * Ranking-change notice whose parts are read by position: rank text at 0, a change block at 1, and
 * value text at 2.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

/**
 * 通知：魅力榜（6）或财富榜（7）排名变化
 */
public class RankMessage extends NotifyMessage {

    public RankMessage(BaseBuilder builder) {
        super(builder);
        // A JSON type of 12 gives 7; any other type, or no JSON at all, gives 6.
        setMsg_type(json != null && json.optInt("type") == 12 ? 7 : 6);
    }

    public Item<String> getRank() {
        return text(0);
    }

    public Item<GeneralContent> getChange() {
        return general(1);
    }

    public Item<String> getValue() {
        return text(2);
    }
}
