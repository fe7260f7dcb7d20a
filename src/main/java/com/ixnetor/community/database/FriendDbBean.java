/*
 * Plain holder for one friends_table row, filled field by field in FriendDao.queryFriends.
 */
package com.ixnetor.community.database;

/**
 * friends_table 的一行
 */
public class FriendDbBean {
    public String uid;
    public String remarkName;
    public String nickName;
    public String face;
    public int level;
    public int lev;
    public int sex;
    public int age;
    public String constellation;
}
