/*
 * Room notice that a user was kicked out, carrying only that user's nickname; it is registered
 * under MSG_TYPE_BE_KICK_OUT_MESSAGE. The nickname comes only from ZhaiBarBeKickOutMessageBuilder,
 * because updateValueFromJson does nothing and JSON building is inherited.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;

public class ZhaiBarBeKickOutMessage extends ZhaiBarBaseMessage {
    private String nickname;

    public ZhaiBarBeKickOutMessage() {
    }

    public ZhaiBarBeKickOutMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // A builder of any other type leaves nickname null.
        if (builder instanceof ZhaiBarBeKickOutMessageBuilder) {
            ZhaiBarBeKickOutMessageBuilder zhaiBarBeKickOutMessageBuilder = (ZhaiBarBeKickOutMessageBuilder) builder;
            this.nickname=zhaiBarBeKickOutMessageBuilder.nickname;
        }
    }


    /**
     * Does not call super, so json is ignored for this type.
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


    public static class ZhaiBarBeKickOutMessageBuilder extends ZhaiBarBaseMessageBuilder {
        private String nickname;
        public ZhaiBarBeKickOutMessageBuilder(){
            msgType(MSG_TYPE_BE_KICK_OUT_MESSAGE);
        }
        /**
         * 犯规的用户昵称
         */
        public  <T extends ZhaiBarBeKickOutMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }

    }

}
