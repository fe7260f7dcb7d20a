/*
 * Group-info sync holder created only through newInstance; startSync takes a GroupBean and returns
 * without acting.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.yzcontacts.GroupBean;

/**
 * Description 群信息同步
 */

public class SyncGroupInfoHelper {
    private SyncGroupInfoHelper() {
    }

    public static SyncGroupInfoHelper newInstance() {
        return new SyncGroupInfoHelper();
    }

    public void startSync(GroupBean groupBean) {
    }
}
