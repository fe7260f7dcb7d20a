/*
 * Room notice that a user was banned, carrying that user's nickname and a ban end time in
 * milliseconds; it is registered under MSG_TYPE_BE_BAN_MESSAGE. Values enter only through
 * ZhaiBarBeBanMessageBuilder. updateValueFromJson is empty and buildJson is inherited from
 * ZhaiBarBaseMessage, so nickname and time are never read from or written to JSON.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;

public class ZhaiBarBeBanMessage extends ZhaiBarBaseMessage {
    private String nickname;
    private long time;

    public ZhaiBarBeBanMessage() {
    }

    public ZhaiBarBeBanMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // A builder of any other type leaves nickname null and time 0.
        if (builder instanceof ZhaiBarBeBanMessageBuilder) {
            ZhaiBarBeBanMessageBuilder zhaiBarBeBanMessageBuilder = (ZhaiBarBeBanMessageBuilder) builder;
            this.nickname=zhaiBarBeBanMessageBuilder.nickname;
            this.time=zhaiBarBeBanMessageBuilder.time;
        }
    }

    /**
     * Does not call super, so nothing is parsed from json for this type.
     */
    @Override
    protected void updateValueFromJson() {

    }

    /**
     * 犯规的用户昵称
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /***封禁结束时间 毫秒时间戳 */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Inherits the no-op json setter, so only nickname and time can be set here.
     */
    public static class ZhaiBarBeBanMessageBuilder extends ZhaiBarBaseMessageBuilder {
        private String nickname;
        private long time;
        public ZhaiBarBeBanMessageBuilder(){
            msgType(MSG_TYPE_BE_BAN_MESSAGE);
        }
        /**
         * 犯规的用户昵称
         */
        public  <T extends ZhaiBarBeBanMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }
        /***封禁结束时间 毫秒时间戳 */
        public  <T extends ZhaiBarBeBanMessageBuilder> T time(long time) {
            this.time = time;
            return (T) this;
        }

    }

}
