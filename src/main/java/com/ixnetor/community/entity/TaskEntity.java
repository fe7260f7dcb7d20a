/*
 * Holds the task list response as two levels. The outer list groups tasks by a string task type,
 * and each group holds its own list of tasks. Each task carries an id, share channel, name, icon,
 * reward amount, currency code and state. Consumers walk groups first, then each group's tasks.
 * Only getters exist, so values come from reflection or from inside the classes.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 任务列表，按任务类型分组
 */
public class TaskEntity extends BaseResponse {

    /**
     * Null when unassigned, and likewise each group's tasklist, so both levels need null checks.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Kept as a String, so grouping and comparison are by text, not by number.
         */
        private String taskType;
        private List<TasklistBean> tasklist;

        public String getTaskType() {
            return taskType;
        }

        public List<TasklistBean> getTasklist() {
            return tasklist;
        }

        public static class TasklistBean {
            /**
             * Task id. Only the getter exposes it.
             */
            private int tid;
            /**
             * 分享渠道：1 QQ空间，2 微信好友，3 朋友圈，4 微博，100 通讯录
             */
            private int pid;
            private String taskName;
            private String icon;
            /**
             * Reward amount. Which currency it is paid in is chosen by the currency field below.
             */
            private int award;
            /**
             * 3 钻石，其他 金币
             */
            private int currency;
            /**
             * 0 未完成，1 可领取，2 已完成
             */
            private int state;

            public int getTid() {
                return tid;
            }

            public int getPid() {
                return pid;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getIcon() {
                return icon;
            }

            public int getAward() {
                return award;
            }

            public int getCurrency() {
                return currency;
            }

            public int getState() {
                return state;
            }
        }
    }
}
