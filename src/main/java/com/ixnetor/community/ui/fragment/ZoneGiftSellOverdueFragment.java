/*
 * Shows the expired gifts and sells all of them at once through the activity's sell button.
 * loadData requests the list with true, and OverdueListCallback fills the grid. Only when that
 * list is non-empty does it register this fragment as the activity's OnSellClickListener.
 * onSellClick sums the price of dataList and asks for confirmation; on confirm it calls sellGifts,
 * and SellResultCallback handles the reply. On visibility this tab puts its own label on the
 * shared sell button, and the button is coloured as in the not-overdue tab, by hasData and only
 * while the tab is visible.
 */
package com.ixnetor.community.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.zone.GiftSellListBean;
import com.ixnetor.community.helper.ValueFormatHelper;
import com.ixnetor.community.ui.adapter.GiftWarehouseAdapter;
import com.ixnetor.community.ui.activity.zone.ZoneGiftWareHouseActivity;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.Logger;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zone_gift_sell_overdue)
public class ZoneGiftSellOverdueFragment
        extends BaseFragment
        implements ZoneGiftWareHouseActivity.OnSellClickListener {


    @ViewById(R.id.gv_zone_gift_warehouse_list)
    GridView giftGrid;
    @ViewById(R.id.rl_zone_gfit_content_none)
    RelativeLayout emptyView;
    private List<GiftSellListBean.DataEntity> dataList;
    private boolean hasData;
    private boolean visibleToUser;
    /**
     * Kept as a field so that both button listeners created in onSellClick can dismiss the same
     * dialog.
     */
    private Dialog sellDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (visibleToUser) {
            // Whenever this tab becomes visible it sets its own label on the shared button,
            // replacing the not-overdue tab's text.
            Logger.logWarn("回到已过期");
            ((ZoneGiftWareHouseActivity) getActivity()).getSellBtn().setText("全部出售");
            updateSellButton();
        }
    }

    @AfterViews
    void loadData() {
        ApiRequests.getGiftSellList(true, new OverdueListCallback());

    }

    @Override
    public void onSellClick() {
        // Each entry adds total times diamond. For example, entries (total 3, diamond 10) and
        // (total 2, diamond 5) give 30 + 10 = 40.
        double totalPrice = 0;
        for (GiftSellListBean.DataEntity entity : dataList) {
            long count = entity.getTotal();
            totalPrice += count * entity.getDiamond();
        }
        // The rounded value plus the unit is the keyword that colorKeywords paints orange inside
        // the message.
        double roundPrice = ValueFormatHelper.getInstance().roundToTwoDecimals(totalPrice);
        Logger.logWarn("总的出售价格是：" + roundPrice);
        sellDialog = DialogUtils.showCancelConfirmDialog(getActivity(), TextUtil
                .colorKeywords("请确认你将出售全部过期礼物，此次出售将获得" + totalPrice + "橙钻", getResources().getColor(R.color.orange_text_color), new String[]{roundPrice + "橙钻"}), new View
                .
                OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; no request is sent.
                        sellDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the request, so it is not left open while
                        // the reply is awaited.
                        sellDialog.dismiss();
                        // Sends an empty string and true; the server reply goes to
                        // SellResultCallback.
                        ApiRequests.sellGifts("", true, new SellResultCallback());
                    }
                });

    }

    class SellResultCallback extends MainThreadCallback<GiftSellListBean> {

        @Override
        public void onSuccessUi(GiftSellListBean sellResultBean) {
            // Code 1 counts as success, codes -50001 and -3 each get their own toast, and any
            // other code gets a generic failure toast.
            if (sellResultBean.getCode() == 1) {
                ToastUtil.showToast("出售后得到的金额是" + sellResultBean.getNum());
                ((ZoneGiftWareHouseActivity) getActivity()).isSell = true;
                // After a sale the empty view is shown and hasData is cleared; the activity's
                // isSell flag has already been set.
                showEmpty();
            } else if (sellResultBean.getCode() == -50001) {
                ToastUtil.showToast("出售礼物数量有误");
            } else if (sellResultBean.getCode() == -3) {
                ToastUtil.showToast("参数错误");
            } else {
                ToastUtil.showToast("出售礼物失败，请稍后重试");
            }
        }

        @Override
        public void onFailureUi() {
            // Transport failure only shows the connection error; the list and hasData stay as they
            // were.
            ToastUtil.showConnectError();
        }
    }

    class OverdueListCallback extends CacheCallback<GiftSellListBean> {

        @Override
        public void onDataLoaded(GiftSellListBean o) {
            onListLoaded(o);
        }

        public void onListLoaded(GiftSellListBean overdueListBean) {
            if (overdueListBean.getCode() == 1) {
                if (overdueListBean.getData() == null || overdueListBean.getData().size() == 0) {
                    showEmpty();
                } else {
                    showContent();
                    dataList = overdueListBean.getData();
                    // This is the only place where the fragment registers itself as the listener,
                    // so onSellClick is reached only after a non-empty load has set dataList.
                    giftGrid.setAdapter(new GiftWarehouseAdapter(getActivity(), dataList));
                    ((ZoneGiftWareHouseActivity) getActivity()).setOnSellClickListener
                            (ZoneGiftSellOverdueFragment.this);
                }
            } else {
                showEmpty();
            }
            updateSellButton();
        }

        @Override
        public void onLoadFailed() {
            // The view and hasData keep their earlier state; only the button colour is refreshed.
            ToastUtil.showConnectError();
            updateSellButton();
        }
    }

    private void showEmpty() {
        giftGrid.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Unlike the not-overdue tab, this layout has no tip text to hide.
        hasData = false;
    }

    private void showContent() {
        giftGrid.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        hasData = true;
    }

    public boolean hasData() {
        return hasData;
    }

    /**
     * The same colour rule as the other tab: orange when there is data, otherwise the other
     * colour, and only while visible.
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
