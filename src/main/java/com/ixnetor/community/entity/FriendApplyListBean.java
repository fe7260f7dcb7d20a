/*
 * Paged response of friend applications: page counters plus one DataEntity per applicant with
 * profile, reason, state, origin and expiry.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class FriendApplyListBean extends BaseResponse {

    public int page;
    public int totalCount;
    public int totalPage;
    public List<DataEntity> data;

    public static class DataEntity {
        public int uid;
        public String nickname;
        public String face;
        public String constellation;
        public int level;
        public int age;
        public int sex;
        public String reason;
        public int state;
        public int from;
        public long expirestime;

        /**
         * The title is just the nickname, so it is null when the nickname is absent.
         */
        public String getTitleText() {
            return nickname;
        }

    }
}
