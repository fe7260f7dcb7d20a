/*
 * Gift warehouse with two tab pages, not overdue and overdue. Both are added once and toggled by
 * show and hide, and overdueShown records which one is visible. The title bar's right button
 * sells. On the overdue tab it calls the listener set through setOnSellClickListener. On the other
 * tab it fetches the sellable list, offers a list dialog, and sells the whole stack of the chosen
 * gift. After a sale it posts the remaining gifts as a GiftSellEvent, syncs the user to post an
 * account update, and sets isSell, which finish returns to the caller.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.eventbus.GiftSellEvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.zone.GiftSellListBean;
import com.ixnetor.community.entity.zone.GiftsEntity;
import com.ixnetor.community.helper.GiftSellHelper;
import com.ixnetor.community.helper.UserInfoSyncListener;
import com.ixnetor.community.helper.UserInfoSyncer;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.fragment.ZoneGiftSellNotOverdueFragment_;
import com.ixnetor.community.ui.fragment.ZoneGiftSellOverdueFragment_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 礼物仓库：未过期和已过期两页；出售按钮在已过期页卖掉全部过期礼物，在未过期页选一种礼物卖掉；
 * 关闭时以 isSell 告诉打开者是否卖过
 */
@EActivity(R.layout.activity_zone_gift_ware_house)
public class ZoneGiftWareHouseActivity extends BaseActivity {

    /**
     * Called when the sell button is tapped while the overdue page is shown.
     */
    public interface OnSellClickListener {
        void onSellClick();
    }

    @ViewById(R.id.yzTitleBar)
    YZTitleBar titleBar;
    /**
     * Set true by sell after a successful sale; finish returns it under "isSell".
     */
    public boolean isSell;
    private OnSellClickListener sellClickListener;
    /**
     * Both are created once in initViews and kept for the life of the activity.
     */
    private Fragment notOverdue, overdue;
    /**
     * True while the overdue page is visible; it decides what the sell button does.
     */
    private boolean overdueShown;

    /**
     * The title bar's right view must be a TextView, because it is cast here.
     */
    public TextView getSellBtn() {
        return (TextView) titleBar.getRightView();
    }

    public void setOnSellClickListener(OnSellClickListener listener) {
        this.sellClickListener = listener;
    }

    @AfterViews
    void initViews() {
        notOverdue = new ZoneGiftSellNotOverdueFragment_();
        overdue = new ZoneGiftSellOverdueFragment_();
        // Both pages share one container, with the overdue page hidden. commitNow runs at once, so
        // the show and hide in showPage work on fragments that are already added.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, notOverdue)
                .add(R.id.fl_fragment_container, overdue).hide(overdue).commitNow();
        showPage(false);
    }

    @Click({R.id.tv_gift_not_overdue, R.id.tv_gift_overdue})
    void onTabClick(View v) {
        showPage(v.getId() == R.id.tv_gift_overdue);
    }

    private void showPage(boolean showOverdue) {
        overdueShown = showOverdue;
        // The visible page gets setUserVisibleHint(true) and the hidden one false, so each can
        // tell whether it is on screen.
        getSupportFragmentManager().beginTransaction().show(showOverdue ? overdue : notOverdue)
                .hide(showOverdue ? notOverdue : overdue).commitNow();
        (showOverdue ? notOverdue : overdue).setUserVisibleHint(false);
        (showOverdue ? overdue : notOverdue).setUserVisibleHint(true);
    }

    @Override
    public void titleBarClick(int id) {
        // Only the right button sells; other title bar clicks are ignored.
        if (id != YZTitleBar.CLICK_ID_RIGHT) {
            return;
        }
        if (overdueShown) {
            if (sellClickListener != null) {
                sellClickListener.onSellClick();
            }
        } else {
            ApiRequests.getGiftSellList(false, new CacheCallback<GiftSellListBean>() {
                @Override
                public void onDataLoaded(GiftSellListBean bean) {
                    // The dialog opens only for a non-empty list while the activity is still
                    // alive; otherwise the tap has no visible effect.
                    if (bean.httpRequestHasData() && bean.getData() != null && !bean.getData().isEmpty() && !isFinishing()) {
                        chooseGiftToSell(bean.getData());
                    }
                }
            });
        }
    }

    private void chooseGiftToSell(final List<GiftSellListBean.DataEntity> gifts) {
        String[] items = new String[gifts.size()];
        for (int i = 0; i < items.length; i++) {
            GiftSellListBean.DataEntity g = gifts.get(i);
            // For example, a gift named X with total 3 and diamond 10 shows as "X x3（每个10橙钻）".
            items[i] = g.getGiftName() + " x" + g.getTotal() + "（每个" + g.getDiamond() + "橙钻）";
        }
        // Any earlier dialog is closed before the shared dialog field is replaced.
        dismissCustomDialog();
        dialog = DialogUtils.showListDialog(this, "选择要出售的礼物", items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissCustomDialog();
                sell(gifts, position);
            }
        });
    }

    private void sell(final List<GiftSellListBean.DataEntity> gifts, final int position) {
        // A single entry at index 0 holds the gift id and its full total, so the entire stack of
        // that gift is sold. The helper formats both maps into the request string.
        Map<Integer, Integer> gidMap = new HashMap<>(), numMap = new HashMap<>();
        gidMap.put(0, gifts.get(position).getGid());
        numMap.put(0, gifts.get(position).getTotal());
        ApiRequests.sellGifts(GiftSellHelper.getInstance().formatGiftSellString(gidMap, numMap), false, new MainThreadCallback<GiftSellListBean>() {
            @Override
            public void onSuccessUi(GiftSellListBean result) {
                // Success here is checked as code 1, not through httpRequestSuccess.
                if (result.getCode() == 1) {
                    ToastUtil.showToast("出售后得到的金额是" + result.getNum());
                    isSell = true;
                    // The remaining gifts are rebuilt from the local list without the sold
                    // position, not fetched again from the server.
                    List<GiftsEntity> left = new ArrayList<>();
                    for (int i = 0; i < gifts.size(); i++) {
                        GiftSellListBean.DataEntity g = gifts.get(i);
                        if (i != position) {
                            left.add(new GiftsEntity(g.getTotal(), g.getGid(), g.getResource(), g.getGiftName(), 1));
                        }
                    }
                    post(new GiftSellEvent(GiftSellEvent.ZONE_NOT_OVERDUE_GIFT_SELL_EVENT, left));
                    // The user is synced first, so UpdateAccountEvent(603) is posted only after
                    // fresh account data has arrived.
                    UserInfoSyncer.sync(new UserInfoSyncListener() {
                        @Override
                        public void onSuccess(SyncMeResp.UserEntity user) {
                            post(new UpdateAccountEvent(603));
                        }
                    });
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void onFailureUi() {
                ToastUtil.showConnectError();
            }
        });
    }

    @Override
    public void finish() {
        // Every close that goes through finish, including back, returns RESULT_OK with the current
        // isSell.
        setResult(RESULT_OK, new Intent().putExtra("isSell", isSell));
        super.finish();
    }
}
