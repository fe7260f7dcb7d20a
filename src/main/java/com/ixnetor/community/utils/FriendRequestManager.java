/*
 * Lazily created singleton that reads and writes friend-application records through
 * FriendApplicationDao and bubble entries through NewFriendDao. After each write it calls the
 * inherited notifyDataChanged, with code 3 after application changes and code 4 after bubble
 * changes. Reads return the DAO results directly and send no notification.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.base.ContactsCache;
import com.ixnetor.community.database.DatabaseBeans;
import com.ixnetor.community.database.FriendApplicationDao;
import com.ixnetor.community.database.NewFriendDao;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;

import java.util.List;

public class FriendRequestManager extends ContactsCache {

    private static FriendRequestManager instance;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public synchronized static FriendRequestManager getInstance() {
        if (instance == null) {
            instance = new FriendRequestManager();
        }
        return instance;
    }


    public List<FriendApplication> getFriendApplications(int startIndex, int endIndex) {
        return FriendApplicationDao.getInstance().queryApplications(startIndex, endIndex);
    }


    public void acceptApplication(FriendApplication application) {
        // Accepting stores the application record, and listeners are told only after the insert
        // returns.
        FriendApplicationDao.getInstance().insertApplicationBean(application);
        notifyDataChanged(3);
    }

    public void deleteApplication(FriendApplication application) {
        Logger.logInfo("delte----friend---application!");
        FriendApplicationDao.getInstance().deleteApplication(application);
        notifyDataChanged(3);
    }

    public List<DatabaseBeans.FriendApplicationDbBean> getBubbles() {
        return NewFriendDao.getInstance().listByTime();
    }

    public void insertBubble(DatabaseBeans.FriendApplicationDbBean bean) {
        NewFriendDao.getInstance().insertEntry(bean);
        notifyDataChanged(4);
    }

    public void clearBubble(String userId) {
        // Only an existing entry is updated and notified; the update passes null for seven fields
        // and 0 for the last, and its result is logged.
        if (NewFriendDao.getInstance().findByUid(userId) != null) {
            Logger.logWarn("新朋友清除气泡结果："
                    + NewFriendDao.getInstance().updateFriend(userId, null, null, null, null, null, null, null, 0));
            notifyDataChanged(4);
        }
    }
}
