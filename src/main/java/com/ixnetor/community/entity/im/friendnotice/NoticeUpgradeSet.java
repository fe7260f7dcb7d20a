/*
 * Intimacy-group upgrade notice carrying the other user's uid, the message text, and a message id
 * readable through getMsgid.
 */
package com.ixnetor.community.entity.im.friendnotice;

import com.ixnetor.community.base.BaseEntity.BaseFriendNotice;

/**
 * 亲密度（分组）升级通知：对方 uid 与提示内容
 */
public class NoticeUpgradeSet extends BaseFriendNotice {
    public String uid;
    public String content;
    public String msgid;

    public String getMsgid() {
        return msgid;
    }
}
