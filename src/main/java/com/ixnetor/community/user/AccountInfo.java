/*
 * Gives the current account as a singleton. Its getters forward to UserSession, UserTool and
 * AccountInfoUtils. Changes are written back through AccountInfoUtils.insertOrUpdateAccount with
 * the session's uid, token and login type. updateFromZoneEntity copies role id, nickname and role
 * face from zone data into the stored user.
 */
package com.ixnetor.community.user;

import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.netbean.ZoneEntity;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.UserTool;

/**
 * 当前帐号（最早版本的接口），读写 UserSession 的同一份登录会话。
 */
public class AccountInfo {

    private static final AccountInfo instance = new AccountInfo();

    public static AccountInfo getInstance() {
        return instance;
    }

    public String getUid() {
        return UserSession.getUid();
    }

    public String getToken() {
        return UserSession.getToken();
    }

    /** 登录用的帐号（手机号或第三方平台 id） */
    public String getPlatuid() {
        return UserTool.getAccountName();
    }

    public UserInfo.User getUser() {
        return AccountInfoUtils.getCurrentUser();
    }

    public void saveUser(UserInfo.User user) {
        AccountInfoUtils.insertOrUpdateAccount(getUid(), getToken(), user, UserSession.getLoginType());
    }

    /** 用空间数据更新当前用户的角色、昵称和角色头像 */
    public void updateFromZoneEntity(ZoneEntity zoneEntity) {
        UserInfo.User user = getUser();
        // Nothing changes when the zone data or its result is missing or no user is stored; rid is
        // kept as the string form of the result's value.
        if (zoneEntity == null || zoneEntity.getResult() == null || user == null) {
            return;
        }
        ZoneEntity.Result result = zoneEntity.getResult();
        user.rid = String.valueOf(result.getRid());
        user.nickname = result.getNickname();
        user.roleface = result.getRoleface();
        saveUser(user);
    }
}
