/*
 * Wealth-level-up notice with message type 0. Its parts are read by index: reached level (0), its
 * privilege text (1), diamonds to the next target (2), the next level (3) and that level's
 * privilege (4).
 */
package com.ixnetor.community.entity.im.chat.core.notify;

/**
 * 通知：财富等级提升
 */
public class RichLevelUpMessage extends NotifyMessage {

    public RichLevelUpMessage(BaseBuilder builder) {
        super(builder);
        setMsg_type(0);
    }

    public Item<Integer> getReached() {
        return level(0);
    }

    public Item<String> getPrivilege() {
        return text(1);
    }

    public Item<IconNum> getNextTarget() {
        return diamonds(2);
    }

    public Item<Integer> getRichNextLevel() {
        return level(3);
    }

    public Item<String> getPrivilegeRichNextLevel() {
        return text(4);
    }
}
