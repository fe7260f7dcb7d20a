/*
 * Plain data holder: a list of user records with text fields and integer sex and age, and no
 * behaviour.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class UserInfoRequest extends BaseBean {


    public List<UserInfo> userinfo;

    public static class UserInfo {

        public String nickname;
        public String mood;
        public String faceimg;
        public int sex;
        public String birthday;
        public String constellation;
        public String comment;
        public String uid;
        /**
         * Phone is kept as a string, so leading zeros and symbols survive.
         */
        public String phone;
        public int age;

    }

}
