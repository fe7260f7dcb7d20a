/*
 * Holds an in-memory list of bars and rebuilds it from the local database. getAllZhaiBarFromDB
 * reads the bar rows and fetches each bar's member rows. It turns each member that also has a
 * user-info record into a member bean through getZhaiBarMemberFromDb, and bars left with no
 * members are skipped. The rebuilt list is returned, not stored: setAllZhaiBar copies a given list
 * into the inherited list under the instance lock, and getAllZhaiBar returns that list itself. A
 * single instance is created lazily through a holder class.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.base.BaseDataManager;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.ZhaiBarDaoHelper;
import com.ixnetor.community.db.ZhaiBarUserDaoHelper;
import com.ixnetor.community.entity.yzcontacts.ZhaiBarBean;

import java.util.ArrayList;
import java.util.List;

public class ZhaiBarDataManager extends BaseDataManager {
    public List<ZhaiBarBean> getAllZhaiBar() {
        return allZhaiBar;
    }

    /**
     * 从db拿zhaibar
     *
     * @return
     */
    public List<ZhaiBarBean> getAllZhaiBarFromDB() {
        List<ZhaiBarBean> zhaiBarBeanList = new ArrayList<>();
        List<DBBean.ZhaiBarDbBean> zhaiBarDbBeanList = ZhaiBarDaoHelper.getInstance().queryZhaiBar(null);
        for (DBBean.ZhaiBarDbBean groupDbBean : zhaiBarDbBeanList) {
            ZhaiBarBean zhaiBarBean = new ZhaiBarBean.ZhaiBarBuilder().setBarId(groupDbBean.barId)//
                    .setBarName(groupDbBean.barName)//
                    .setFaceimg(groupDbBean.faceimg)//
                    .setBarDesc(groupDbBean.barDesc)//
                    .setHot(groupDbBean.hot)//
                    .setBarBossName(groupDbBean.barBossName)//
                    .setBarUserCount(groupDbBean.barUserCount)//
                    .setType(groupDbBean.type)//
                    .build();

            zhaiBarBean.zhaiBarMembers = new ArrayList<>();
            List<DBBean.ZhaiBarDbUserBean> groupDbUserBeans = ZhaiBarUserDaoHelper
                    .getInstance().queryZhaiBarUser(zhaiBarBean.barId, null);
            for (DBBean.ZhaiBarDbUserBean groupDbUserBean : groupDbUserBeans) {
                DBBean.UserInfoDbBean userInfoDbBean = getUserInfoByUidFromDB(groupDbUserBean.uid);
                // Members whose uid has no user-info row are left out, so a bar whose members all
                // lack one ends up dropped below.
                if (userInfoDbBean != null) {
                    ZhaiBarBean.ZhaiBarMemberBean member = getZhaiBarMemberFromDb(zhaiBarBean.barId, userInfoDbBean.uid);
                    zhaiBarBean.zhaiBarMembers.add(member);
                }
            }
            // Example: a bar with three member rows, none of which has user info, ends with size 0
            // and is not returned.
            if (zhaiBarBean.zhaiBarMembers.size() != 0) {
                zhaiBarBeanList.add(zhaiBarBean);
            }
        }
        return zhaiBarBeanList;
    }

    private ZhaiBarBean.ZhaiBarMemberBean getZhaiBarMemberFromDb(String barId, String uid) {
        DBBean.UserInfoDbBean userInfoDbBean = getUserInfoByUidFromDB(uid);
        List<DBBean.ZhaiBarDbUserBean> zhaiBarDbUserBeanList = ZhaiBarUserDaoHelper.getInstance().queryZhaiBarUser(barId, uid);
        List<DBBean.ZhaiBarDbBean> zhaiBarDbBeanList = ZhaiBarDaoHelper.getInstance().queryZhaiBar(barId);
        ZhaiBarBean.ZhaiBarMemberBean bean = null;
        // A bean is built only when the user, the member row and the bar row all exist; otherwise
        // null is returned. Only the first member row is used. Mobile, comment and birthday come
        // from the user record, and the rest comes from the member row.
        if (userInfoDbBean != null && !CollectionsUtils.isEmpty(zhaiBarDbUserBeanList) && !CollectionsUtils.isEmpty(zhaiBarDbBeanList)) {
            DBBean.ZhaiBarDbUserBean zhaiBarDbUserBean = zhaiBarDbUserBeanList.get(0);
            bean = new ZhaiBarBean.ZhaiBarMemberBean.ZhaiBarMemberBuilder()//
                    .setBarId(zhaiBarDbUserBean.barId)//
                    .setUid(zhaiBarDbUserBean.uid)//
                    .setSex(zhaiBarDbUserBean.sex)//
                    .setPost(zhaiBarDbUserBean.post)//
                    .setLevel(zhaiBarDbUserBean.level)//
                    .setNickName(zhaiBarDbUserBean.nickName)//
                    .setFaceimg(zhaiBarDbUserBean.faceimg)//
                    .setBarName(zhaiBarDbUserBean.barName)//
                    .setActivity(zhaiBarDbUserBean.activity)//
                    .setAge(zhaiBarDbUserBean.age)//
                    .setConstellation(zhaiBarDbUserBean.constellation)//
                    .setMobile(userInfoDbBean.mobile)//
                    .setComment(userInfoDbBean.comment)//
                    .setBirthday(userInfoDbBean.birthday)
                    .build();
        }
        return bean;
    }

    public synchronized void setAllZhaiBar(List<ZhaiBarBean> allZhaiBar) {
        // The list is created on first use, then cleared and refilled in place, so callers already
        // holding it from getAllZhaiBar see the new contents.
        if (this.allZhaiBar == null) {
            this.allZhaiBar = new ArrayList<>();
        }
        this.allZhaiBar.clear();
        this.allZhaiBar.addAll(allZhaiBar);
    }

    private ZhaiBarDataManager() {
    }

    public static ZhaiBarDataManager getInstance() {
        return ZhaiBarDataManagerInstance.mInstance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, which gives a single instance without explicit locking.
     */
    private static class ZhaiBarDataManagerInstance {
        private static final ZhaiBarDataManager mInstance = new ZhaiBarDataManager();
    }
}
