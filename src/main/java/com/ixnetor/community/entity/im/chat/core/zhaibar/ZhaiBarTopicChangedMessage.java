/*
 * Represents a topic change with a topic string and an int sex, filled from a
 * ZhaiBarTopicChangedMessageBuilder tagged MSG_TYPE_TOPIC_CHANGED_MESSAGE. initFromBuilder does
 * not call the parent's version, buildJson is not overridden here, and updateValueFromJson is
 * empty. Both values therefore reach the object only from the builder or the setters.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;

/**
 * 收到话题变更消息
 */
public class ZhaiBarTopicChangedMessage extends ZhaiBarBaseMessage {

    private String topic;
    private int sex;
    public ZhaiBarTopicChangedMessage() {

    }

    public ZhaiBarTopicChangedMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // A builder of another type leaves topic and sex unchanged.
        if (builder instanceof ZhaiBarTopicChangedMessageBuilder) {
            ZhaiBarTopicChangedMessageBuilder b = (ZhaiBarTopicChangedMessageBuilder) builder;
            topic = b.topic;
            sex=b.sex;
        }
    }

    /**
     * Nothing is read from json, so a parsed message keeps topic null and sex 0 unless they are
     * set.
     */
    @Override
    protected void updateValueFromJson() {
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public static class ZhaiBarTopicChangedMessageBuilder extends ZhaiBarBaseMessage.ZhaiBarBaseMessageBuilder {

        private String topic;
        private int sex;

        public ZhaiBarTopicChangedMessageBuilder() {
            // Stamps the message type once at construction, before any chained topic or sex call.
            msgType(MSG_TYPE_TOPIC_CHANGED_MESSAGE);
        }

        public <T extends ZhaiBarTopicChangedMessageBuilder> T topic(String topic) {
            this.topic = topic;
            return (T) this;
        }

        public <T extends ZhaiBarTopicChangedMessageBuilder> T sex(int sex) {
            this.sex = sex;
            return (T) this;
        }

    }
}
