/*
 * Plain public holder for one new-friend row; unset fields keep Java's null and zero defaults.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 新朋友（new_friend_table 的一行）
 */
public class NewFriendBean {
    public String uid;
    public String face;
    public String nickName;
    public int sex;
    public int age;
    public String constellation;
    public String content;
    public long time;
}
