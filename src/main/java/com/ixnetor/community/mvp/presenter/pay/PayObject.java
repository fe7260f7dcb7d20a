/*
 * Keeps one payment in progress as a process-wide singleton, turns it into a server order and then
 * hands it to the chosen channel's payment code. startPay replaces the instance and gives it a
 * fresh PayEntity, which callers fill in. payOrder sends the encoded fields and, on success,
 * stores the returned order. pay then picks Alipay, UnionPay or WeChat by pay type. The Alipay and
 * WeChat settings are static, so they outlive each new instance that startPay creates.
 */
package com.ixnetor.community.mvp.presenter.pay;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnetor.community.entity.pay.PayOrderBean;
import com.ixnetor.community.mvp.recharge.PayChannel;
import com.ixnetor.community.mvp.model.pay.PayEntity;
import com.ixnetor.community.mvp.presenter.pay.alipay.AlipayConfig;
import com.ixnetor.community.mvp.presenter.pay.alipay.AlipayPayImpl;
import com.ixnetor.community.mvp.presenter.pay.unionpay.UnionPayImpl;
import com.ixnetor.community.mvp.presenter.pay.wechat.WeChatConfig;
import com.ixnetor.community.mvp.presenter.pay.wechat.WeChatPayImpl;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.utils.CryptoUtils;
import com.ixnetor.community.utils.UserSession;

import java.net.URLEncoder;

import org.json.JSONObject;

public class PayObject {
	private static PayObject _inst = null;
	private static WeChatConfig weChatConfig;
	private static AlipayConfig alipayConfig;
	private IWXAPI wxapi;
	private PayEntity payEntity = null;
	private PayOrderBean payOrderBean;

	private PayObject() {

	}

	/**
	 * Creates the instance lazily but does not call init, so getPayEntity returns null until
	 * startPay has run.
	 */
	public static PayObject getObject() {
		if (null == _inst)
			_inst = new PayObject();
		return _inst;
	}

	/**
	 * Discards any earlier instance together with its stored order and WeChat API, so each payment
	 * starts from empty state.
	 */
	public static void startPay() {
		_inst = new PayObject();
		_inst.init();
	}

	/**
	 * Keeps the instance but drops the entity, so later calls to getPayEntity return null until
	 * startPay runs again.
	 */
	public void endPay() {
		payEntity = null;
	}

	public void payOrder(final IPay payActivity) {
		ApiRequests.requestPayOrder(new RequestCallback<PayOrderBean>() {

			@Override
			public void onSuccess(PayOrderBean data) {
				// Only code 1 counts as success. Any other code is reported as "code:msg", for
				// example code 0 with message "x" becomes "0:x".
				if (data.getCode() == 1) {
					payOrderBean = data;
					// Copies the server's order id into the entity so that it travels with the
					// rest of the payment data.
					getPayEntity().setOrderId(data.getOrderid());
					payActivity.onPayOrderSuccess(data.getOrderid());
				} else {
					payActivity.onPayOrderFail(data.getCode() + ":"+ data.getMsg());
				}
			}

			@Override
			public void onFailure(Exception e) {
				payActivity.onPayOrderFail("请求支付订单失败，请稍候再试!");
			}
		}, convertToString());
	}

	public void pay(Activity activity, IPay pay) {
		// Pay types other than these three do nothing. UnionPay needs the tn of the stored order
		// and WeChat needs the order bean, so payOrder must have succeeded first.
		if (payEntity.getPayType() == PayChannel.COOP_ALIPAY_EASY) {
			new AlipayPayImpl().pay(activity, pay, alipayConfig);
		} else if (payEntity.getPayType() == PayChannel.COOP_UNIONPAY) {
			new UnionPayImpl().pay(activity, pay, payOrderBean.getTn());
		} else if (payEntity.getPayType() == PayChannel.COOP_WEIXIN) {
			// Creates and registers a WeChat API with the configured app id before each WeChat
			// payment, and keeps it so getWxapi can return it.
			wxapi = WXAPIFactory.createWXAPI(activity, getWeChatConfig().getAppid());
			wxapi.registerApp(getWeChatConfig().getAppid());
			new WeChatPayImpl().pay(activity, pay, getWeChatConfig(), payOrderBean);
		}
	}

	public PayEntity getPayEntity() {
		return payEntity;
	}

	private void init() {
		payEntity = new PayEntity();
	}

	public static AlipayConfig getAlipayConfig() {
		return alipayConfig;
	}

	public static void setAlipayConfig(AlipayConfig alipayConfig) {
		PayObject.alipayConfig = alipayConfig;
	}

	public static WeChatConfig getWeChatConfig() {
		return weChatConfig;
	}

	public static void setWeChatConfig(WeChatConfig weChatConfig) {
		PayObject.weChatConfig = weChatConfig;
	}

	public IWXAPI getWxapi() {
		return wxapi;
	}

	public void setWxapi(IWXAPI wxapi) {
		this.wxapi = wxapi;
	}

	/**
	 * Builds a JSON object from the entity, with product and description URL-encoded as UTF-8 and
	 * the amount written twice, as amount and cardAmt. It passes the JSON text's bytes, in the
	 * platform default charset, through CryptoUtils.encode and returns the result as a String.
	 */
	public String convertToString() {
		JSONObject jo = new JSONObject();

		try {
			jo.put("product", URLEncoder.encode(payEntity.getProduct(), "UTF-8"));
			jo.put("desc", URLEncoder.encode(payEntity.getDesc(), "UTF-8"));
			jo.put("callbackUrl", payEntity.getCallbackUrl());
			jo.put("partnerid", 12);
			jo.put("userid", UserSession.getUserId());
			jo.put("amount", String.valueOf(payEntity.getAmount()));
			jo.put("paytype", payEntity.getPayType().toString());
			jo.put("cardAmt", String.valueOf(payEntity.getAmount()));
			jo.put("cardNo", payEntity.getCardNo());
			jo.put("cardPwd", payEntity.getCardPwd());
			jo.put("cvv2", payEntity.getCvv2());
			jo.put("phone", payEntity.getPhone());
			jo.put("validthru", payEntity.getValidThru());
			jo.put("lastno", payEntity.getLastNo());
			jo.put("valcode", payEntity.getValCode());
			jo.put("coopOrderid", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String(
				CryptoUtils.encode(jo.toString().getBytes()));
	}
}
