/*
 * Abstract base for activities that host the user's own zone home page; it fills that page's gift
 * grid when refreshGift delivers the received gifts.
 */
package com.ixnetor.community.ui.activity.zone;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.ui.view.zone.ZoneGiftReceiveView;

import java.util.List;

/**
 * 承载我的空间主页（MyZoneHomePageFragment）的界面：我的空间和主界面的"我"，收到的礼物填进主页的礼物格子
 */
public abstract class MyZoneGiftsActivity extends ZoneHomePageBaseActivity {

    @Override
    void refreshGiftLayout(List<ZoneDataEntity.GiftsCountEntity> zoneGiftList) {
        // The gift view and the scroll view come from the hosted page's layout and may not be
        // found yet. In that case the update is skipped.
        ZoneGiftReceiveView giftView = (ZoneGiftReceiveView) findViewById(R.id.zone_gift_receive_view);
        if (giftView != null) {
            giftView.setGifts(assembleGifts(zoneGiftList, giftView, (PullToZoomScrollViewEx) findViewById(R.id.zone_scrollbar)));
        }
    }
}
