/*
 * Reply to a third-party account binding: the user's uid and token, and account listing each
 * linked account with its openType, open ids, avatar path, nickname and phone.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class ThirdAccountBindBean extends BaseResponse {

    public int uid;
    public String token;

    public List<AccountEntity> account;

    public static class AccountEntity {

        public int uid;
        public int openType;
        public String openId;
        public String wxOpenId;
        public String facePath;
        public String nickname;
        public String phone;
    }
}
