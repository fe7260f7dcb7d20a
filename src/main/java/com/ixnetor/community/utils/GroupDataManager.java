/*
 * Keeps the in-memory list of groups and mirrors changes into the group, group-user and
 * group-config tables through their DAO helpers. Lookups scan only the in-memory list, so groups
 * read by getAllGroupFromDB are visible to them only after being passed to setAllGroups. Most
 * writers update the database first and then patch the matching in-memory object, skipping the
 * memory step when the group is not loaded.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.GroupConfigDaoHelper;
import com.ixnetor.community.db.GroupDaoHelper;
import com.ixnetor.community.db.GroupUserDaoHelper;
import com.ixnetor.community.db.UserInfoDaoHelper;
import com.ixnetor.community.entity.yzcontacts.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 群组数据：内存中的群列表，改动同时写入 group_table、group_user_table、group_config_table。
 */
public class GroupDataManager {

    /**
     * Created lazily. getInstance is synchronized so only one instance is ever made.
     */
    private static GroupDataManager instance;
    /**
     * Iterating a CopyOnWriteArrayList sees a snapshot, so concurrent add or remove cannot break a
     * running loop.
     */
    private List<GroupBean> groups = new CopyOnWriteArrayList<GroupBean>();

    public static synchronized GroupDataManager getInstance() {
        if (instance == null) {
            instance = new GroupDataManager();
        }
        return instance;
    }

    public List<GroupBean> getAllGroups() {
        // Returns the live list, so a caller's changes alter the manager's state directly.
        return groups;
    }

    public void setAllGroups(List<GroupBean> groupBeans) {
        // Clearing and refilling are two separate steps, so a concurrent reader may briefly see an
        // empty list.
        groups.clear();
        if (groupBeans != null) {
            groups.addAll(groupBeans);
        }
    }

    /**
     * Builds new beans from the database without touching the in-memory list. For each group it
     * issues one config query plus one user-info query per member, so the cost grows with total
     * membership.
     */
    public List<GroupBean> getAllGroupFromDB() {
        List<GroupBean> list = new ArrayList<GroupBean>();
        for (DBBean.GroupDbBean db : GroupDaoHelper.getInstance().queryGroups(null)) {
            GroupBean group = new GroupBean();
            group.groupId = db.groupId;
            group.groupName = db.groupName;
            group.face = db.face;
            group.createUser = db.createUser;
            group.createTime = db.createTime;
            group.nature = db.nature;
            group.state = db.state;
            group.boy = db.boy;
            group.girl = db.girl;
            group.num = db.num;
            DBBean.GroupConfig config = GroupConfigDaoHelper.getInstance().queryGroupConfig(db.groupId);
            // Without a config row the config fields keep the bean's defaults.
            if (config != null) {
                group.background = config.background;
                group.backgroundColor = config.backgroundColor;
                group.theme = config.theme;
                group.themeStartTime = config.themeStartTime;
                group.draft = config.draft;
                group.hot = config.hot;
                group.hotUser = config.hotUser;
            }
            group.groupMembers = new ArrayList<GroupBean.GroupMember>();
            for (DBBean.GroupDbUserBean u : GroupUserDaoHelper.getInstance().queryGroupUser(db.groupId, null)) {
                GroupBean.GroupMember member = new GroupBean.GroupMember();
                member.uid = u.uid;
                member.groupId = u.gid;
                // The member's group name comes from the group row, not the member row.
                member.groupName = db.groupName;
                member.lastActive = u.lastActive;
                member.seat = u.seat;
                member.groupNickName = u.groupNickName;
                member.source = u.source;
                member.editNickName = u.editNickName;
                List<DBBean.UserInfoDbBean> infos = UserInfoDaoHelper.getInstance().queryUserInfo(u.uid);
                // Only the first user-info row is used. Without one, the member keeps default
                // profile fields.
                if (infos != null && !infos.isEmpty()) {
                    DBBean.UserInfoDbBean info = infos.get(0);
                    member.nickName = info.name;
                    member.face = info.faceImg;
                    member.sex = info.sex;
                    member.mobile = info.mobile;
                    member.comment = info.comment;
                }
                group.groupMembers.add(member);
            }
            list.add(group);
        }
        return list;
    }

    public GroupBean getGroupBean(String gid) {
        for (GroupBean group : groups) {
            // A null gid never matches, and the first group with an equal id is returned.
            if (group.groupId != null && group.groupId.equals(gid)) {
                return group;
            }
        }
        return null;
    }

    public GroupBean.GroupMember getGroupMember(String uid, String gid) {
        // Returns null when the group is not loaded or has no member with that uid.
        GroupBean group = getGroupBean(gid);
        if (group != null && group.groupMembers != null) {
            for (GroupBean.GroupMember member : group.groupMembers) {
                if (member.uid != null && member.uid.equals(uid)) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * 该用户在所有群中的成员信息
     */
    public List<GroupBean.GroupMember> getGroupMember(String uid) {
        List<GroupBean.GroupMember> list = new ArrayList<GroupBean.GroupMember>();
        for (GroupBean group : groups) {
            // Each call rescans the group list, so this loop is quadratic in the number of groups.
            GroupBean.GroupMember member = getGroupMember(uid, group.groupId);
            if (member != null) {
                list.add(member);
            }
        }
        return list;
    }

    /**
     * 新建或加入群：写入群信息和成员，内存中已有则替换
     */
    public void joinOrCreateGroup(GroupBean group) {
        if (group == null) {
            return;
        }
        // Theme, draft, themeStartTime and backgroundColor are not written here. Those reach the
        // config table only through modifyGroupConfig.
        GroupDaoHelper.getInstance().updateOrInsertGroup(group.face, group.createUser, group.groupId, group.groupName, group.createTime,
                group.nature, group.state, group.hot, group.boy, group.girl, group.num, group.hotUser, group.background);
        if (group.groupMembers != null) {
            for (GroupBean.GroupMember m : group.groupMembers) {
                // Members are upserted, never deleted, so rows for users missing from groupMembers
                // stay in the table.
                GroupUserDaoHelper.getInstance().insertOrUpdateUser(m.uid, group.groupId, m.lastActive, m.seat, m.groupNickName, m.source, m.editNickName);
            }
        }
        GroupBean old = getGroupBean(group.groupId);
        if (old != null) {
            // Replacing by id removes and then appends, so the group moves to the end of the list.
            // This also happens when the same object is passed back in, as modifyNature and
            // modifyGroupName do.
            groups.remove(old);
        }
        groups.add(group);
    }

    public void removeGroup(GroupBean group) {
        if (group == null) {
            return;
        }
        GroupDaoHelper.getInstance().deleteGroup(group.groupId);
        GroupUserDaoHelper.getInstance().deleteGroupUser(null, group.groupId);
        GroupConfigDaoHelper.getInstance().deleteGroupConfig(group.groupId);
        GroupBean old = getGroupBean(group.groupId);
        // Removes the loaded instance with that id, or the passed object when none is loaded;
        // removing an absent object changes nothing.
        groups.remove(old == null ? group : old);
    }

    public void modifyNature(String gid, int nature) {
        // When the group is not loaded nothing is written, not even to the database. Otherwise the
        // whole group and all its members are saved again.
        GroupBean group = getGroupBean(gid);
        if (group != null) {
            group.nature = nature;
            joinOrCreateGroup(group);
        }
    }

    public void modifyGroupName(String gid, String name) {
        GroupBean group = getGroupBean(gid);
        if (group != null) {
            group.groupName = name;
            joinOrCreateGroup(group);
        }
    }

    /**
     * 参数为 null 的项保持不变
     */
    public void modifyGroupConfig(String gid, String background, String theme, Integer backgroundColor, String draft,
                                  Long themeStartTime, Long hot, String hotUser) {
        // The database is written even when the group is not loaded. The helper takes its
        // arguments in its own order, which differs from this method's parameter order.
        GroupConfigDaoHelper.getInstance().insertOrUpdateGroupConfig(gid, theme, draft, themeStartTime, hot, hotUser, backgroundColor, background);
        GroupBean group = getGroupBean(gid);
        if (group != null) {
            // In memory, null arguments leave the current values in place.
            if (background != null) group.background = background;
            if (theme != null) group.theme = theme;
            if (backgroundColor != null) group.backgroundColor = backgroundColor;
            if (draft != null) group.draft = draft;
            if (themeStartTime != null) group.themeStartTime = themeStartTime;
            if (hot != null) group.hot = hot;
            if (hotUser != null) group.hotUser = hotUser;
        }
    }

    public void JoinOrModifyUserFromGroup(String uid, String gid, long lastActive, int seat, String groupNickName, String source,
                                          String roleFace, String rid, int sex, String face, int editNickName) {
        // Only the membership columns reach the table. roleFace, rid, sex and face are kept in
        // memory only.
        GroupUserDaoHelper.getInstance().insertOrUpdateUser(uid, gid, lastActive, seat, groupNickName, source, editNickName);
        GroupBean group = getGroupBean(gid);
        if (group == null) {
            // With the group not loaded, only the table row is updated.
            return;
        }
        GroupBean.GroupMember member = getGroupMember(uid, gid);
        if (member == null) {
            member = new GroupBean.GroupMember();
            member.uid = uid;
            member.groupId = gid;
            member.groupName = group.groupName;
            if (group.groupMembers == null) {
                group.groupMembers = new ArrayList<GroupBean.GroupMember>();
            }
            // A user not yet in the loaded group is appended as a new member before the fields
            // below are copied in.
            group.groupMembers.add(member);
        }
        member.lastActive = lastActive;
        member.seat = seat;
        member.groupNickName = groupNickName;
        member.source = source;
        member.roleFace = roleFace;
        member.rid = rid;
        member.sex = sex;
        member.face = face;
        member.editNickName = editNickName;
    }

    public void modifyGroupNickName(String gid, String uid, String nickName) {
        GroupBean.GroupMember member = getGroupMember(uid, gid);
        // The seat comes from the in-memory member, or 0 when the member is not loaded. The
        // editNickName of 1 written here matches the in-memory value set below.
        GroupUserDaoHelper.getInstance().insertOrUpdateUser(uid, gid, null, member == null ? 0 : member.seat, nickName, null, 1);
        if (member != null) {
            member.groupNickName = nickName;
            member.editNickName = 1;
        }
    }

    public void modifyGroupMemberLastActive(String gid, String uid, long lastActive) {
        GroupBean.GroupMember member = getGroupMember(uid, gid);
        // As in modifyGroupNickName, the seat falls back to 0 when the member is not loaded.
        // Nickname, source and editNickName are passed as null.
        GroupUserDaoHelper.getInstance().insertOrUpdateUser(uid, gid, lastActive, member == null ? 0 : member.seat, null, null, null);
        if (member != null) {
            member.lastActive = lastActive;
        }
    }

    public void kickOutUserFromGroup(String gid, String uid) {
        // The table row is deleted whether or not the group is loaded in memory.
        GroupUserDaoHelper.getInstance().deleteGroupUser(uid, gid);
        GroupBean.GroupMember member = getGroupMember(uid, gid);
        if (member != null) {
            // A member was found only if its group is loaded and has a member list, so neither
            // lookup here can be null.
            getGroupBean(gid).groupMembers.remove(member);
        }
    }
}
