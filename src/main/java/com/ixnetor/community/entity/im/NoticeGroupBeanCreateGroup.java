/*
 * Holds a create-group notice with the group record and its first members, and builds a GroupBean
 * from it. toGroupBean copies the group's settings into a new GroupBean and turns each userList
 * entry into a GroupMember, in list order. The top-level groupid, not group.groupId, becomes the
 * id of the bean and of every member. Both group and userList must be set before the call, because
 * neither is checked for null.
 */
package com.ixnetor.community.entity.im;

import com.ixnetor.community.entity.yzcontacts.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户新增群通知
 *         <p/>
 *         "content": "多少放假迪拜",
 *         "groupid": "140048001",
 *         "uid": "3850029",
 *         "nickname": "等级",
 *         "groupname": "多少放假迪拜",
 */
public class NoticeGroupBeanCreateGroup {
    /**
     * groupid : 140048001
     * groupname : 多少放假迪拜
     * uid : 3850029
     * nickname : 等级
     * msgid : A_122151682_1447741432_868e4884e8d8479e74d51aef9dfd69de
     * content : 多少放假迪拜
     * noticetype : 20
     * group : {"nature":1,"createUser":228943,"face":"img/room/146190_7_120_120809_1445849109.jpg","hot":780000,"num":1,"background":"img/room/146190_7_120_120809_1445849109.jpg","color":0,"hotuser":0,"boy":0,"girl":0,"state":2,"createTime":1447741432233,"gid":"140048001"}
     * userList : [{"uid":3850029,"roleFace":"img/family/female/rank6_1.png","face":"img/userface/190852_153_160_39_1445481303.jpg","rid":7,"sex":2,"groupId":140048001,"seat":0,"groupNickName":"等级","lastActive":1447741432246,"editNickName":0}]
     */

    public String groupid;
    public String groupname;
    public String msgid;
    /**
     * toGroupBean reads this without a null check, so it must be set first.
     */
    public GroupEntity group;
    public int noticetype;
    /**
     * Must be non-null for toGroupBean. An empty list yields a GroupBean whose member list is
     * empty.
     */
    public List<UserListEntity> userList;

    public static class GroupEntity {
        /**
         * nature : 1
         * createUser : 228943
         * face : img/room/146190_7_120_120809_1445849109.jpg
         * hot : 780000
         * num : 1
         * background : img/room/146190_7_120_120809_1445849109.jpg
         * color : 0
         * hotuser : 0
         * boy : 0
         * girl : 0
         * state : 2
         * createTime : 1447741432233
         * groupId : 140048001
         * groupName : 多少放假迪拜
         */

        public int nature;
        /**
         * Held as a String, although the sample shows createUser as the bare number 228943.
         */
        public String createUser;
        public String face;
        public int hot;
        public int num;
        public String background;
        public int color;
        public String hotuser;
        public int boy;
        public int girl;
        public int state;
        /**
         * Needs a long: the sample value 1447741432233 is far above the int maximum of 2147483647.
         */
        public long createTime;
        /**
         * toGroupBean does not read this. It uses the outer groupid, and the sample group object
         * carries the id under gid.
         */
        public String groupId;
        public String groupName;
    }

    public static class UserListEntity {
        /**
         * uid : 3850029
         * roleFace : img/family/female/rank6_1.png
         * face : img/userface/190852_153_160_39_1445481303.jpg
         * rid : 7
         * sex : 2
         * groupId : 140048001
         * seat : 0
         * groupNickName : 等级
         * lastActive : 1447741432246
         * editNickName : 0
         */

        public String uid;
        public String roleFace;
        public String face;
        public String rid;
        public int sex;
        public String groupId;
        public int seat;
        public String groupNickName;
        /**
         * A long for the same reason as createTime: the sample value 1447741432246 does not fit in
         * an int.
         */
        public long lastActive;
        public int editNickName;
    }

    /**
     * In the sample, groupid 140048001, group.num 1 and one userList entry give a GroupBean with
     * num 1 and one GroupMember whose groupId is 140048001.
     */
    public GroupBean toGroupBean() {
        GroupBean groupBean = new GroupBean();
        groupBean.groupId = groupid;
        groupBean.createTime = group.createTime;
        groupBean.boy = group.boy;
        groupBean.girl = group.girl;
        groupBean.background = group.background;
        // The field names change here: color becomes backgroundColor, and on the next lines
        // hotuser becomes hotUser.
        groupBean.backgroundColor = group.color;
        groupBean.face = group.face;
        groupBean.hotUser = group.hotuser;
        groupBean.num = group.num;
        groupBean.hot = group.hot;
        groupBean.createUser = group.createUser;
        groupBean.groupName = group.groupName;
        groupBean.nature = group.nature;
        groupBean.state = group.state;
        // Creates a new list on every call, so repeated calls return beans that share no member
        // list.
        groupBean.groupMembers = new ArrayList<>();
        for (UserListEntity u : userList) {
            GroupBean.GroupMember groupMember = new GroupBean.GroupMember();
            groupMember.lastActive = u.lastActive;
            groupMember.editNickName = u.editNickName;
            groupMember.groupNickName = u.groupNickName;
            // The member's groupId comes from the notice's groupid, not from the entry's own
            // groupId field.
            groupMember.groupId = groupid;
            groupMember.face = u.face;
            groupMember.rid = u.rid;
            groupMember.roleFace = u.roleFace;
            groupMember.seat = u.seat;
            groupMember.sex = u.sex;
            groupMember.uid = u.uid;
            groupBean.groupMembers.add(groupMember);
        }
        return groupBean;
    }


}
