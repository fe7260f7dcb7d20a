/*
 * Shows the unexpired gifts that can be sold, as one tab of ZoneGiftWareHouseActivity. Once views
 * are bound, loadData registers with EventBus and requests the sell list with false.
 * SellListCallback then switches between the grid and the empty view and records hasData. A
 * not-overdue GiftSellEvent reloads the list and sets the activity's isSell flag. Each time the
 * tab becomes visible, and after each load result, updateSellButton tints the activity's sell
 * button, which the overdue tab also changes.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.eventbus.GiftSellEvent;
import com.ixnetor.community.entity.zone.GiftSellListBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.ui.adapter.GiftWarehouseAdapter;
import com.ixnetor.community.ui.activity.zone.ZoneGiftWareHouseActivity;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zone_gift_sell_not_overdue)
public class ZoneGiftSellNotOverdueFragment extends BaseFragment {

    @ViewById(R.id.gv_zone_gift_warehouse_list)
    GridView giftGrid;
    private List<GiftSellListBean.DataEntity> dataList;
    @ViewById(R.id.rl_zone_gfit_content_none)
    RelativeLayout emptyView;
    @ViewById(R.id.tv_not_overdue_sell_tip)
    TextView tipText;
    /**
     * True only after a load that returned code 1 with a non-empty list; until then the button
     * gets the no-data colour.
     */
    private boolean hasData;
    /**
     * Last value passed to setUserVisibleHint; it keeps a hidden tab from recolouring the shared
     * button.
     */
    private boolean visibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logWarn("回到未过期页面setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // The hint can arrive before the fragment is attached, when getActivity is null and the
        // casts below would fail.
        if (visibleToUser && getActivity() != null) {
            // The label is reset here because the overdue tab writes its own text into the same
            // button.
            Logger.logWarn("回到未过期页面");
            ((ZoneGiftWareHouseActivity) getActivity()).getSellBtn().setText("出售");
            updateSellButton();
        }
    }

    @AfterViews
    void loadData() {
        // Registration is needed for onEventMainThread to receive GiftSellEvent at all.
        EventBus.getDefault().register(this);
        ApiRequests.getGiftSellList(false, new SellListCallback());
    }

    /**
     * Found by EventBus through its method name and run on the main thread; event types other than
     * the not-overdue one are ignored.
     */
    public void onEventMainThread(GiftSellEvent event) {
        switch (event.eventType) {
            case GiftSellEvent.ZONE_NOT_OVERDUE_GIFT_SELL_EVENT:
                ApiRequests.getGiftSellList(false, new SellListCallback());
                ((ZoneGiftWareHouseActivity) getActivity()).isSell = true;
                break;
        }
    }


    class SellListCallback extends CacheCallback<GiftSellListBean> {

        @Override
        public void onDataLoaded(GiftSellListBean o) {
            onListLoaded(o);
        }

        /**
         * Each successful load replaces dataList and builds a new adapter, so nothing from an
         * earlier list is kept.
         */
        public void onListLoaded(GiftSellListBean sellListBean) {
            // A code other than 1 counts as no data, and so does a null or empty data list.
            if (sellListBean.getCode() == 1) {
                if (sellListBean.getData() == null || sellListBean.getData().size() == 0) {
                    showEmpty();
                } else {
                    showContent();
                    dataList = sellListBean.getData();
                    giftGrid.setAdapter(new GiftWarehouseAdapter(getActivity(), dataList));
                }
            } else {
                showEmpty();
            }
            // Runs after every outcome, so the button colour follows the newest hasData.
            updateSellButton();
        }

        @Override
        public void onLoadFailed() {
            // A failed load leaves the current view and hasData unchanged and only refreshes the
            // button colour.
            ToastUtil.showConnectError();
            updateSellButton();
        }
    }

    private void showEmpty() {
        // The tip text is hidden together with the grid, so the empty state shows only emptyView.
        tipText.setVisibility(View.GONE);
        giftGrid.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hasData = false;
    }

    private void showContent() {
        tipText.setVisibility(View.VISIBLE);
        giftGrid.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        hasData = true;
    }

    public boolean hasData() {
        return hasData;
    }

    /**
     * Orange when there is data and the other colour when there is none; nothing changes while the
     * tab is hidden.
     */
    private void updateSellButton() {
        if (visibleToUser) {
            ((ZoneGiftWareHouseActivity) getActivity()).getSellBtn()
                                                       .setTextColor(getResources().getColor
                                                               (hasData ? R.color
                                                                                .orange_text_color
                                                                        : R.color
                                                                                .zone_gift_sell_btn_enable_color));
        }
    }
}
