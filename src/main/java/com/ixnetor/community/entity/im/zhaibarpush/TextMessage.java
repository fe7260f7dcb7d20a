/*
 * Text message holding msg, topic, topicId and toNickName strings; its constructor sets the
 * inherited type field to 1.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

import com.ixnetor.community.base.BaseEntity.BaseSampleMessage;

public class TextMessage extends BaseSampleMessage {

    /**
     * msg : dfs
     */
    public String topic;
    public String msg;
    public String toNickName;
    public String topicId;

    public TextMessage() {
        type = 1;
    }


}
