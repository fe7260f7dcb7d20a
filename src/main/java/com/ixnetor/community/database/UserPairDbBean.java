package com.ixnetor.community.database;

/**
 * set_friends_table 的一行：uid 与其所在分组 name（set_id）
 */
public class UserPairDbBean {
    public String uid;
    public String name;
}
