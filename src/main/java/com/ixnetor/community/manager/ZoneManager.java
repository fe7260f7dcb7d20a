package com.ixnetor.community.manager;

import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.utils.AccountInfoUtils;

/**
 * The current user's place in rooms as the zone pages show it: a dissolved room is no longer the
 * user's room.
 */
public class ZoneManager {
    private static final ZoneManager INSTANCE = new ZoneManager();

    public static ZoneManager getInstance() {
        return INSTANCE;
    }

    public void removeBar(String barId) {
        UserInfo.User user = AccountInfoUtils.getCurrentUser();
        if (user != null && String.valueOf(user.barId).equals(barId)) {
            user.barId = 0;
            AccountInfoUtils.saveChange();
        }
    }
}
