package com.ixnetor.community.entity.im;

import com.ixnetor.community.entity.yzcontacts.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户加入房间
 * <p/>
 * {"noticetype":7,"msgid":"3503427290b31e03ddf3ae30ce3b116b","time":"1438322104","content":"good",
 * "groupname": "我的日常提bug",
 * "groupid": "14400071",
 * "uid": "54009650",
 * "userList": [
 * {
 * "roleFace": "img\/family\/male\/rank10_2.png",
 * "groupNickName": "13000000000",
 * "rid": 2,
 * "groupId": "14400071",
 * "lastActive": 1448342063534,
 * "uid": "54009650",
 * "sex": 1,
 * "seat":3,
 * "face": "img\/userface\/9650_153_160_35_1437968867.jpg",
 * "editNickName":0
 * }
 * ],
 * "group": {
 * "nature": 1,
 * "hotuser": 0,
 * "state": 1,
 * "num": 3,
 * "boy": 0,
 * "girl": 0,
 * "gid": "14400071",
 * "color": 1090519039,
 * "face": "img\/userface\/9650_153_160_35_1437968867.jpg",
 * "createTime": 1448342047022,
 * "background": "img\/userface\/9650_153_160_35_1437968867.jpg",
 * "hot": 780000,
 * "createUser": 25875789
 * }
 * }
 */
public class NoticeGroupBeanNewUser extends BaseGroupNoticeBean {

    /**
     * { "noticetype": 7, "msgid":
     * "3503427290b31e03ddf3ae30ce3b116b", "time": "1438322104", "content":
     * "good", "groupname": "我的日常提bug", "groupid": "14400071", "uid":
     * "54009650", "userList": [ { "roleFace": "img/family/male/rank10_2.png",
     * "groupNickName": "13000000000", "rid": 2, "groupId": "14400071",
     * "lastActive": 1448342063534, "uid": "54009650", "sex": 1, "seat": 3,
     * "face": "img/userface/9650_153_160_35_1437968867.jpg" "editNickName":0 } ],
     * "group": { "nature": 1, "hotuser": 0, "state": 1, "num": 3, "boy": 0,
     * "girl": 0, "groupId": "14400071", "color": 1090519039, "face":
     * "img/userface/9650_153_160_35_1437968867.jpg", "createTime":
     * 1448342047022, "background": "img/userface/9650_153_160_35_1437968867.jpg",
     * "hot": 780000, "createUser": 25875789 } }
     */
    public ForuserEntity foruser;
    /**
     * The samples show the group id under gid or groupId, and groupName is missing from them, so
     * the copied name may be null.
     */
    public GroupEntity group;
    /**
     * toGroupBean iterates over this list, so a notice without userList makes the conversion
     * throw.
     */
    public List<UserListEntity> userList;

    public static class ForuserEntity {
        /**
         * uid : 20471216
         * roleFace : img/family/male/rank3_2.png
         * groupNickName : userF
         * rid : 2
         * groupId : 14400071
         * lastActive : 1447247564405
         * sex : 1
         * face : img/userface/1216_153_160_40_1439432542.jpg
         * seat : 1
         * editNickName : 1
         */

        public String uid;
        public String roleFace;
        public String groupNickName;
        public String rid;
        public String groupId;
        public long lastActive;
        public int sex;
        public String face;
        public int seat;
        public int editNickName;
    }

    public static class GroupEntity {
        /**
         * nature : 1
         * hotuser : 20471216
         * state : 1
         * num : 3
         * boy : 0
         * girl : 0
         * groupId : 14400071
         * color : 1090519039
         * face : img/room/37100_4_120_120170_1447245115.jpg
         * createTime : 1447245113596
         * background : img/room/37100_4_120_120170_1447245115.jpg
         * hot : 11700
         * createUser : 25875789
         */

        public int nature;
        /**
         * Kept as a string, because GroupBean.hotUser takes the value straight across.
         */
        public String hotuser;
        public int state;
        public int num;
        public int boy;
        public int girl;
        public String groupId;
        public int color;
        public String face;
        public long createTime;
        public String background;
        public int hot;
        /**
         * An int here, while GroupBean is filled without it; toGroupBean skips createUser, so the
         * created bean keeps its default value.
         */
        public int createUser;
        public String groupName;
    }

    public static class UserListEntity {
        /**
         * roleFace : img/family/male/rank1_1.png
         * groupNickName : userG
         * rid : 1
         * groupId : 14400071
         * lastActive : 1448342191635
         * uid : 25875789
         * sex : 1
         * seat : 2
         * face : img/userface/5789_153_160_46_1447515761.jpg
         * editNickName : 1
         *
         */

        public String roleFace;
        public String groupNickName;
        public String rid;
        public String groupId;
        public long lastActive;
        public String uid;
        public int sex;
        public int seat;
        public String face;
        public int editNickName;
    }

    /**
     * Builds a GroupBean from this notice, with the members taken from userList and not from
     * foruser. It needs group and userList to be non-null.
     */
    public GroupBean toGroupBean() {
        GroupBean groupBean = new GroupBean();
        groupBean.groupId = groupid;
        groupBean.createTime = group.createTime;
        groupBean.boy = group.boy;
        groupBean.girl = group.girl;
        groupBean.background = group.background;
        groupBean.backgroundColor = group.color;
        groupBean.face = group.face;
        groupBean.hotUser = group.hotuser;
        groupBean.num = group.num;
        groupBean.hot = group.hot;
        // groupName comes from the nested group, not from the outer groupname, so it is null when
        // the nested object leaves it out.
        groupBean.groupName = group.groupName;
        groupBean.nature = group.nature;
        groupBean.state = group.state;
        groupBean.groupMembers = new ArrayList<>();
        for (UserListEntity u : userList) {
            GroupBean.GroupMember groupMember = new GroupBean.GroupMember();
            groupMember.lastActive = u.lastActive;
            groupMember.editNickName = u.editNickName;
            groupMember.groupNickName = u.groupNickName;
            // Every member takes the notice's groupid, not the groupId on its own entry.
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
