/*
 * Wraps the share content of a share task as title, content and url in a nested object, exposed
 * read-only.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 分享任务的分享内容
 */
public class ShareEntity extends BaseResponse {

    /**
     * Null until assigned, so callers must guard before reading title or url.
     */
    private TaskBean task;

    public TaskBean getTask() {
        return task;
    }

    public static class TaskBean {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
