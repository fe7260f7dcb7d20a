/*
 * Gives screens one entry point to locally stored system messages: friend applications, new-friend
 * records, people-you-may-know entries and group system messages. Each kind is kept by its own DAO
 * helper singleton. Methods only delegate to those helpers. The friend application update and
 * delete also call postType(3) from BaseDataManager after the database change.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.db.GroupSysDaoHelper;
import com.ixnetor.community.base.BaseDataManager;
import com.ixnetor.community.db.FriendApplicationDaoHelper;
import com.ixnetor.community.db.NewFriendDaoHelper;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.entity.yzcontacts.GroupSystemMsg;
import com.ixnetor.community.entity.yzcontacts.NewFriendBean;

import java.util.List;

public class SystemMsgDataManager extends BaseDataManager
{

    private static SystemMsgDataManager instance;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized SystemMsgDataManager getInstance()
    {
        if(instance == null) {
            instance = new SystemMsgDataManager();
        }
        return instance;
    }

    public SystemMsgDataManager()
    {

    }

    /**
     * page and pagecount are passed through unchanged to the DAO's paged query.
     */
    public List<FriendApplication> getFriendApplications(int page, int pagecount)
    {
        return FriendApplicationDaoHelper.getInstance().queryFriendApplication(page, pagecount);
    }

    public void updateFriendApplications(FriendApplication friendApplication)
    {
        // postType(3) comes after the DAO call; among these methods only the friend application
        // update and delete post it.
        FriendApplicationDaoHelper.getInstance().update(friendApplication);
        postType(3);
    }

    public void deleteFriendApplication(FriendApplication friendApplication)
    {
        LogUtils.debug("delte----friend---application!");
        FriendApplicationDaoHelper.getInstance().delete(friendApplication);
        postType(3);
    }

    public List<NewFriendBean> getAllNewFriendsList(){
        return NewFriendDaoHelper.getInstance().queryAllNewFriend();
    }

    /**
     * 删除NewFriend
     * @param newFriendBean
     */
    public void deleteNewFriend(NewFriendBean newFriendBean){
        NewFriendDaoHelper.getInstance().delete(newFriendBean);
    }


    /** 保存推送来的"可能认识的人" */
    public void addMayKnowPerson(com.ixnetor.community.entity.im.NoticeMayKnownPerson notice) {
        // A null notice or a null user list is ignored; each user is stored by its own insert
        // call.
        if (notice != null && notice.users != null) {
            for (com.ixnetor.community.entity.im.NoticeMayKnownPerson.UsersEntity user : notice.users) {
                com.ixnetor.community.db.MayKnownPersonDaoHelper.getInstance().insert(user);
            }
        }
    }

    public List<GroupSystemMsg> getGroupSysMsgs(int page, int pagecount)
    {
        return GroupSysDaoHelper.getInstance().queryGroupSys(page, pagecount);
    }

    public void updateGroupSystemMsg(GroupSystemMsg groupSystemMsg)
    {
        GroupSysDaoHelper.getInstance().update(groupSystemMsg);
    }

    /**
     * Deletes by id, unlike the friend methods, which take the entity.
     */
    public void deleteGroupSystemMsg(int id)
    {
        GroupSysDaoHelper.getInstance().deleteGroupSys(id);
    }
}
