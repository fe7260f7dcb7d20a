/*
 * Invitation message whose builder fixes the type to MSG_TYPE_INVITE_JOIN_ZHAI_BAR; its fields and
 * JSON handling all come from SingleInviteToZhaiBarMessage.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

public class SingleInviteJoinZhaiBarMessage extends SingleInviteToZhaiBarMessage {

    public SingleInviteJoinZhaiBarMessage() {
    }

    public SingleInviteJoinZhaiBarMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleInviteJoinZhaiBarMessageBuilder extends SingleInviteToZhaiBarMessageBuilder{
        public SingleInviteJoinZhaiBarMessageBuilder() {
            msgType(MSG_TYPE_INVITE_JOIN_ZHAI_BAR);
        }
    }
}
