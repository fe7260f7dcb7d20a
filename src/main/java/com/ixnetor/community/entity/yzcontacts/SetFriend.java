/*
 * Adds the group's SetBean to the friends list inherited from FriendsData.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 一个好友分组及其好友
 */
public class SetFriend extends FriendsData {
    public SetBean setBean;
}
