/*
 * Runs a diamond recharge as a chain of IPay callbacks around the shared PayObject. A tap picks a
 * channel and stores it on the pay entity. WeChat and Alipay load their config first, and each
 * config success places the order; UnionPay places it directly. onPayOrderSuccess passes the order
 * to PayObject.pay: success leads to queryOrder, while a processing state sets waiting so that
 * onResume queries once the user is back. A paid order triggers a user-info sync, which ends the
 * pay and posts account events; any failing step goes to fail, which sets the status line and
 * shows a toast.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.netbean.RechargeOrderQueryRequest;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserInfoSyncListener;
import com.ixnetor.community.helper.UserInfoSyncer;
import com.ixnetor.community.mvp.model.pay.DiamondPrefs;
import com.ixnetor.community.mvp.model.pay.PayEntity;
import com.ixnetor.community.mvp.presenter.pay.IPay;
import com.ixnetor.community.mvp.presenter.pay.PayObject;
import com.ixnetor.community.mvp.presenter.pay.alipay.AlipayPayImpl;
import com.ixnetor.community.mvp.presenter.pay.wechat.WeChatPayImpl;
import com.ixnetor.community.mvp.recharge.PayChannel;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EActivity;

/**
 * 橙钻充值：选支付方式（微信、支付宝、银联），取该方式的配置、下单、交给支付控件；支付宝直接回结果，
 * 微信、银联从它们那边回到本页时向服务器查询订单；到账后同步余额并通知（600 钱包，603 余额变化）
 */
@EActivity
public class OrangeRechargeActivity extends BaseActivity implements IPay {
    /**
     * Indexed by list position, so its order must match the three labels in the adapter.
     */
    private static final PayChannel[] CHANNELS = {PayChannel.COOP_WEIXIN, PayChannel.COOP_ALIPAY_EASY, PayChannel.COOP_UNIONPAY};
    private TextView stateText;
    /** 已交给微信/银联，回到本页时查订单 */
    private boolean waiting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiamondPrefs prefs = DiamondPrefs.getInstance();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // Title comes from DiamondPrefs, e.g. amount 6 and diamond 60.0 give "充值6元，得60橙钻"; the int
        // cast drops any fraction.
        title.setText("充值" + prefs.getAmount() + "元，得" + (int) prefs.getDiamond() + "橙钻" + (prefs.isDouble() ? "（双倍）" : ""));
        root.addView(title);
        ListView channels = new ListView(this);
        channels.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"微信支付", "支付宝", "银联支付"}));
        channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(CHANNELS[position]);
            }
        });
        root.addView(channels);
        stateText = new TextView(this);
        root.addView(stateText);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waiting) {
            waiting = false;
            queryOrder();
        }
    }

    private void choose(PayChannel channel) {
        PayEntity entity = PayObject.getObject().getPayEntity();
        // Without a pay entity there is nothing to order, so the tap is ignored.
        if (entity == null) {
            return;
        }
        entity.setPayType(channel);
        stateText.setText("正在下单…");
        if (channel == PayChannel.COOP_WEIXIN) {
            new WeChatPayImpl().loadConfig(this);
        } else if (channel == PayChannel.COOP_ALIPAY_EASY) {
            new AlipayPayImpl().loadConfig(this);
        } else {
            // UnionPay has no config step here and goes straight to placing the order.
            PayObject.getObject().payOrder(this);
        }
    }

    /**
     * Pay callbacks can arrive off the main thread, so view and field changes go through this.
     */
    private void ui(Runnable r) {
        runOnUiThread(r);
    }

    private void fail(final String message) {
        ui(new Runnable() {
            @Override
            public void run() {
                stateText.setText(message);
                ToastUtil.showToast(message);
            }
        });
    }

    /** 向服务器查订单：已付款则同步余额 */
    private void queryOrder() {
        ui(new Runnable() {
            @Override
            public void run() {
                stateText.setText("正在查询订单…");
                addRequest(ApiRequests.queryRechargeOrder(PayObject.getObject().getPayEntity().getOrderId(), new MainThreadCallback<RechargeOrderQueryRequest>() {
                    @Override
                    public void onSuccessUi(RechargeOrderQueryRequest result) {
                        // Code 1 counts as paid; any other code shows the server's message.
                        if (result.getCode() != 1) {
                            fail(result.getMsg());
                            return;
                        }
                        stateText.setText("充值成功");
                        UserInfoSyncer.sync(new UserInfoSyncListener() {
                            @Override
                            public void onSuccess(SyncMeResp.UserEntity user) {
                                // endPay and the 600/603 events run only from the sync success
                                // callback, after the user info has been fetched.
                                PayObject.getObject().endPay();
                                EventBus.getDefault().post(new UpdateAccountEvent(600));
                                EventBus.getDefault().post(new UpdateAccountEvent(603));
                            }
                        });
                    }

                    @Override
                    public void onFailureUi() {
                        fail("查询订单失败，请稍候再试");
                    }
                }));
            }
        });
    }

    @Override
    public void onStartPay() {
    }

    @Override
    public void onPaySuccess() {
        queryOrder();
    }

    @Override
    public void onPayFail(String message) {
        fail(message);
    }

    @Override
    public void onPayProcessing() {
        ui(new Runnable() {
            @Override
            public void run() {
                // waiting is set on the UI thread, the same thread onResume reads it on.
                waiting = true;
                stateText.setText("等待支付结果…");
            }
        });
    }

    @Override
    public void onPayOrderFail(String message) {
        fail(message);
    }

    @Override
    public void onPayOrderSuccess(String orderId) {
        ui(new Runnable() {
            @Override
            public void run() {
                PayObject.getObject().pay(OrangeRechargeActivity.this, OrangeRechargeActivity.this);
                // For WeChat the page marks itself waiting right away, so the next onResume
                // queries the order.
                if (PayObject.getObject().getPayEntity().getPayType() == PayChannel.COOP_WEIXIN) {
                    onPayProcessing();
                }
            }
        });
    }

    @Override
    public void loadAlipayConfigSuccess() {
        PayObject.getObject().payOrder(this);
    }

    @Override
    public void loadAlipayConfigFail() {
        fail("获取支付宝配置失败");
    }

    @Override
    public void loadWeChatConfigSuccess() {
        PayObject.getObject().payOrder(this);
    }

    @Override
    public void loadWeChatConfigFail() {
        fail("获取微信支付配置失败");
    }
}
