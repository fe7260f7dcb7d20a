/*
 * Refreshes local friend data from three server lists: groups (sets), friends and blocked users.
 * The three are requested in parallel, and the local tables are rewritten once all three have
 * arrived. Each callback stores its result and calls tryPersist, which waits until all three are
 * set; a background task then replaces the tables in one transaction and reloads ContactsCache. A
 * caller registers either a SyncCallback for the final outcome or a SyncDoneListener fired early
 * from local data, and setting one clears the other.
 */
package com.ixnetor.community.helper;

import android.os.AsyncTask;

import com.ixnetor.community.base.ContactsCache;
import com.ixnetor.community.database.ChatTableUtil;
import com.ixnetor.community.database.DefriendDao;
import com.ixnetor.community.database.FriendDao;
import com.ixnetor.community.database.FriendSetDao;
import com.ixnetor.community.database.SetDao;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.netbean.DefriendResp;
import com.ixnetor.community.entity.netbean.FriendsRequest;
import com.ixnetor.community.entity.netbean.SetRequest;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.utils.Logger;

import de.greenrobot.event.EventBus;

public class FriendsSyncManager {

    private static FriendsSyncManager instance;

    private SyncCallback syncCallback;

    private SyncDoneListener doneListener;

    private SetRequest setResult;

    private FriendsRequest friendsResult;

    private DefriendResp defriendResult;

    public static FriendsSyncManager getInstance() {
        if (instance == null) {
            instance = new FriendsSyncManager();
        }
        return instance;
    }

    public void setSyncCallback(SyncCallback cb) {
        syncCallback = cb;
        doneListener = null;
    }

    public void setDoneListener(SyncDoneListener listener) {
        doneListener = listener;
        syncCallback = null;
    }

    /**
     * 开始同步,会同步自己的用户信息和分组好友。
     */
    public void startSync() {
        // Results from any earlier run are cleared so the join below only ever combines responses
        // from this run.
        setResult = null;
        friendsResult = null;
        defriendResult = null;
        // When groups are already stored and a done listener is set, the cache is loaded from the
        // local tables in the background and the listener fires without waiting for the network.
        // The server requests below still run and later rewrite the tables.
        if (hasLocalFriends() && hasDoneListener()) {
            new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object... params) {
                    Logger.logWarn("hasFriendsData  初始化数据");
                    ContactsCache.loadAll();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    doneListener.onDone();
                    ServerPortFetcher.getInstance().fetchServerAddress();
                }
            }.execute();
        }

        ApiRequests.requestSetList(setCallback);
        ApiRequests.requestFriendList(friendsCallback);
        ApiRequests.requestDefriendList(defriendCallback);

        // The user's own profile is synced separately and takes no part in the three-result join.
        UserSyncHelper.syncSelfInfo(null);
    }

    /**
     * True when the set table holds at least one group, which is taken as the sign that local
     * friend data exists.
     */
    public static boolean hasLocalFriends() {
        return SetDao.getInstance().querySets(null).size() > 0;
    }

    private RequestCallback<SetRequest> setCallback = new MainThreadCallback<SetRequest>() {
        @Override
        public void onSuccessUi(SetRequest result) {
            // A non-success response fails the whole sync, even though the other two lists may
            // still arrive.
            if (result.httpRequestSuccess()) {
                setResult = result;
                tryPersist();
            } else {
                notifySyncFailed();
            }
        }

        @Override
        public void onFailureUi() {
            notifySyncFailed();
        }
    };

    private RequestCallback<FriendsRequest> friendsCallback = new MainThreadCallback<FriendsRequest>() {
        @Override
        public void onSuccessUi(FriendsRequest result) {
            if (result.httpRequestSuccess()) {
                friendsResult = result;
                tryPersist();
            } else {
                notifySyncFailed();
            }
        }

        @Override
        public void onFailureUi() {
            notifySyncFailed();
        }
    };

    private MainThreadCallback defriendCallback = new MainThreadCallback<DefriendResp>() {

        @Override
        public void onSuccessUi(DefriendResp r) {
            if (r.httpRequestSuccess()) {
                defriendResult = r;
                tryPersist();
            } else {
                notifySyncFailed();
            }

        }

        @Override
        public void onFailureUi() {
            notifySyncFailed();
        }
    };

    /**
     * Only the first failure reaches the SyncCallback, which is then cleared, so later failures
     * are not reported. The done listener is left untouched.
     */
    private synchronized void notifySyncFailed() {
        if (hasSyncCallback()) {
            syncCallback.onFailure();
            syncCallback = null;

        }
    }

    /**
     * 当请求结果准备好时尝试持久化到数据库。
     */
    private void tryPersist() {
        // Whichever callback completes last starts the write. A list that failed leaves its field
        // null, so nothing is written for that sync.
        if (setResult == null || friendsResult == null || defriendResult == null) {
            return;
        }
        new DbWriteTask().execute();
    }

    private boolean hasDoneListener() {
        return doneListener != null;
    }

    private boolean hasSyncCallback() {
        return syncCallback != null;
    }

    private class DbWriteTask extends AsyncTask<Boolean, Object, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... params) {
            Logger.logDebug("数据插入本地数据库，更新好友关系列表");
            long time = System.currentTimeMillis();
            boolean res = true;
            try {// 开启事务插入
                // If setTransactionSuccessful is never reached, endTransaction rolls back the
                // clears and inserts made on this database.
                ChatTableUtil.getDatabase().beginTransaction();
                ChatTableUtil.clearTable("friends_table");
                if (friendsResult.friends != null) {
                    for (FriendsRequest.FriendsInfo info : friendsResult.friends) {
                        FriendDao.getInstance().insertFriend(info.lev, info.uid, info.markname, info.age, info.nickname,
                                info.constellation, info.face, info.sex, info.level);
                    }
                }

                ChatTableUtil.clearTable("set_table");
                ChatTableUtil.clearTable("set_friends_table");
                if (setResult.result != null) {
                    for (SetRequest.SetInfo info : setResult.result) {
                        // Groups with id 999 or 5 are skipped, and so are their member links.
                        if ("999".equals(info.setId) || "5".equals(info.setId)) {
                            continue;
                        }
                        SetDao.getInstance().insertSet(info.setName, info.setId);
                        for (String uid : info.friends) {
                            FriendSetDao.getInstance().insertFriendSet(uid, info.setId);
                        }
                    }
                }

                ChatTableUtil.clearTable("defriend_table");
                if (defriendResult.users != null) {
                    for (String uid : defriendResult.users)
                        DefriendDao.getInstance().addDefriend(uid);
                }
                ChatTableUtil.getDatabase().setTransactionSuccessful();
                res = true;
            } catch (Exception e) {
                Logger.logDebug("插入数据库发生异常，回滚操作");
                res = false;
            } finally {
                // endTransaction has its own guard, so an error there is logged and does not
                // change res.
                try {
                    if (ChatTableUtil.getDatabase() != null) {
                        ChatTableUtil.getDatabase().endTransaction();
                    }
                } catch (Exception e) {
                    Logger.logDebug("插入数据库发生异常，回滚操作");
                }
            }
            Logger.logWarn("插入数据库耗时：" + (System.currentTimeMillis() - time));
            if (res) {
                Logger.logWarn("BaseDataManager初始化数据");
                // The cache is reloaded on the worker thread, and only after a committed write.
                ContactsCache.loadAll();
            }
            return res;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success the SyncCallback is told and the server address is fetched, and refresh
            // events with codes 2 and 1 are posted whether or not a callback is set. On failure
            // only the callback hears of it.
            if (result) {
                if (hasSyncCallback()) {
                    syncCallback.onSuccess();
                    ServerPortFetcher.getInstance().fetchServerAddress();
                }
                EventBus.getDefault().post(new ViewControlEventBus(2));
                EventBus.getDefault().post(new ViewControlEventBus(1));
            } else {
                if (hasSyncCallback()) {
                    syncCallback.onFailure();
                }
            }
        }
    }

    public interface SyncCallback {
        public void onSuccess();

        public void onFailure();
    }

    public interface SyncDoneListener {
        public void onDone();
    }

}
