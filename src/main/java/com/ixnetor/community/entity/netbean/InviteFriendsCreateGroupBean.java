/*
 * Pairs a CreateGroupBean.Group with a list of GroupRequestBean GroupUser entries, reusing both
 * types and adding no fields of its own.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class InviteFriendsCreateGroupBean extends BaseBean {

    public CreateGroupBean.Group group;


    public List<GroupRequestBean.Groups.GroupUser> userList;


}
