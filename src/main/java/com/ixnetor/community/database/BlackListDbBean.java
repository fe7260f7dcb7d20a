package com.ixnetor.community.database;

/**
 * 两列的行：uid 和 nickName（分组表里 nickName 存 set_id，uid 存 set_name）
 */
public class BlackListDbBean {
    public String uid;
    public String nickName;
}
