/*
 * Uses the same duplicate-checked JSON storage as GiftMessageManager, bound to yz_notify_table
 * through its own lazily created instance behind a synchronized getter.
 */
package com.ixnetor.community.database;

/**
 * 通知消息（cid 2034），存在 yz_notify_table
 */
public class NotifyMessageManager extends GiftMessageManager {
    private static NotifyMessageManager instance;

    public static synchronized NotifyMessageManager getInstance() {
        if (instance == null) {
            instance = new NotifyMessageManager();
        }
        return instance;
    }

    private NotifyMessageManager() {
        super("yz_notify_table");
    }
}
