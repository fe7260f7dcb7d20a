/*
 * Public pair of an int notice type and its count.
 */
package com.ixnetor.community.entity;

public class NotificationTopBean {
    public int    noticeType;   // 通知内容类型
    public int count;    // 消息个数
}
