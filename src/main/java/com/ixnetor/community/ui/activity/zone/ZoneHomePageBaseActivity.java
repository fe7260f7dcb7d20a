/*
 * Loads a user's received-gift counts and merges them with the app's list of gift definitions (hot
 * data) so that subclasses can draw a gift wall. refreshGift fetches the counts and hands them to
 * the subclass through refreshGiftLayout. The subclass then typically passes them to
 * assembleGifts, which builds the ordered gift list either at once from cached hot data or later,
 * once a hot-data fetch completes. The activity also holds room and photo fields for subclasses,
 * and a helper that writes new coin totals onto the session user.
 */
package com.ixnetor.community.ui.activity.zone;

import android.os.Bundle;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.zone.GiftsEntity;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.entity.zone.ZoneGiftListEntity;
import com.ixnetor.community.helper.HotDataManager;
import com.ixnetor.community.ui.view.zone.ZoneGiftReceiveView;
import com.ixnetor.community.ui.view.zone.ZonePersonalInformationView;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 空间主页的基类
 */
public abstract class ZoneHomePageBaseActivity extends BaseActivity {

    protected final int COMPRESS_QUALITY = 20;
    protected int roomId = 0;
    /**
     * Photo URLs owned by the subclass; this class only allocates the list and never reads it.
     */
    protected ArrayList<String> mPhotoUrls = new ArrayList<String>();

    /**
     * 刷新礼物流水布局,由子类实现
     *
     * @param zoneGiftList
     */
    abstract void refreshGiftLayout(List<ZoneDataEntity.GiftsCountEntity> zoneGiftList);

    protected void initPersonalInfoView(ZonePersonalInformationView zonePersonalInformationView, ZoneDataEntity zoneData){
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void refreshGift(String uid) {
        // The request is asynchronous and its result arrives on the main thread, so
        // refreshGiftLayout may touch views. On failure nothing is refreshed and the old layout
        // stays.
        ApiRequests.getZoneGiftList(uid, new MainThreadCallback<ZoneGiftListEntity>() {
            @Override
            public void onSuccessUi(ZoneGiftListEntity body) {
                List<ZoneDataEntity.GiftsCountEntity> zoneGiftList = body.getData();
                refreshGiftLayout(zoneGiftList);
            }

            @Override
            public void onFailureUi() {

            }
        });
    }

    private GiftHotData giftHotData = null;


    /**
     * Returns giftsEntities: owned gifts first, then unowned (greyed) gifts. When the hot data
     * must be fetched first, the returned list is still empty and is filled in place later by the
     * callback, so the caller only sees the items once that fetch succeeds.
     */
    protected List<GiftsEntity> assembleGifts(final List<ZoneDataEntity.GiftsCountEntity> zoneGiftList, ZoneGiftReceiveView giftReceiveView, final PullToZoomScrollViewEx scrollView){
        final List<GiftsEntity> list = new ArrayList<>();
        final List<GiftsEntity> lightGiftlist = new ArrayList<>();
        final List<GiftsEntity> giftsEntities = new ArrayList<>();
        // CopyOnWriteArrayList is needed because combine2List removes entries while iterating this
        // list; each iterator walks a snapshot, so removal cannot throw
        // ConcurrentModificationException.
        final List<GiftHotData.DataEntity> defaultGiftHotData = new CopyOnWriteArrayList<>();//热数据本地默认礼物列表

        giftHotData = HotDataManager.getInstance().getGiftHotData();
        HotDataManager.HotDataCallback callback = new HotDataManager.HotDataCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(HotDataManager hotDataManager) {
                LogUtil.logWarn("---------获取热数据成功---------");
                giftHotData = hotDataManager.getGiftHotData();
                defaultGiftHotData.addAll(giftHotData.data);//数据是本地默认显示出来的礼物列表

                combine2List(zoneGiftList, list, lightGiftlist, defaultGiftHotData);

                //反转集合
                Collections.reverse(list);
                Collections.reverse(lightGiftlist);

                giftsEntities.addAll(list);
                giftsEntities.addAll(lightGiftlist);
                // This callback may run off the main thread, so the scroll reset is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
            }
        };

        if (null != giftHotData) {
            LogUtil.logWarn("当前热数据版本是：" + giftHotData.hotDataVersion);
            int compareVerGiftListApi = 2007;//判断礼物列表是否需要走热数据
            // Cached hot data older than version 2007 is treated as unusable, so the list is built
            // only in the fetch callback.
            if (giftHotData.hotDataVersion < compareVerGiftListApi) {
                HotDataManager.getInstance().fetchGiftHotData(callback);
            } else {
                //处理热数据
                defaultGiftHotData.addAll(giftHotData.data);//数据是本地默认显示出来的礼物列表

                combine2List(zoneGiftList, list, lightGiftlist, defaultGiftHotData);

                Collections.reverse(list);
                Collections.reverse(lightGiftlist);
                giftsEntities.addAll(list);
                giftsEntities.addAll(lightGiftlist);
            }
        } else {
            LogUtil.logWarn("我操------giftHotData == null");
            HotDataManager.getInstance().fetchGiftHotData(callback);//如果本地没热数据,请求一次服务器热数据
        }
        return  giftsEntities;
    }
    /**
     * 把礼物列表列表做一次组装
     * @param zoneGiftList
     * @param list
     * @param lightGiftlist
     * @param defaultGiftHotData
     */
    private void combine2List(List<ZoneDataEntity.GiftsCountEntity> zoneGiftList, List<GiftsEntity> list, List<GiftsEntity> lightGiftlist, List<GiftHotData.DataEntity> defaultGiftHotData) {
        // Matches each received gift against the hot-data list by gid and removes each matched
        // definition, so only the first occurrence of a gid yields an entry. The definitions left
        // over become greyed entries with count 0 and darkRes. For example, received gids [5,9]
        // against definitions [9,5,7] give list [5,9] and lightGiftlist [7]. After the caller
        // reverses both lists, the result is [9,5,7].
        for (int i = 0; null != zoneGiftList && i < zoneGiftList.size(); i++) {
            for (GiftHotData.DataEntity defaultGiftHot : defaultGiftHotData) {
                if (zoneGiftList.get(i).getGid() == defaultGiftHot.gid) {

                    // Count comes from the received data; image, name, status and price come from
                    // the hot-data definition.
                    list.add(new GiftsEntity(zoneGiftList.get(i).getNum(), defaultGiftHot.gid, defaultGiftHot.resource, defaultGiftHot.name, defaultGiftHot.status, defaultGiftHot.price));

                    defaultGiftHotData.remove(defaultGiftHot);
                }
            }
        }

        //礼物列表想置灰但没有数据,新增灰色的礼物列表
        for (GiftHotData.DataEntity defaultGiftHot : defaultGiftHotData) {
            lightGiftlist.add(new GiftsEntity(0, defaultGiftHot.gid, defaultGiftHot.darkRes, defaultGiftHot.name, defaultGiftHot.status, defaultGiftHot.price));
        }
    }

    /**
     * 更新当前用户的金币和钻石数
     * @param gold
     * @param diamond
     */
    protected void updateUserGoldCount(final int gold, final int diamond) {
        // Only the in-memory session user object is changed; this method does not call
        // saveCurrentUser.
        SyncMeResp.UserEntity user = UserSession.getCurrentUser();
        user.gold = gold;
        user.diamond = diamond;
    }

}
