/*
 * Holds a list of Group records behind private fields and plain accessors. Each Group carries
 * counts, a nature value, an isJoin flag and its users as GroupRequestBean.Groups.GroupUser
 * entries; no method here computes or checks anything.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class GroupFriend extends BaseBean {

    /**
     * Named values 1 to 3 for Group.nature; nothing in this class checks that nature holds one of
     * them.
     */
    public static final int NATURE_OPEN = 1;
    public static final int NATURE_APPLY = 2;
    public static final int NATURE_SECRET = 3;

    private List<Group> groups;

    /**
     * Returns the inherited code field unchanged, so it behaves like a plain getter.
     */
    @Override
    public int getCode() {
        return code;
    }

    /**
     * Returns null until setGroups is called, because groups has no initial value.
     */
    public List<Group> getGroups() {
        return groups;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getGroups.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public static class Group {

        private String groupId;
        private long createTime;
        private String groupName;
        private String createUser;
        private int num;
        private int girl;
        private int nature;
        private int hot;
        private int boy;
        private List<GroupRequestBean.Groups.GroupUser> users;
        private boolean isJoin;
        private String face;

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public boolean isJoin() {
            return isJoin;
        }

        /**
         * The accessor pair is isJoin and setIsJoin, not isIsJoin or setJoin.
         */
        public void setIsJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        public void setGirl(int girl) {
            this.girl = girl;
        }

        public int getGirl() {
            return girl;
        }

        /**
         * Accepts any int; the NATURE_ constants are not enforced.
         */
        public void setNature(int nature) {
            this.nature = nature;
        }

        public int getNature() {
            return nature;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getHot() {
            return hot;
        }

        public void setBoy(int boy) {
            this.boy = boy;
        }

        public int getBoy() {
            return boy;
        }

        public List<GroupRequestBean.Groups.GroupUser> getUsers() {
            return users;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so getUsers returns that same
         * list.
         */
        public void setUsers(List<GroupRequestBean.Groups.GroupUser> users) {
            this.users = users;
        }
    }
}
