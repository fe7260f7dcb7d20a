/*
 * Response bean listing friends; each FriendsInfo carries a string uid, nickname, markname, face
 * and constellation, plus int level, lev, sex and age.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class FriendsRequest extends BaseResponse {

    public List<FriendsInfo> friends;

    public static class FriendsInfo {
        public String uid;
        public String nickname;
        public String markname;
        public String face;
        public int level;
        public int sex;
        public int age;
        public int lev;
        public String constellation;
    }
}
