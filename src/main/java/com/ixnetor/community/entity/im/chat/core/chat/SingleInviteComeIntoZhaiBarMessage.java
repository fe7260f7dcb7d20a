/*
 * Invitation message whose builder fixes the type to MSG_TYPE_INVITE_COME_INTO_ZHAI_BAR; its
 * fields and JSON handling all come from SingleInviteToZhaiBarMessage.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

public class SingleInviteComeIntoZhaiBarMessage extends SingleInviteToZhaiBarMessage {

    public SingleInviteComeIntoZhaiBarMessage() {
    }

    public SingleInviteComeIntoZhaiBarMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleInviteComeIntoZhaiBarMessageBuilder extends SingleInviteToZhaiBarMessageBuilder {

        public SingleInviteComeIntoZhaiBarMessageBuilder() {
            msgType(MSG_TYPE_INVITE_COME_INTO_ZHAI_BAR);
        }

    }
}
