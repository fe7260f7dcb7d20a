package com.ixnetor.community.base.BaseEntity;

/**
 * 好友通知
 */
public class BaseFriendNotice extends BasePushEntity {
}
