/*
 * Adds the tag to the friends list inherited from FriendsData.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 一个相识标签及其好友
 */
public class AcqFriend extends FriendsData {
    public AcqBean acqBean;
}
