/*
 * Friend notice that someone removed you; its only added field, content, holds their uid.
 */
package com.ixnetor.community.entity.im.friendnotice;

import com.ixnetor.community.base.BaseEntity.BaseFriendNotice;

/**
 * 对方删除了你：content 为对方 uid
 */
public class FriendDeleteYou extends BaseFriendNotice {
    public String content;
}
