/*
 * Defines integer event codes that the static block assigns one by one from a counter starting at
 * 0, giving 21 distinct values. Because the values come from a static block rather than constant
 * expressions, they are not compile-time constants and cannot be used as switch case labels.
 */
package com.ixnetor.community.entity;

public class EventType {

    /**
     * 引导动画结束
     */
    public static final int GUIDE_ANIM_END;
    /**
     * 发起了获取未读气泡的请求, UI层做出相应的展示动作
     */
    public static final int UPDATE_UNREAD_BUBBLE_REQUEST;
    /*
    更新动态页面，如发布了新的动态，删除了动态等
     */
    public static final int UPDATE_ZONE_PAGE;
    /**
     * 基本信息改变
     */
    public static final int BASE_INFO_UPDATED;
    /**
     * 通知显示zone_desk,加载动态
     */
    public static final int GO_TO_ZONE_DESK;
    /**
     * 未读斋友会话通知
     */
    public static final int UPDATE_UNREAD_FRIENDS_NOTIFY;
    /**
     * 申请加入群组状态改变
     */
    public static final int JOIN_GROUP_UPDATE;
    /**
     * 申请加入群组展示应用框
     */
    public static final int JOIN_GROUP_SHOW_APPLY;
    /**
     * 群组改变UI
     */
    public static final int UPDATE_GROUP_NAME_TEXT;
    /**
     * 群组成员名字改变UI
     */
    public static final int UPDATE_GROUP_NICKNAME_TEXT;
    /**
     * 添加斋友页面点确定按钮发通知
     */
    public static final int ADD_FRIENDS_OF_ZHAI_YOU;
    /**
     * 等待验证
     */
    public static final int WAITING_VALIDATION;
    /**
     * 更新本地的本地联系人
     */
    public static final int GET_LOCAL_CONTACTS_OK;
    /**
     * 更新服务器的联系人
     */
    public static final int SYNC_CONTACTS_OK;
    /**
     * 软键盘跳出
     */
    public static final int SOFT_KEYBORD;
    /**
     * 换场景换背景
     */
    public static final int CHANGE_SCENE_SCENERY;
    /**
     * 自动添加好友成功的事件通知
     */
    public static final int AUTO_ADD_FRIEND_OK;
    /**
     * 更新好友备注事件广播
     */
    public static final int UPDATE_REMARK;
    /**
     * Gets code 18 from the counter order below.
     */
    public static final int NETWORK_SATTE_AVAILABLE;
    /**
     * 清除新申请斋友的信息
     */
    public static final int CLEAR_NEW_CONTACT;
    /**
     * The last code assigned, 20.
     */
    public static final int CHANGE_ACQUAINTANCE;
    /**
     * Its initializer runs before the static block because the declaration appears earlier in the
     * text, so counting starts at 0.
     */
    private static int nextEventCode = 0;

    static {
        // The order of these lines fixes each code, e.g. GUIDE_ANIM_END is 0 and UPDATE_ZONE_PAGE
        // is 2; inserting a line in the middle shifts every later value.
        GUIDE_ANIM_END = nextEventCode++;
        UPDATE_UNREAD_BUBBLE_REQUEST = nextEventCode++;
        UPDATE_ZONE_PAGE = nextEventCode++;
        BASE_INFO_UPDATED = nextEventCode++;
        GO_TO_ZONE_DESK = nextEventCode++;
        UPDATE_UNREAD_FRIENDS_NOTIFY = nextEventCode++;
        JOIN_GROUP_UPDATE = nextEventCode++;
        JOIN_GROUP_SHOW_APPLY = nextEventCode++;
        UPDATE_GROUP_NAME_TEXT = nextEventCode++;
        UPDATE_GROUP_NICKNAME_TEXT = nextEventCode++;
        ADD_FRIENDS_OF_ZHAI_YOU = nextEventCode++;
        WAITING_VALIDATION = nextEventCode++;
        GET_LOCAL_CONTACTS_OK = nextEventCode++;
        SYNC_CONTACTS_OK = nextEventCode++;
        SOFT_KEYBORD = nextEventCode++;
        CHANGE_SCENE_SCENERY = nextEventCode++;
        AUTO_ADD_FRIEND_OK = nextEventCode++;
        UPDATE_REMARK = nextEventCode++;
        NETWORK_SATTE_AVAILABLE = nextEventCode++;
        CLEAR_NEW_CONTACT = nextEventCode++;
        CHANGE_ACQUAINTANCE = nextEventCode++;
    }
}
