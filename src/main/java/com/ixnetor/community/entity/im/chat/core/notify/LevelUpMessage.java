/*
 * Level-up notice with list style 1. Items 0 and 1 hold the level and the next target, and each
 * getter returns null when its item is absent.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

/**
 * 通知：等级提升
 */
public class LevelUpMessage extends NotifyMessage {

    public LevelUpMessage(BaseBuilder builder) {
        super(builder);
        setMsg_type(1);
    }

    public Item<String> getLevel() {
        return text(0);
    }

    public Item<String> getNextLevelTarget() {
        return text(1);
    }
}
