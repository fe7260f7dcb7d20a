/*
 * Holds the single user returned by a user search and derives that user's avatar path from the
 * face field.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.utils.UiTool;

/**
 * 按压寨号、手机号或昵称搜索用户的结果
 */
public class SearchBean extends BaseResponse {

    private ResultBean results;

    public ResultBean getResults() {
        return results;
    }

    /**
     * 结果用户头像的完整地址
     */
    public String getFullPath() {
        // Returns null without calling UiTool when results is absent. A present results with a
        // null face is still passed on.
        return results == null ? null : UiTool.getSrcPic(results.face);
    }

    public static class ResultBean {
        public String uid;
        public String nickname;
        public String phone;
        public String face;
        public int sex;
    }
}
