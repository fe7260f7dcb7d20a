/*
 * Response holding totalPage and a list of User records with public fields, in addition to the
 * BaseResponse fields. In User, uid is an int rather than a string.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 关注我的人（分页）
 */
public class CareMeMemberEntity extends BaseResponse {

    private int totalPage;
    private List<User> users;

    public int getTotalPage() {
        return totalPage;
    }

    public List<User> getUsers() {
        return users;
    }

    public static class User {
        public int uid;
        public String nickname;
        public String face;
        public int sex;
        public int age;
        public int level;
        public int lev;
    }
}
