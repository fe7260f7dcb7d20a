/*
 * Shows another user's zone. initViews settles the target uid and adds OtherZoneHomePageFragment
 * with uid and sex as arguments. Each resume reloads that user's received gifts through
 * refreshGift, and the result arrives in refreshGiftLayout. The bottom bar praises the zone
 * through ApiClient.praiseZone, and opens the praise list when the server answers -6005. It also
 * sends gifts through a GiftSendHelper created on first use, whose callback refreshes the gift
 * grid.
 */
package com.ixnetor.community.ui.activity.zone;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.ui.fragment.OtherZoneHomePageFragment_;
import com.ixnetor.community.ui.view.GiftRechargeDialog;
import com.ixnetor.community.ui.view.zone.ZoneGiftReceiveView;
import com.ixnetor.community.utils.GiftSendHelper;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 他人空间：承载他人空间主页，底部点赞和送礼物，收到的礼物显示在主页里
 */
@EActivity(R.layout.activity_other_zone_page_fragment)
public class OtherZonePageFragmentActivity extends ZoneHomePageBaseActivity {
    /**
     * Target user's id. After initViews it also holds userId whenever the caller supplied only
     * that.
     */
    @Extra
    public String uid;
    @Extra
    int sex;
    @Extra
    String userId;
    @Extra
    int fromType;
    @Extra
    int zoneType;
    /**
     * Copy of the sex extra, set in initViews.
     */
    public int mSex;
    private GiftSendHelper giftSendHelper;

    @AfterViews
    void initViews() {
        // Callers may give the target as uid or as userId. A non-blank uid wins, so all later code
        // reads only uid.
        if (TextUtil.isBlank(uid)) {
            uid = userId;
        }
        mSex = sex;
        // On recreation the restored fragment already sits in the container, so this check avoids
        // adding a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            Fragment fragment = new OtherZoneHomePageFragment_();
            Bundle args = new Bundle();
            // The fragment receives the target under the keys "uid" and "sex".
            args.putString("uid", uid);
            args.putInt("sex", sex);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshGift(uid);
    }

    @Override
    void refreshGiftLayout(List<ZoneDataEntity.GiftsCountEntity> zoneGiftList) {
        // The gift view lives in the hosted page's layout; if it is not found yet, the update is
        // skipped.
        ZoneGiftReceiveView giftView = (ZoneGiftReceiveView) findViewById(R.id.zone_gift_receive_view);
        if (giftView != null) {
            giftView.setGifts(assembleGifts(zoneGiftList, giftView, (PullToZoomScrollViewEx) findViewById(R.id.zone_scrollbar)));
        }
    }

    @Click(R.id.zone_praise)
    void praise() {
        ApiClient.praiseZone(uid, new HttpCallback2<BaseResponse>() {
            @Override
            public void onFailure() {
                ToastUtil.showToast("点赞失败!");
            }

            @Override
            public void onSuccess(BaseResponse result) {
                if (result.httpRequestSuccess()) {
                    ToastUtil.showToast("点赞成功!");
                } else if (-6005 == result.code) {
                    PraiseListActivity_.intent(context).uid(uid).start();
                } else {
                    result.toastDetail();
                }
            }
        });
    }

    @Click(R.id.zone_send_gift)
    void sendGift() {
        // The helper is created on the first tap and reused, so its callback is registered only
        // once.
        if (giftSendHelper == null) {
            giftSendHelper = new GiftSendHelper(this);
            giftSendHelper.setGiftSendCallback(new GiftSendHelper.GiftSendCallback() {
                @Override
                public void onGiftSent(GiftRechargeDialog dialog, SingleGiftMessage sendGiftMessage) {
                    // Reloads the target's gifts so the gift just sent appears in the grid.
                    refreshGift(uid);
                }
            });
        }
        giftSendHelper.showGiftDialog(false, new GiftRechargeDialog.GiftSendParams(uid, null, null, 1, false));
    }
}
