/*
 * A singleton in-memory cache of the user's friends, their set groups (SetFriend) and their
 * acquaintance-tag groups (AcqFriend), kept in step with several DAOs. friends and setFriends come
 * from ContactsCache and are used as static fields, so all callers share them; acqFriends is a
 * static list built on first use. Most mutators write through a DAO, then patch the cached lists,
 * then call notifyChanged so listeners refresh. buildSetFriends and getAcqFriendsFromDB both read
 * the current friends list, and setFriends rebuilds the tag groups once they exist, so friends
 * should be loaded before either grouping is built.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.base.ContactsCache;
import com.ixnetor.community.database.ChatQueries;
import com.ixnetor.community.database.DefriendDao;
import com.ixnetor.community.database.FriendDao;
import com.ixnetor.community.database.FriendSetDao;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.database.SetDao;
import com.ixnetor.community.database.BlackListDbBean;
import com.ixnetor.community.database.DefriendDbBean;
import com.ixnetor.community.database.FriendDbBean;
import com.ixnetor.community.database.UserPairDbBean;
import com.ixnetor.community.db.AcqDaoHelper;
import com.ixnetor.community.db.AcqFriendsDaoHelper;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.FriendsConfigDaoHelper;
import com.ixnetor.community.entity.yzcontacts.AcqBean;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetBean;
import com.ixnetor.community.entity.yzcontacts.SetFriend;

import java.util.ArrayList;
import java.util.List;

public class FriendDataManager extends ContactsCache {
    /**
     * Created on first call to getInstance; the synchronized static method guards creation.
     */
    private static FriendDataManager instance;
    
    public synchronized static FriendDataManager getInstance() {
        Logger.logInfo("-----------FriendDataManager getInstance()-------------");
        if (instance == null) {
            instance = new FriendDataManager();
        }
        return instance;
    }
    
    public List<Friend> getFriends() {
        return friends;
    }
    
    /**
     * The argument is copied before clearing, so passing the cached list itself (as getFriends
     * returns it) does not empty it. A null argument throws NullPointerException. If the tag
     * groups were already loaded, they are rebuilt against the new list; otherwise they wait until
     * getAcqFriends. This method notifies only through that setAcqFriends call.
     */
    public synchronized void setFriends(List<Friend> friends) {
        if (this.friends == null)
            this.friends = new ArrayList<Friend>();
        List<Friend> copy = new ArrayList<Friend>(friends);
        this.friends.clear();
        this.friends.addAll(copy);
        if (acqFriends != null) setAcqFriends(getAcqFriendsFromDB());
    }
    
    /**
     * 加载本地所有好友
     * @return 本地好友List
     */
    public List<Friend> getCachedFriends() {
        return ChatQueries.listFriends();
    }
    
    public List<SetFriend> getSetFriends() {
        return setFriends;
    }
    
    /**
     * Makes one SetFriend per set from getSetBeans (which skips ids "999" and "5"), each holding
     * the cached friends whose setId matches. Friends with any other setId land in no group. The
     * result is not stored; setSetFriends caches it. The friends list must be non-null.
     */
    public List<SetFriend> buildSetFriends() {
        List<SetFriend> shengxiaoFriends = new ArrayList<SetFriend>();
        List<SetBean> setBeans = getSetBeans();
        for (SetBean setBean : setBeans) {
            SetFriend setFriend = new SetFriend();
            setFriend.setBean = setBean;
            setFriend.friends = getFriendsBySetId(setBean.setId);
            shengxiaoFriends.add(setFriend);
        }
        return shengxiaoFriends;
    }
    
    /**
     * 是否联系人
     * @param uid uid
     * @return boolean
     */
    public boolean isFriend(String uid) {
        return DefriendDao.getInstance().isDefriended(uid);
    }
    
    /**
     * 更新好友集合
     * @param uid uid
     * @param setId 好友集合id
     */
    public void updateFriendGroup(String uid, String setId) {
        // The cached friend is moved only when setId is non-blank and not "-1". The DefriendDao
        // entry for uid is removed in every case, even when the friend is not cached.
        Friend friend = findFriend(uid);
        if (friend != null && !"-1".equals(setId) && TextUtil.isNotBlank(setId)) {
            moveToGroup(friend, setId);
            notifyChanged(2);
        }
        //移除删除数据库数据
        DefriendDao.getInstance().removeDefriend(uid);
    }
    
    /**
     * 保存好友信息
     */
    public void addFriendRecord(Integer userLevel,String uid, String remarks, String headUrl, Integer sex, Integer age,  String constellation, Integer vipLevel) {
        // If the friend is cached, it is first moved to set "666". The row is then saved, and the
        // uid is added to DefriendDao only if absent, so repeated calls keep one entry. vipLevel
        // is unboxed and must be non-null.
        Friend friend = findFriend(uid);
        if (friend != null) {
            moveToGroup(friend, "666");
            notifyChanged(2);
        }
        FriendDao.getInstance().saveFriend(userLevel,
                 uid, remarks,
                age,
                remarks,  constellation,
                headUrl,  sex,
                vipLevel.intValue());
        if (!DefriendDao.getInstance().isDefriended(uid)) {
            DefriendDao.getInstance().addDefriend(uid);
        }
    }
    
    public List<FriendDbBean> loadFriendsFromDb() {
        // Uses the DefriendDao uids as the index and returns the first FriendDao row for each.
        // Uids with no row are skipped, so the result can be shorter than that list.
        List<DefriendDbBean> defriendBeans = DefriendDao.getInstance().getAllDefriends();
        List<FriendDbBean> friendBeans = new ArrayList<FriendDbBean>();
        for (DefriendDbBean defriendBean : defriendBeans) {
            List<FriendDbBean> temp = FriendDao.getInstance().queryFriends(defriendBean.uid);
            if (!ListUtils.isListEmpty(temp)) {
                friendBeans.add(temp.get(0));
            }
        }
        return friendBeans;
    }
    
    /**
     * The cached list is refilled in place, so references held to it stay valid. Because clear
     * runs before addAll without a copy, the argument must not be the cached list itself.
     */
    public synchronized void setSetFriends(List<SetFriend> setFriends) {
        if (this.setFriends == null)
            this.setFriends = new ArrayList<SetFriend>();
        this.setFriends.clear();
        this.setFriends.addAll(setFriends);
        notifyChanged(2);
    }

    /**
     * 按uid查询好友信息
     * @param uid uid
     * @return Friend
     */
    public Friend findFriend(String uid) {
        // A linear scan returns the first cached friend with this uid, or null. uid must be
        // non-null, and the friends list must be loaded.
        Friend result = null;
        for (Friend friend : friends) {
            if (uid.equals(friend.uid)) {
                result = friend;
                break;
            }
        }
        return result;
    }
    
    /**
     * Rebuilds a Friend from the first FriendDao row and then requires a set pairing. With no
     * pairing, or a pairing name that is blank or "999", it returns null. The set name is read
     * from the uid field of the SetDao row, as getSetBeans also reads it. If no set row exists,
     * setName stays unset but the friend is still returned.
     */
    public Friend loadFriend(String uid) {
        Friend friend = null;
        List<FriendDbBean> list = FriendDao.getInstance().queryFriends(uid);
        if (!ListUtils.isListEmpty(list)) {
            FriendDbBean friendDbBean = list.get(0);
            friend = new Friend();
            friend.age = friendDbBean.age;
            friend.constellation = friendDbBean.constellation;
            friend.faceImg = friendDbBean.face;
            friend.nickName = friendDbBean.nickName;
            friend.lev = friendDbBean.lev;
            friend.remarkName = friendDbBean.remarkName;
            friend.sex = friendDbBean.sex;
            friend.uid = uid;
            
            List<UserPairDbBean> userPairBeans = FriendSetDao.getInstance().queryUserPairs(uid, null);
            
            if (ListUtils.isListEmpty(userPairBeans)) {
                Logger.logDebug("这货并没有查询到他所在分组，舍弃这个数据>>>>" + uid);
                friend = null;
            } else {
                UserPairDbBean userPairDbBean = userPairBeans.get(0);
                if (TextUtil.isBlank((CharSequence) userPairDbBean.name) || userPairDbBean.name.equals("999")) {
                    Logger.logWarn("这个人不存在setId或setId== 999，舍弃");
                    friend = null;
                } else {
                    friend.setId = userPairDbBean.name;
                    List<BlackListDbBean> setList = SetDao.getInstance().querySets(friend.setId);
                    if (ListUtils.isListEmpty(setList)) {
                        Logger.logDebug("这个分组id，没有找到对应的分组>>>>" + friend.setId);
                    } else {
                        BlackListDbBean setDbBean = setList.get(0);
                        friend.setName = setDbBean.uid;
                    }
                }
            }
        }
        return friend;
    }
    
    /**
     * Any cached friend with the same uid is replaced. The row is saved, the friend joins its
     * setId group, and then it is appended to friends before both notifications fire.
     */
    public void addFriend(Friend friend) {
        if (friend != null) {
            Logger.logWarn("调用加为好友接口" + friend.toString());
            Friend tempFriend = findFriend(friend.uid);
            if (tempFriend != null) {
                friends.remove(tempFriend);
            }
            FriendDao.getInstance().saveFriend(friend.lev, 
            		friend.uid, friend.remarkName,
            		friend.age, 
            		friend.nickName, friend.constellation,
                    friend.faceImg, friend.sex,
                    friend.level);
            // addToSet also writes the pairing to FriendSetDao and fills setName when that set is
            // cached.
            addToSet(friend, friend.setId);
            friends.add(friend);
            notifyChanged(2);
            notifyChanged(1);
        }
    }
    
    /**
     * Deletes the messages, the friend row and the set pairing. Removes the friend from the cache
     * through List.remove, which uses Friend.equals. Also removes the recent chat found by
     * findRecentChat(0, uid).
     */
    public void deleteFriend(Friend friend) {
        if (friend == null) {
            Logger.logDebug("删除好友失败：好友为空");
        } else {
            MessageDbManager.getInstance().deleteMessages(friend.uid);
            Logger.logWarn("删除好友：" + friend.toString());
            FriendDao.getInstance().deleteFriend(friend.uid);
            friends.remove(friend);
            removeFromSet(friend);
            RecentChatManager.getInstance().removeRecentChat(RecentChatManager.getInstance().findRecentChat(0, friend.uid));
            notifyChanged(2);
        }
    }
    
    /**
     * removeFromSet must run first, while friend.setId still names the old set, because addToSet
     * overwrites setId.
     */
    public void moveToGroup(Friend friend, String setId) {
        removeFromSet(friend);
        addToSet(friend, setId);
        notifyChanged(2);
    }
    
    /**
     * Persists the pairing and sets friend.setId even when the set is not cached; setName comes
     * only from a cached set. A previous entry with the same uid is removed before adding, so each
     * set holds one entry per uid.
     */
    public void addToSet(Friend friend, String setId) {
        FriendSetDao.getInstance().updatePairSet(friend.uid, setId);
        SetFriend setFriend = findSetFriend(setId);
        friend.setId = setId;
        if (setFriend != null) {
            friend.setName = setFriend.setBean.setName;
            if (setFriend.friends == null)
                setFriend.friends = new ArrayList<Friend>();
            Friend tempFriend = findInSet(friend.uid, setId);
            if (tempFriend != null) {
                setFriend.friends.remove(tempFriend);
            }
            setFriend.friends.add(friend);
        }
        notifyChanged(2);
    }
    
    /**
     * Only the SetFriend whose id equals setId is searched; the labeled break leaves both loops on
     * the first uid match.
     */
    private static Friend findInSet(String uuid, String setId) {
        Friend result = null;
        outer: for (SetFriend setFriend : setFriends) {
            if (setFriend.setBean.setId != null && setFriend.setBean.setId.equals(setId)) {
                if (setFriend.friends != null) {
                    for (Friend friend : setFriend.friends) {
                        if (friend.uid.equals(uuid)) {
                            result = friend;
                            break outer;
                        }
                    }
                }
            }
        }
        return result;
    }
    
    public void removeFromSet(Friend friend) {
        // friend.setId locates both the stored pairing and the cached set, so this must run before
        // setId changes. Only the first matching uid is removed. Breaking right after remove
        // avoids a ConcurrentModificationException that continuing the for-each would raise.
        FriendSetDao.getInstance().removePair(friend.uid, friend.setId);
        boolean removeResult = false;
        SetFriend setFriend = findSetFriend(friend.setId);
        if (setFriend != null) {
            for (Friend friend1 : setFriend.friends) {
                if (friend1.uid.equals(friend.uid)) {
                    removeResult = setFriend.friends.remove(friend1);
                    break;
                }
            }
            Logger.logWarn("删除一个好友结果：" + removeResult);
        } else {
            Logger.logDebug("在分组中没有找到这个好友：" + friend.toString());
        }
    }
    
    /**修改好友信息
     * @param uid 好友uid
     * @param remarkName 好友备注
     */
    public void updateRemark(String uid, String remarkName) {
        // After the row and the cached friend change, the recent chat list is reloaded through
        // loadRecentChats and set back, then listeners are notified.
        FriendDao.getInstance().updateFriend(null, uid, remarkName, null, null, null, null, null, null);
        Friend friend = findFriend(uid);
        if (friend != null) {
            friend.remarkName = remarkName;
        }
        RecentChatManager.getInstance().setRecentChats(RecentChatManager.getInstance().loadRecentChats());
        notifyChanged(2);
    }
    
    public List<SetBean> getSetBeans() {
        // Each SetDao row becomes a SetBean, with the id read from nickName and the name from uid.
        // Ids "999" and "5" are skipped.
        List<SetBean> beans = new ArrayList<SetBean>();
        List<BlackListDbBean> list = SetDao.getInstance().querySets(null);
        for (BlackListDbBean setBean : list) {
            SetBean bean = new SetBean();
            bean.setId = setBean.nickName;
            if ("999".equals(bean.setId) || "5".equals(bean.setId)) {
                continue;
            } else {
                bean.setName = setBean.uid;
                beans.add(bean);
            }
        }
        return beans;
    }
    
    /**
     * Reads the shared static friends list. setId must be non-null because equals is called on it.
     */
    private List<Friend> getFriendsBySetId(String setId) {
        List<Friend> friends = FriendDataManager.friends;
        List<Friend> result = new ArrayList<Friend>();
        for (Friend friend : friends) {
            if (setId.equals(friend.setId)) {
                result.add(friend);
            }
        }
        return result;
    }
    
    /**
     * 按setId查询SetFriend
     *
     * @param setId setId
     * @return setFriend
     */
    public SetFriend findSetFriend(String setId) {
        // Returns null for a null setId or when nothing matches. Entries with a null setBean are
        // skipped.
        if (setId != null) {
            for (SetFriend setFriend : setFriends) {
                if (setFriend.setBean != null && setId.equals(setFriend.setBean.setId)) {
                    return setFriend;
                }
            }
        }
        return null;
    }
    
    /**
     * Calls equals on each cached uid, so a cached friend with a null uid throws; a null argument
     * never matches.
     */
    public boolean containsFriend(String uid) {
        boolean result = false;
        for (Friend friend : friends) {
            if (friend.uid.equals(uid)) {
                result = true;
                break;
            }
        }
        return result;
    }

    // ---- 旧名字（宅友列表、相识标签）----
    private static List<AcqFriend> acqFriends;

    public static DBBean.UserInfoDbBean getUserInfoByUidFromDB(String uid) {
        return BaseDataManager.getUserInfoByUidFromDB(uid);
    }

    /**
     * The old-name methods from here on delegate directly to the methods above.
     */
    public Friend getFriendsByUid(String uid) {
        return findFriend(uid);
    }

    public List<Friend> getAllFriends() {
        return friends;
    }

    public void setAllFriends(List<Friend> friends) {
        setFriends(friends);
    }

    public List<Friend> getAllFriendsFromDB() {
        return getCachedFriends();
    }

    public List<SetFriend> getSetFriendsFromDB() {
        return buildSetFriends();
    }

    public void changeSet(Friend friend, String setId) {
        moveToGroup(friend, setId);
    }

    public void modifyRemarkFriendName(String uid, String remarkName) {
        updateRemark(uid, remarkName);
    }

    public void modifyFriendConfig(String uid, String background, String theme, String draft, Long themeStartTime, Integer backgroundColor) {
        // The DAO takes theme before background, the reverse of this method's parameter order.
        // Cached fields are overwritten only for non-null arguments, so null leaves the in-memory
        // value as it was.
        FriendsConfigDaoHelper.getInstance().insertOrUpdateFriendConfig(uid, theme, background, draft, themeStartTime, backgroundColor);
        Friend friend = findFriend(uid);
        if (friend != null) {
            if (background != null) friend.background = background;
            if (theme != null) friend.theme = theme;
            if (draft != null) friend.draft = draft;
            if (themeStartTime != null) friend.themeStartTime = themeStartTime;
            if (backgroundColor != null) friend.backgroundColor = backgroundColor;
        }
        notifyChanged(2);
    }

    /**
     * 相识标签分组；第一次用时从数据库读
     */
    public synchronized List<AcqFriend> getAcqFriends() {
        // Built from the database and the current friends on first use. Later calls return the
        // same list, which setAcqFriends refills in place.
        if (acqFriends == null) {
            acqFriends = getAcqFriendsFromDB();
        }
        return acqFriends;
    }

    public synchronized void setAcqFriends(List<AcqFriend> list) {
        // Calling getAcqFriends first guarantees the list exists; if it had to be built, it is
        // cleared at once. Passing the cached list itself would empty it.
        getAcqFriends().clear();
        getAcqFriends().addAll(list);
        notifyChanged(2);
    }

    /**
     * acqId "0" 是默认分组：没打相识标签的好友都在这里
     */
    public List<AcqFriend> getAcqFriendsFromDB() {
        // The result always starts with the default group "0", followed by stored tags in query
        // order; any stored "0" is skipped so the default is not doubled. Each friend takes the
        // tag of its first AcqFriendsDao pairing. No pairing, or a tag id not among the groups,
        // puts it in the default group. The acqId and acqName of every friend are rewritten.
        // Example: with tags A and B, where friend x is paired with B and y is unpaired, the
        // groups are [0:{y}, A:{}, B:{x}].
        List<AcqFriend> result = new ArrayList<AcqFriend>();
        AcqFriend defaultAcq = newAcqFriend("0", null);
        result.add(defaultAcq);
        for (DBBean.AcqDbBean bean : AcqDaoHelper.getInstance().queryAcq(null)) {
            if (!"0".equals(bean.acqId)) {
                result.add(newAcqFriend(bean.acqId, bean.acqName));
            }
        }
        List<Friend> all = friends == null ? new ArrayList<Friend>() : friends;
        for (Friend friend : all) {
            List<DBBean.AcqFriendBean> pairs = AcqFriendsDaoHelper.getInstance().queryAcqFriend(friend.uid, null);
            String acqId = ListUtils.isListEmpty(pairs) ? "0" : pairs.get(0).acqId;
            AcqFriend acq = findAcq(result, acqId);
            if (acq == null) {
                acq = defaultAcq;
            }
            friend.acqId = acq.acqBean.acqId;
            friend.acqName = acq.acqBean.acqName;
            acq.friends.add(friend);
        }
        return result;
    }

    private static AcqFriend newAcqFriend(String acqId, String acqName) {
        AcqFriend acq = new AcqFriend();
        acq.acqBean = new AcqBean();
        acq.acqBean.acqId = acqId;
        acq.acqBean.acqName = acqName;
        acq.friends = new ArrayList<Friend>();
        return acq;
    }

    private static AcqFriend findAcq(List<AcqFriend> list, String acqId) {
        for (AcqFriend acq : list) {
            // Every group's acqBean.acqId must be non-null; a null acqId argument finds nothing.
            if (acq.acqBean.acqId.equals(acqId)) {
                return acq;
            }
        }
        return null;
    }

    public synchronized void createAcq(String acqId, String acqName) {
        // The DAO is written unconditionally, but a cached group is added only for a new id. For
        // an existing id, the cached name is left as it was.
        AcqDaoHelper.getInstance().insertOrUpdate(acqId, acqName);
        if (findAcq(getAcqFriends(), acqId) == null) {
            getAcqFriends().add(newAcqFriend(acqId, acqName));
        }
        notifyChanged(2);
    }

    public synchronized void modifyAcqName(String acqId, String acqName) {
        AcqDaoHelper.getInstance().updateAcq(acqId, acqName);
        // findAcq returns null for an id that is not cached, which makes this line throw
        // NullPointerException.
        findAcq(getAcqFriends(), acqId).acqBean.acqName = acqName;
        notifyChanged(2);
    }

    /**
     * 删掉标签，其中的好友回到默认分组
     */
    public synchronized void deleteAcq(String acqId) {
        // Deletes the tag and all its pairings. In memory, its friends move to the default "0"
        // group with acqName cleared. If no default group is cached, only their fields are reset.
        AcqDaoHelper.getInstance().deleteAcq(acqId);
        AcqFriendsDaoHelper.getInstance().deleteAcqFriends(null, acqId);
        AcqFriend acq = findAcq(getAcqFriends(), acqId);
        if (acq != null) {
            getAcqFriends().remove(acq);
            AcqFriend defaultAcq = findAcq(getAcqFriends(), "0");
            for (Friend friend : acq.friends) {
                friend.acqId = "0";
                friend.acqName = null;
                if (defaultAcq != null) defaultAcq.friends.add(friend);
            }
        }
        notifyChanged(2);
    }

    public synchronized void changeAcq(Friend friend, String acqId) {
        // Swaps the argument for the cached instance with the same uid, so the object moved is the
        // one the lists hold. It leaves every group before joining the target. For an unknown
        // acqId it ends up in no group, with acqId set and acqName unchanged.
        if (findFriend(friend.uid) != null) friend = findFriend(friend.uid);
        AcqFriendsDaoHelper.getInstance().insertOrUpdateAcqFriend(friend.uid, acqId);
        for (AcqFriend acq : getAcqFriends()) {
            acq.friends.remove(friend);
        }
        AcqFriend to = findAcq(getAcqFriends(), acqId);
        if (to != null) {
            to.friends.add(friend);
            friend.acqName = to.acqBean.acqName;
        }
        friend.acqId = acqId;
        notifyChanged(2);
    }
}
