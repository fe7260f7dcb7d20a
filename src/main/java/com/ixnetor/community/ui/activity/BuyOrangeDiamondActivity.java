/*
 * Shows the user's diamond balance and a list of recharge offers, and starts a payment when an
 * offer is tapped. Offers are reloaded from RechargeHotHelper on every onResume and kept in
 * itemList, which the item click reads by position. A tap records the offer in PayObject and
 * DiamondPrefs, then opens OrangeRechargeActivity_. The balance is refreshed when an
 * UpdateAccountEvent of type 600 arrives.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.netbean.RechargeHotData;
import com.ixnetor.community.helper.RechargeHotHelper;
import com.ixnetor.community.helper.RechargeHotListener;
import com.ixnetor.community.mvp.model.pay.DiamondPrefs;
import com.ixnetor.community.mvp.presenter.pay.PayObject;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.ApiUrls;
import com.ixnetor.community.net.ReportRequest;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.util.LogUtil;
import com.ixnetor.community.util.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_buy_orange_diamand)
public class BuyOrangeDiamondActivity extends BaseActivity {
    @ViewById(R.id.tvDiamondNumber) TextView tvDiamondNumber;
    @ViewById(R.id.list_pay_item) ListView payItemView;
    Intent rechargeIntent;
    /**
     * Stays null until the first onDataReady, so before then the list has no adapter and no rows
     * to click.
     */
    List<RechargeHotData.DataEntity> itemList = null;
    @ViewById(R.id.tvContactService) TextView tvContactService;
    private String myOrangeDiamond;

    /**
     * Registers for events before the views are bound, so onEventMainThread can receive
     * UpdateAccountEvent.
     */
    @AfterInject
    void doSomethingBeforeUIVisible() {
        registerEventBus();//eventBus 注册
    }

    @AfterViews
    void initData() {
        showDiamondNum();
        payItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // The offer is looked up by the clicked position in itemList, the same list that
                // was current when the adapter was created.
                RechargeHotData.DataEntity mEntity = itemList.get(position);
                // startPay() runs before the amount is set on getPayEntity(), and the offer is
                // saved to DiamondPrefs before the recharge screen opens.
                PayObject.getObject().startPay();
                PayObject.getObject().getPayEntity().setAmount(mEntity.amount);

                // 存储支付的一些参数
                saveItemData(mEntity);

                rechargeIntent = new Intent(BuyOrangeDiamondActivity.this, OrangeRechargeActivity_.class);
                startActivity(rechargeIntent);
            }
        });
        tvContactService.setText(getColorText("支付遇到问题？", "请联系客服"));
    }

    /**
     * * 显示钻石数量
     */
    private void showDiamondNum() {
        tvDiamondNumber.setText(AccountManager.getDiamondCount());
    }

    /**
     * *存储一些支付相关的数据
     */
    final void saveItemData(RechargeHotData.DataEntity mEntity) {
        DiamondPrefs.getInstance().setAmount(mEntity.amount);
        DiamondPrefs.getInstance().setDiamond((float) (mEntity.diamond));
        DiamondPrefs.getInstance().setFreeNum(mEntity.freenum);

        // Only an isdouble of 1 marks the offer as doubled; 0 or any other value stores false.
        if (mEntity.isdouble == 1) {
            DiamondPrefs.getInstance().setDouble(true);
        } else {
            DiamondPrefs.getInstance().setDouble(false);
        }

    }

    /**
     * Returns HTML text with colorStr in grey and colorStr2 in orange, so the question and the
     * contact prompt read as one line in two colours.
     */
    private Spanned getColorText(String colorStr, String colorStr2) {
        return Html.fromHtml("<font color='#7D7D7D'>" + colorStr + "</font>" + "<font color='#FF6601'>" + colorStr2 + "</font>");
    }

    @Click({R.id.tvContactService})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvContactService:
                // A ReportRequest is sent before the customer service page opens in
                // WebViewActivity_.
                ApiClient.sendRequest(new ReportRequest());
                String url = ApiUrls.CUSTOMER_SERVICE_URL;
                WebViewActivity_.intent(this).url(url).start();
                LogUtil.debug("访问地址" + url);
                break;
        }
    }

    public void onEventMainThread(UpdateAccountEvent event) {
        // Only event type 600 is handled, and it re-reads the diamond count from AccountManager;
        // other types are ignored.
        switch (event.eventType) {

            case 600:
                tvDiamondNumber.setText(AccountManager.getDiamondCount());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData refreshes the offers each time the screen comes
        // back to the foreground, for example after returning from the recharge screen.
        RechargeHotHelper.getInstance().loadData(new RechargeHotListener() {

            @Override
            public void onDataStart() {

            }

            @Override
            public void onDataReady() {

                RechargeHotData mData = RechargeHotHelper.getInstance().getData();
                // When no data arrives, a toast is shown and the list keeps whatever adapter it
                // already had.
                if (mData == null) {
                    ToastUtil.show("获取数据发生异常");
                } else {
                    itemList = mData.data;
                    // A new adapter is set on every successful load, after itemList has been
                    // replaced.
                    RechargeItemAdapter mAdapter = new RechargeItemAdapter(BuyOrangeDiamondActivity.this, BuyOrangeDiamondActivity.this);
                    payItemView.setAdapter(mAdapter);
                }
            }
        });

    }

}
